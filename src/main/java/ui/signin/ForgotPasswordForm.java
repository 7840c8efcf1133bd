/*
 * Describes the forgot-password form as a list of element models with one entry: a text input
 * whose placeholder is the localized email string. Its property reference points at this form's
 * email field, which starts as an empty string. Form code reads the list through getItems.
 */
package ui.signin;

import android.content.Context;

import app.formular.ui.FormularElementType;
import app.formular.ui.Formular;
import app.formular.ui.FormularElementModel;

import io.ralbetia.padamvx.R;

import java.util.ArrayList;

import runtime.Intrinsics;

public final class ForgotPasswordForm implements Formular {
    public final ArrayList<FormularElementModel> fields;
    public String email = "";

    public ForgotPasswordForm(Context context) {
        Intrinsics.z(context, "context");
        ArrayList<FormularElementModel> arrayList = new ArrayList<>();
        this.fields = arrayList;
        String string = context.getString(R.string.PLACEHOLDER_EMAIL);
        Intrinsics.y(string, "context.getString(R.string.PLACEHOLDER_EMAIL)");
        // The reference carries the property name and its getter signature, so the element is tied
        // to email on this particular instance.
        arrayList.add(new FormularElementModel(FormularElementType.TEXTINPUT, 32, string, null, new EmailPropertyReference(this, ForgotPasswordForm.class, "email", "getEmail()Ljava/lang/String;", 0), null));
    }

    @Override
    public final ArrayList<FormularElementModel> getItems() {
        return this.fields;
    }
}
