/*
 * Drives the forgot-password flow through the real screens: from the sign-in screen's reset link
 * to the forgot-password screen, where an address is typed into the first text field of its list
 * and sent. The test passes once the test server holds at least one message addressed to that
 * address. It waits rather than asserting at once, because the message may arrive after the click
 * returns.
 */
package io.ralbetia.padamvx.userinfo;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.ralbetia.Ralbetia;
import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.AppTest;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.userinfo.signin.ForgotPasswordActivity;

import static org.junit.Assert.assertEquals;

/**
 * Forgot password from the sign-in screen's link: the reset link goes to the account's address.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest extends AppTest {
    @Test
    public void resetLinkIsSent() throws Exception {
        AppRun.signedIn();
        // Clearing the token after signing in leaves no session, so the launch lands on the
        // sign-in screen that carries the reset link.
        Ralbetia.INSTANCE.setToken(null);
        Activity signIn = AppRun.land();
        signIn.findViewById(R.id.tv_reset_pwd).performClick();
        Activity forgot = AppRun.next(signIn);
        assertEquals(ForgotPasswordActivity.class, forgot.getClass());
        RecyclerView rows = forgot.findViewById(R.id.rv_forgot_password);
        ((EditText) AppRun.findFirst(rows, EditText.class)).setText("ana@example.org");
        forgot.findViewById(R.id.btn_forgot_password_send).performClick();
        AppRun.waitFor(() -> !server.messagesTo("ana@example.org").isEmpty());
    }
}
