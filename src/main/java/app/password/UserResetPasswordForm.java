/*
 * Builds a two-field password form for the form renderer. Both fields are masked text inputs whose
 * PasswordFieldAccessor gets index 0 or 1 and this form.
 */
package app.password;

import android.content.Context;
import android.text.InputType;

import app.formular.ui.FormularElementType;
import app.formular.ui.Formular;
import app.formular.ui.FormularElementModel;

import io.ralbetia.padamvx.R;

import java.util.ArrayList;

/**
 * The reset-password form: the new password and its confirmation, each bound to its field through
 * PasswordFieldAccessor; the server's errors on them are shown under passwordField and
 * confirmationPasswordField.
 */
public final class UserResetPasswordForm implements Formular {
    public final ArrayList<FormularElementModel> fields = new ArrayList<>();
    /**
     * Both values start as empty strings, not null.
     */
    public String newPassword = "";
    public String confirmedNewPassword = "";
    public final FormularElementModel passwordField;
    public final FormularElementModel confirmationPasswordField;

    public UserResetPasswordForm(Context context) {
        this.passwordField = new FormularElementModel(FormularElementType.TEXTINPUT, InputType.TYPE_TEXT_VARIATION_PASSWORD, context.getString(R.string.PLACEHOLDER_NEW_PASSWORD), null, new PasswordFieldAccessor(0, this), null);
        this.confirmationPasswordField = new FormularElementModel(FormularElementType.TEXTINPUT, InputType.TYPE_TEXT_VARIATION_PASSWORD, context.getString(R.string.PLACEHOLDER_CONFIRM_PASSWORD), null, new PasswordFieldAccessor(1, this), null);
        // The add order sets the display order: the new password comes before its confirmation.
        this.fields.add(this.passwordField);
        this.fields.add(this.confirmationPasswordField);
    }

    @Override
    public final ArrayList<FormularElementModel> getItems() {
        // Returns the live list, not a copy, so a caller that changes it changes the form.
        return this.fields;
    }
}
