/*
 * Checks what the sign-in and sign-up screens do locally before any request is sent. Each test
 * lands on the sign-in screen, types into fields, taps buttons or links, and then reads the latest
 * dialog, an error layout or the next activity. A null token after each refusal shows that no
 * session was created. The sign-up test also checks that the typed e-mail carries over from
 * sign-in to sign-up.
 */
package io.ralbetia.padamvx.userinfo;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.ralbetia.Ralbetia;
import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.AppTest;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.userinfo.signin.ForgotPasswordActivity;
import io.ralbetia.padamvx.userinfo.signup.SignUpActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The sign-in page's links and the checks the sign-in and sign-up forms make before anything is sent. */
@RunWith(RobolectricTestRunner.class)
public class SignInAndUpFormsTest extends AppTest {
    @Test
    public void signInWithAnEmptyPasswordShowsTheMessageAndSendsNothing() throws Exception {
        Activity signIn = AppRun.land();
        ((TextView) signIn.findViewById(R.id.tied_email)).setText("bo@example.org");
        signIn.findViewById(R.id.btn_sign_in).performClick();
        // The texts of the dialog's whole view tree are gathered, so the message is found wherever
        // the layout places it.
        assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(signIn.getString(R.string.FLOW_HELPER_FAILURE_EMPTY_FIELDS)));
        assertNull(Ralbetia.INSTANCE.getToken());
    }

    @Test
    public void theLostPasswordLinkOpensItsFormWhoseCloseLinkEndsIt() throws Exception {
        Activity signIn = AppRun.land();
        signIn.findViewById(R.id.tv_reset_pwd).performClick();
        Activity forgot = AppRun.next(signIn);
        assertEquals(ForgotPasswordActivity.class, forgot.getClass());
        // The form's fields sit in a RecyclerView, so the first EditText is searched for rather
        // than found by id.
        assertNotNull(AppRun.findFirst(forgot.findViewById(R.id.rv_forgot_password), EditText.class));
        forgot.findViewById(R.id.tv_forgot_password_close).performClick();
        // The close link only has to finish the activity, and isFinishing shows that it did.
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void signUpWithMismatchedPasswordsShowsTheErrorUnderTheConfirmation() throws Exception {
        Activity signIn = AppRun.land();
        ((TextView) signIn.findViewById(R.id.tied_email)).setText("cy@example.org");
        // The e-mail typed here must appear prefilled on the sign-up screen, as the assertion
        // below checks.
        signIn.findViewById(R.id.tv_sign_up).performClick();
        Activity signUp = AppRun.next(signIn);
        assertEquals(SignUpActivity.class, signUp.getClass());
        assertEquals("cy@example.org", ((TextView) signUp.findViewById(R.id.tied_email)).getText().toString());
        // Reached from the sign-in screen, sign-up must show its cancel link.
        assertTrue(signUp.findViewById(R.id.tv_sign_up_cancel).isShown());
        ((TextView) signUp.findViewById(R.id.edt_first_name)).setText("Cy");
        ((TextView) signUp.findViewById(R.id.edt_last_name)).setText("Ro");
        ((TextView) signUp.findViewById(R.id.edt_phone_number)).setText("612345678");
        ((TextView) signUp.findViewById(R.id.tied_password)).setText("secret123");
        ((TextView) signUp.findViewById(R.id.edt_password_confirmm)).setText("secret12");
        ((CheckBox) signUp.findViewById(R.id.check_cgu)).setChecked(true);
        // Every other field is filled and the terms are accepted, so the mismatch ("secret123"
        // against "secret12") is the only error. It must show on the confirmation's
        // TextInputLayout.
        signUp.findViewById(R.id.btn_sign_up).performClick();
        assertEquals(signUp.getString(R.string.SignUrl_signup_helper_failure_password),
                ((TextInputLayout) signUp.findViewById(R.id.til_confirm_password)).getError().toString());
        assertNull(Ralbetia.INSTANCE.getToken());
    }
}
