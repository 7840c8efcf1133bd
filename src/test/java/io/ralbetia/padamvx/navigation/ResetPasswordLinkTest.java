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

import app.password.UserResetPasswordForm;

import io.ralbetia.Ralbetia;
import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.AppTest;
import io.ralbetia.padamvx.MainActivity;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.navigation.deeplinks.DeeplinkDispatcher;
import io.ralbetia.padamvx.userinfo.reset_password.ResetPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The reset link the server sent goes from the link dispatcher through the launcher to the main
 * screen, which opens the reset-password page with the link's token; confirm is enabled once both
 * passwords are typed; the server's mismatch error goes under the confirmation, then matching passwords are set
 * (reset-user-password); cancel closes the flow.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordLinkTest extends AppTest {
    @Test
    public void theLinkOpensTheResetPageWhoseConfirmSetsTheNewPassword() throws Exception {
        Activity home = AppRun.signedIn();
        // the main screen's own intents (its permission request) came before the link
        while (shadowOf(home).getNextStartedActivity() != null) { }
        boolean[] sent = {false};
        Ralbetia.INSTANCE.getApi().sendRequestResetPassword("ana@example.org", message -> { sent[0] = true; return null; }, (message, code) -> null);
        waitFor(() -> sent[0]);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("io.ralbetia.padamvx://" + server.messagesTo("ana@example.org").get(0)))
                .setClass(RuntimeEnvironment.getApplication(), DeeplinkDispatcher.class);
        Activity main = next(next(Robolectric.buildActivity(DeeplinkDispatcher.class, link).setup().get()));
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

        View confirm = reset.findViewById(R.id.btn_reset_password_confirm);
        assertFalse(confirm.isEnabled());
        RecyclerView rows = reset.findViewById(R.id.intPUIRVResetPassword);
        waitFor(() -> rows.getChildCount() == 2);
        ((EditText) rows.getChildAt(0).findViewById(R.id.edt_text_input_form)).setText("newSecret1");
        ((EditText) rows.getChildAt(1).findViewById(R.id.edt_text_input_form)).setText("newSecret2");
        confirm.performClick();
        // the server's error goes under the confirmation
        UserResetPasswordForm form = ((ResetPasswordActivity) reset).mUserResetPasswordForm;
        waitFor(() -> "The passwords don't match.".equals(form.confirmationPasswordField.getError()));
        ((EditText) rows.getChildAt(1).findViewById(R.id.edt_text_input_form)).setText("newSecret1");
        confirm.performClick();
        waitFor(() -> ShadowToast.showedToast("The password of ana@example.org was changed."));
        reset.findViewById(R.id.intPUIPBUTTONCancelResetPassword).performClick();
        assertTrue(reset.isFinishing());
    }
}
