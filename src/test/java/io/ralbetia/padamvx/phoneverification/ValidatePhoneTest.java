package io.ralbetia.padamvx.phoneverification;

import static io.ralbetia.padamvx.AppRun.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.navigation.Navigator;
import app.screens.ScreenRegistry;
import di.providers.Analytics;
import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.AppTest;
import io.ralbetia.padamvx.MainActivity;
import io.ralbetia.padamvx.R;

/**
 * The phone-validation page the app opens after a sign-in: the SMS code the server sent to the new user's number
 * at sign-up validates that number (validate-phone-number); a wrong code shows the server's error.
 */
@RunWith(RobolectricTestRunner.class)
public class ValidatePhoneTest extends AppTest {
    @Test
    public void theSmsCodeValidatesTheNumberAndAWrongOneShowsTheServersError() throws Exception {
        MainActivity main = AppRun.signedIn();
        boolean[] ready = {false};
        Analytics.api().fetchCustomer(customer -> ready[0] = true, (message, code) -> null);
        waitFor(() -> ready[0]);
        // the server sent the code by SMS to the new customer's number at sign-up
        String code = server.messagesTo("+33600000000").get(0);
        // the main screen's own intents (its permission request) came before
        while (shadowOf(main).getNextStartedActivity() != null) { }
        Navigator.open(main, ScreenRegistry.validatePhoneScreen, null);
        Activity page = AppRun.next(main);

        typeCode(page, code.equals("0000") ? "1111" : "0000");
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("The validation code is wrong."));
        ShadowDialog.getLatestDialog().dismiss();
        typeCode(page, code);
        waitFor(page::isFinishing);
    }

    private static void typeCode(Activity page, String code) {
        int[] fields = {R.id.edt_value_1, R.id.edt_value_2, R.id.edt_value_3, R.id.edt_value_4};
        for (int i = 0; i < 4; i++) ((EditText) page.findViewById(fields[i])).setText(code.substring(i, i + 1));
        page.findViewById(R.id.btn_code_validation_validate).performClick();
    }
}
