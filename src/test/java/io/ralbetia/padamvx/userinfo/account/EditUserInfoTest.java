/*
 * Drives the identity editor opened from the account page and checks the outcome against the
 * server rather than the screen alone: a saved first name is read back by signing in again, and a
 * server-side e-mail error is expected on the e-mail field only, with the screen left open. The
 * static signIn helper blocks on the login service's callbacks and returns the current user; the
 * password, phone, data and contact tests in this package reuse it to read what the server stored.
 */
package io.ralbetia.padamvx.userinfo.account;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.ralbetia.Ralbetia;
import io.ralbetia.models.backend.PCustomer;
import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.AppTest;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.userinfo.account.edituserinfo.EditUserInfoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Editing the identity (e-mail, first and last name) from the account page: saved by the server, its field errors under their fields. */
@RunWith(RobolectricTestRunner.class)
public class EditUserInfoTest extends AppTest {
    /** The customer as the server now knows them: signed in again with that e-mail. */
    static PCustomer signIn(String email, String password) throws Exception {
        // One-element arrays act as mutable holders, because the callback lambdas can only capture
        // effectively final locals.
        boolean[] done = {false};
        String[] failure = {null};
        // Both the success and the failure callback set done, so the wait ends on either outcome;
        // only the failure one records a message.
        Ralbetia.INSTANCE.getLoginService().signIn(email, password, popup -> { done[0] = true; return null; },
                (message, code, errors) -> { failure[0] = message; done[0] = true; return null; });
        AppRun.waitFor(() -> done[0]);
        // A refused sign-in fails the calling test with the server's message instead of returning
        // whatever user was held before.
        if (failure[0] != null) throw new AssertionError(failure[0]);
        // The cast holds only while the signed-in user is a PCustomer.
        return (PCustomer) Ralbetia.INSTANCE.getUser();
    }

    @Test
    public void changedNameIsSaved() throws Exception {
        EditUserInfoActivity screen = (EditUserInfoActivity) AccountPageTest.openFromAccountPage("tag-edit-info");
        // Precondition: the form opens filled with the signed-in user's e-mail.
        assertEquals("ana@example.org", ((EditText) screen.findViewById(R.id.tied_email)).getText().toString());
        ((EditText) screen.findViewById(R.id.tied_firstname)).setText("Anna");
        screen.findViewById(R.id.intPUIPBUTTONConfirmButton).performClick();
        // The screen closing is taken as the sign that the save went through, so the server is
        // read only after it.
        AppRun.waitFor(screen::isFinishing);
        assertEquals("Anna", signIn("ana@example.org", "secret123").getFirstName());
    }

    @Test
    public void serverEmailErrorShowsUnderTheEmail() throws Exception {
        EditUserInfoActivity screen = (EditUserInfoActivity) AccountPageTest.openFromAccountPage("tag-edit-info");
        ((EditText) screen.findViewById(R.id.tied_email)).setText("ana@nowhere");
        screen.findViewById(R.id.intPUIPBUTTONConfirmButton).performClick();
        TextInputLayout email = screen.findViewById(R.id.til_email);
        // Waits until a dialog exists and its text carries the error, so the field error checked
        // next has been set.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Enter a valid email address."));
        assertEquals("Enter a valid email address.", email.getError().toString());
        // The error goes to the e-mail field alone; the first-name field keeps none.
        assertNull(((TextInputLayout) screen.findViewById(R.id.til_first_name)).getError());
        assertFalse(screen.isFinishing());
        // typing again clears the error
        ((EditText) screen.findViewById(R.id.tied_email)).setText("ana@example.org");
        // Setting the text is enough to clear the error, with no new confirm tap.
        assertNull(email.getError());
    }
}
