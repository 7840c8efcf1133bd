/*
 * Exercises the change-password form model with no screen. A helper fills its three items by
 * index, and each test then calls setErrors or the validity checks and reads each item's error.
 * Only the application context is needed, to build the form and look up the expected failure
 * string.
 */
package io.ralbetia.padamvx.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import io.ralbetia.padamvx.userinfo.account.editpassword.UserEditPasswordFormular;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The change-password form's rules: the server's field errors land under the field that was
 * sent, a mismatch shows only under the confirmation, and a new password needs 8 characters.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordFormularTest {

    /**
     * Item order matters: index 0 is the current password, 1 the new one and 2 the confirmation,
     * matching the server error keys the first test expects under each.
     */
    private UserEditPasswordFormular fill(String current, String next, String confirmation) {
        UserEditPasswordFormular form = new UserEditPasswordFormular(RuntimeEnvironment.getApplication());
        form.getItems().get(0).getReference().set(current);
        form.getItems().get(1).getReference().set(next);
        form.getItems().get(2).getReference().set(confirmation);
        return form;
    }

    @Test
    public void serverErrorsShowUnderTheFieldsSent() throws Exception {
        UserEditPasswordFormular form = fill("old", "newpass1", "newpass1");
        // The message key matches no item. The current-password error comes as a one-element array
        // and the confirmation error as a plain string, and both shapes must land on their items.
        form.setErrors(new JSONObject("{\"message\":\"Wrong\",\"current_password\":[\"Wrong password.\"],"
                + "\"new_password_confirmation\":\"Does not match.\"}"));
        assertEquals("Wrong password.", form.getItems().get(0).getError());
        assertNull(form.getItems().get(1).getError());
        assertEquals("Does not match.", form.getItems().get(2).getError());

        // Passing null must clear the errors set just before.
        form.setErrors(null);
        assertNull(form.getItems().get(0).getError());
    }

    @Test
    public void mismatchAndLengthRules() {
        UserEditPasswordFormular form = fill("old", "newpass1", "newpass2");
        // isValid holds despite the mismatch because it only needs the fields filled. After
        // areSamePasswords reports the mismatch, only the confirmation item carries the failure
        // string.
        assertTrue(form.isValid());
        assertFalse(form.areSamePasswords());
        assertNull(form.getItems().get(0).getError());
        assertEquals(RuntimeEnvironment.getApplication().getString(io.ralbetia.padamvx.R.string.FLOW_HELPER_FAILURE_PASSWORD),
                form.getItems().get(2).getError());
        assertTrue(form.isValidPassword());
        // Seven characters fail the length rule while eight ("newpass1") pass, and an empty
        // current password makes the whole form invalid.
        assertFalse(fill("old", "1234567", "1234567").isValidPassword());
        assertFalse(fill("", "newpass1", "newpass1").isValid());
    }
}
