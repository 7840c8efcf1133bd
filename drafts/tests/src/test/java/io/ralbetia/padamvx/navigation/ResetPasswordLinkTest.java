package io.ralbetia.padamvx.navigation;

import static io.ralbetia.padamvx.AppRun.next;
import static io.ralbetia.padamvx.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import io.ralbetia.Ralbetia;
import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.MainActivity;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.SplashActivity;
import io.ralbetia.padamvx.navigation.deeplinks.DeeplinkDispatcher;
import io.ralbetia.padamvx.userinfo.reset_password.ResetPasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;

/**
 * A reset-password link goes from the link dispatcher through the launcher to the main screen,
 * which opens the reset-password page with the link's token (MultiLambda kind 28); its form's
 * password rows (MultiTypeAdapter) enable confirm once both are typed.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordLinkTest {
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theLinkOpensTheResetPageWithItsToken() throws Exception {
        // The launcher loads the server's parameters (its next screen, sign-in, is not needed here)
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        boolean[] signedUp = {false};
        Ralbetia.INSTANCE.getLoginService().signUp("ana@example.org", "secret123", "secret123", "Ana", "Lee",
                "+33600000000", false, null, popup -> { signedUp[0] = true; return null; }, (message, code, errors) -> null);
        waitFor(() -> signedUp[0]);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("io.ralbetia.padamvx://reset-password?token=abc123"))
                .setClass(RuntimeEnvironment.getApplication(), DeeplinkDispatcher.class);
        Activity dispatcher = Robolectric.buildActivity(DeeplinkDispatcher.class, link).setup().get();

        Activity main = next(next(dispatcher));
        assertEquals(MainActivity.class, main.getClass());
        // The main screen may start other intents first (without a component, e.g. system ones)
        Intent[] opened = {null};
        waitFor(() -> {
            Intent started = shadowOf(main).getNextStartedActivity();
            if (started != null && started.getComponent() != null) opened[0] = started;
            return opened[0] != null;
        });
        Activity reset = AppRun.start(opened[0]);

        assertEquals(ResetPasswordActivity.class, reset.getClass());
        assertEquals("abc123", ((ResetPasswordActivity) reset).getExtrasMap().get("token"));

        // The form's two password rows: confirm is enabled once both hold text
        View confirm = reset.findViewById(R.id.btn_reset_password_confirm);
        assertFalse(confirm.isEnabled());
        RecyclerView rows = reset.findViewById(R.id.intPUIRVResetPassword);
        waitFor(() -> rows.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            ((EditText) rows.getChildAt(i).findViewById(R.id.edt_text_input_form)).setText("newSecret1");
        }
        assertTrue(confirm.isEnabled());
    }
}
