/*
 * Signs in twice through the real sign-in screen against the test server. A wrong password must
 * bring a dialog carrying the server's own error text. After that dialog is dismissed, the right
 * password must lead on to the main screen with a token stored.
 */
package io.ralbetia.padamvx.userinfo;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.ralbetia.Ralbetia;
import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.AppTest;
import io.ralbetia.padamvx.MainActivity;
import io.ralbetia.padamvx.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Sign in with e-mail and password from the sign-in screen the app starts on.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTest {
    @Test
    public void wrongPasswordShowsTheServersErrorThenTheRightOneOpensTheMainScreen() throws Exception {
        // Clearing the token after signing in leaves no session, so the launch shows the sign-in
        // screen.
        AppRun.signedIn();
        Ralbetia.INSTANCE.setToken(null);

        Activity signIn = AppRun.land();
        // the sign-in page's links are its own; it has no sign-up footer button
        assertNull(signIn.findViewById(R.id.btn_signup_footer_link));
        ((TextView) signIn.findViewById(R.id.tied_email)).setText("ana@example.org");
        ((TextView) signIn.findViewById(R.id.tied_password)).setText("wrong");
        signIn.findViewById(R.id.btn_sign_in).performClick();
        // The reply comes back after the click returns, so the test waits for a showing dialog
        // whose texts include the server's message.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Unable to log in with provided credentials."));

        // The dialog is dismissed before the second attempt, so it cannot be mistaken for the next
        // reply.
        ShadowDialog.getLatestDialog().dismiss();
        ((TextView) signIn.findViewById(R.id.tied_password)).setText("secret123");
        signIn.findViewById(R.id.btn_sign_in).performClick();
        // A successful sign-in is followed by two activity transitions, and the second must be the
        // main screen.
        assertEquals(MainActivity.class, AppRun.next(AppRun.next(signIn)).getClass());
        assertTrue(Ralbetia.INSTANCE.getToken() != null);
    }
}
