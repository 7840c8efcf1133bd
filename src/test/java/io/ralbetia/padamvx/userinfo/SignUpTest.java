package io.ralbetia.padamvx.userinfo;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.ralbetia.Ralbetia;
import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.AppTest;
import io.ralbetia.padamvx.MainActivity;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.userinfo.signup.SignUpActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Sign up from the sign-in screen's link: the user is signed up and in. (Mismatched passwords:
 * SignInAndUpFormsTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest extends AppTest {
    @Test
    public void signUpFromSignIn() throws Exception {
        assertEquals(MainActivity.class, signUp(AppRun.land()).getClass());
        assertNotNull(Ralbetia.INSTANCE.getToken());
    }

    /** Signs a new user up from the sign-in screen's link, and returns the screen the app lands on. */
    public static Activity signUp(Activity signIn) throws Exception {
        signIn.findViewById(R.id.tv_sign_up).performClick();
        Activity signUp = AppRun.next(signIn);
        assertEquals(SignUpActivity.class, signUp.getClass());
        ((TextView) signUp.findViewById(R.id.edt_first_name)).setText("Cy");
        ((TextView) signUp.findViewById(R.id.edt_last_name)).setText("Ro");
        ((TextView) signUp.findViewById(R.id.tied_email)).setText("cy@example.org");
        ((TextView) signUp.findViewById(R.id.edt_phone_number)).setText("612345678");
        ((TextView) signUp.findViewById(R.id.tied_password)).setText("secret123");
        ((CheckBox) signUp.findViewById(R.id.check_cgu)).setChecked(true);
        ((TextView) signUp.findViewById(R.id.edt_password_confirmm)).setText("secret123");
        signUp.findViewById(R.id.btn_sign_up).performClick();
        return AppRun.next(AppRun.next(signUp));
    }
}
