/*
 * Changes the password through the editor opened from the account page and proves each outcome by
 * signing in: the new password works after success, and the old one still works after a wrong
 * current password.
 */
package io.ralbetia.padamvx.userinfo.account;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.AppTest;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.userinfo.account.editpassword.EditUserPasswordActivity;

import static org.junit.Assert.assertEquals;

/** Changing the password from the account page: the server takes it, and refuses it with a wrong current password. */
@RunWith(RobolectricTestRunner.class)
public class EditUserPasswordTest extends AppTest {
    /**
     * Fills the form row by row, each value going into the first EditText inside the row at the
     * same position, then taps confirm. Rows must be laid out, since getChildAt only returns
     * attached rows, and there must be at least as many rows as values; the tests pass current,
     * new and confirmation in that order.
     */
    private static void fill(EditUserPasswordActivity screen, String... values) {
        RecyclerView form = screen.findViewById(R.id.recyclerView_edit_password);
        for (int i = 0; i < values.length; i++) {
            ((EditText) AppRun.findFirst(form.getChildAt(i), EditText.class)).setText(values[i]);
        }
        screen.findViewById(R.id.btn_edit_password_confirm).performClick();
    }

    @Test
    public void newPasswordIsTaken() throws Exception {
        EditUserPasswordActivity screen = (EditUserPasswordActivity) AccountPageTest.openFromAccountPage("tag-edit-password");
        fill(screen, "secret123", "newsecret9", "newsecret9");
        // Success is reported by a toast, so the wait is on the latest toast.
        AppRun.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Your password was changed.", ShadowToast.getTextOfLatestToast());
        // Signing in with the new password proves the server took it; the first name only confirms
        // the account.
        assertEquals("Ana", EditUserInfoTest.signIn("ana@example.org", "newsecret9").getFirstName());
    }

    @Test
    public void wrongCurrentPasswordShowsTheServersMessage() throws Exception {
        EditUserPasswordActivity screen = (EditUserPasswordActivity) AccountPageTest.openFromAccountPage("tag-edit-password");
        fill(screen, "wrong-one", "newsecret9", "newsecret9");
        AppRun.waitFor(() -> AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("The current password is wrong."));
        // The old password still signs in, so the refused change left nothing behind.
        assertEquals("Ana", EditUserInfoTest.signIn("ana@example.org", "secret123").getFirstName());
    }
}
