/*
 * Builds the sign-up form model directly and fills its first six items by index. It checks that
 * the form stays invalid until the terms item at index 6 is accepted. Acceptance goes through a
 * real CheckboxView bound to that item and a counting ConsentPresenter, so one tap both sets the
 * terms flag and notifies the host once. Server errors are then applied with setErrors and read
 * back item by item.
 */
package io.ralbetia.padamvx.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;

import app.formular.ui.ConsentPresenter;
import app.formular.ui.FormularElementModel;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.userinfo.signup.SignUpFormular;
import io.ralbetia.padamvx.utils.views.CheckboxView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sign-up form: it is valid only once every field is filled and the terms are accepted through
 * their checkbox row; the server's field errors land under their fields.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpFormularTest {

    @Test
    public void termsCheckboxDecidesValidityAndErrorsLandOnTheirFields() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SignUpFormular form = new SignUpFormular(context);
        // Indexes 0 to 4 hold the e-mail, password, confirmation, first name and last name. Index
        // 5, set below, holds the phone number.
        String[] values = {"ann@example.org", "secret12", "secret12", "Ann", "Lee"};
        for (int i = 0; i < values.length; i++) {
            form.getItems().get(i).getReference().set(values[i]);
        }
        form.getItems().get(5).getReference().set("+33612345678");
        assertFalse(form.isValid());

        // A one-element array lets the anonymous presenter bump a counter that the test can read
        // afterwards.
        int[] changes = {0};
        ConsentPresenter host = new ConsentPresenter() {
            @Override
            public void formularElementValueDidChange() {
                changes[0]++;
            }
        };
        FormularElementModel terms = form.getItems().get(6);
        CheckboxView row = new CheckboxView(context, new FrameLayout(context), terms, host);
        // Tapping the condition text must accept the terms and count as exactly one value change.
        row.getView().findViewById(R.id.tv_checkbox_condition).performClick();
        assertTrue(form.getTermsOfUse());
        assertEquals(1, changes[0]);
        assertTrue(form.isValid());
        assertTrue(form.areSamePasswords());

        // An array value and a plain-string value must both reach their items: email at index 0
        // and last_name at index 4.
        form.setErrors(new JSONObject("{\"email\":[\"Already used.\"],\"last_name\":\"Required.\"}"));
        assertEquals("Already used.", form.getItems().get(0).getError());
        assertEquals("Required.", form.getItems().get(4).getError());
    }
}
