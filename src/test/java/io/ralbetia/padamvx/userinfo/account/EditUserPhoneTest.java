/*
 * Changes the phone number from the account page in two steps: askCode types a number and requests
 * a code, then typeCode enters four digits and validates. The code is read from the messages the
 * test server sent to the number, so the test never guesses it. A correct code closes the screen
 * and the new number is read back by signing in; a wrong one leaves an error in a dialog and the
 * screen open.
 */
package io.ralbetia.padamvx.userinfo.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.AppTest;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.userinfo.account.editphone.EditUserPhoneActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Changing the phone number from the account page: an SMS code is asked for the new number, and the number is taken once the code is typed. */
@RunWith(RobolectricTestRunner.class)
public class EditUserPhoneTest extends AppTest {
    /** Types a new number, asks for its code and waits for the code block. */
    private static EditUserPhoneActivity askCode(String number) throws Exception {
        EditUserPhoneActivity screen = (EditUserPhoneActivity) AccountPageTest.openFromAccountPage("tag-edit-phone");
        View validate = screen.findViewById(R.id.btn_edit_phone_validate);
        // Validate stays disabled until a number is typed.
        assertFalse(validate.isEnabled());
        ((EditText) screen.phoneNumberView.getView().findViewById(R.id.edt_phone_number)).setText(number);
        assertTrue(validate.isEnabled());
        validate.performClick();
        // The code block only exists once the request for a code has been answered.
        AppRun.waitFor(() -> screen.findViewById(R.id.btn_code_validation_validate) != null);
        return screen;
    }

    private static void typeCode(EditUserPhoneActivity screen, String code) {
        // One field per digit, so the code must be at least four characters: "1234" goes in as
        // "1", "2", "3", "4".
        int[] fields = {R.id.edt_value_1, R.id.edt_value_2, R.id.edt_value_3, R.id.edt_value_4};
        for (int i = 0; i < 4; i++) ((EditText) screen.findViewById(fields[i])).setText(code.substring(i, i + 1));
        screen.findViewById(R.id.btn_code_validation_validate).performClick();
    }

    @Test
    public void newNumberIsTakenWithTheSmsCode() throws Exception {
        EditUserPhoneActivity screen = askCode("612345678");
        // The number typed without its country prefix is the one messaged in international form;
        // the last message is the latest code sent.
        List<String> sms = server.messagesTo("+33612345678");
        typeCode(screen, sms.get(sms.size() - 1));
        AppRun.waitFor(screen::isFinishing);
        assertEquals("+33612345678", EditUserInfoTest.signIn("ana@example.org", "secret123").getPhoneNumber());
    }

    @Test
    public void wrongCodeShowsTheServersError() throws Exception {
        EditUserPhoneActivity screen = askCode("612345678");
        String code = server.messagesTo("+33612345678").get(0);
        // Picks a code sure to differ from the one sent: "1111" when the real one is "0000",
        // otherwise "0000".
        typeCode(screen, code.equals("0000") ? "1111" : "0000");
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_error_message) != null);
        assertEquals("The validation code is wrong.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_error_message)).getText().toString());
        // The screen stays open so the user can retry.
        assertFalse(screen.isFinishing());
    }
}
