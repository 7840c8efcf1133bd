package com.hbb20;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.phone.PhoneNumberInput;
import kotlin.reflect.KMutableProperty0;

/**
 * The app's text watchers under this name (not a picker library class), one kind each; first and
 * second are what the kind works on.
 * Kind 3, a card's expiry field (first) and its CVV field (second): the slash goes in after the
 * month's two digits, and a full MM/YY moves on to the CVV.
 * Kind 4, a form's phone number field: the full number with its country code (PhoneNumberInput,
 * second) goes into the row's bound value (first) and the form is told of the change.
 */
public final class i_2 implements TextWatcher {
    public final Object first;
    public final int kind;
    public final Object second;
    private boolean deleting;

    public i_2(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        deleting = after < count;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void afterTextChanged(Editable s) {
        if (kind == 3) {
            // e.g. typing "0", "7" gives "07/"; deleting back over the slash leaves it out
            if (!deleting && s.length() == 2 && s.toString().indexOf('/') < 0) {
                s.append("/");
            }
            if (s.length() == 5) {
                ((EditText) second).requestFocus();
            }
            return;
        }
        PhoneNumberInput phoneInput = (PhoneNumberInput) second;
        ((KMutableProperty0<String>) first).set(phoneInput.getFullNumber());
        phoneInput.delegate.formularElementValueDidChange();
    }
}
