/*
 * Reacts to each edit of one input field, with the type fixed at construction choosing the
 * reaction. Types 0 to 4 and 6 each clear the error on one TextInputLayout found inside the view
 * held in the dialog's b field. Type 5 asks the PhoneNumberView in d to validate again. Any other
 * type copies the new text into the caption of the ImageItem in e, which SignupClickListener later
 * sends as the captcha answer. Only onTextChanged does work, so the reaction runs on every change,
 * deletions included.
 */
package app.dialogs;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.O1_2;

import io.ralbetia.padamvx.R;

import com.google.android.material.textfield.TextInputLayout;

import app.model.ImageItem;
import app.phone.PhoneNumberView;
import kotlin.jvm.internal.Intrinsics;


public final class FieldErrorWatcher implements TextWatcher {
    public final int type;
    public final O1_2 dialog;

    public FieldErrorWatcher(O1_2 dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int i4 = this.type;
        O1_2 dialog = this.dialog;
        switch (i4) {
            case 0:
                ((TextInputLayout) ((View) dialog.b).findViewById(R.id.til_confirm_password)).setError(null);
                break;
            case 1:
                ((TextInputLayout) ((View) dialog.b).findViewById(R.id.edtl_promo)).setError(null);
                break;
            case 2:
                ((TextInputLayout) ((View) dialog.b).findViewById(R.id.til_first_name)).setError(null);
                break;
            case 3:
                ((TextInputLayout) ((View) dialog.b).findViewById(R.id.til_last_name)).setError(null);
                break;
            case 4:
                ((TextInputLayout) ((View) dialog.b).findViewById(R.id.til_email)).setError(null);
                break;
            case 5:
                PhoneNumberView phoneNumberView = (PhoneNumberView) dialog.d;
                // A null d throws Kotlin's uninitialized-property exception instead of validating,
                // so the phone view must be set before this watcher sees any text.
                if (phoneNumberView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("phoneNumberView");
                    throw null;
                }
                phoneNumberView.validate();
                break;
            case 6:
                ((TextInputLayout) ((View) dialog.b).findViewById(R.id.til_captcha)).setError(null);
                break;
            default:
                ImageItem imageItem = (ImageItem) dialog.e;
                // With no ImageItem held, the typed text is dropped and nothing else happens.
                if (imageItem != null) {
                    // String.valueOf on a null sequence gives the four-letter text "null", not a
                    // null caption.
                    imageItem.caption = String.valueOf(charSequence);
                }
                break;
        }
    }
}
