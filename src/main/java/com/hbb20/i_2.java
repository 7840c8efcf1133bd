package com.hbb20;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.phone.PhoneNumberInput;
import kotlin.reflect.KMutableProperty0;

/**
 * The app's field watchers under this name, one kind each. Kind 3 is the expiry field of a
 * card-entry form: the month and year shown as MM/YY, and the security-code field next once the
 * date is complete. Kind 4 is a form's phone row: the number with its country code goes into the
 * row's bound value and the form host is told of the change.
 */
public final class i_2 implements TextWatcher {
    public final Object first;
    public final int kind;
    public final Object second;

    public i_2(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void afterTextChanged(Editable s) {
        if (kind == 3) {
            String digits = s.toString().replaceAll("[^0-9]", "");
            if (digits.length() > 4) {
                digits = digits.substring(0, 4);
            }
            String date = digits.length() > 2 ? digits.substring(0, 2) + "/" + digits.substring(2) : digits;
            // Replacing the text calls this watcher again; it stops once the date is in shape.
            if (!date.equals(s.toString())) {
                s.replace(0, s.length(), date);
                return;
            }
            if (date.length() == 5) {
                ((EditText) second).requestFocus();
            }
            return;
        }
        PhoneNumberInput input = (PhoneNumberInput) second;
        ((KMutableProperty0<Object>) first).set(input.getFullNumber());
        input.delegate.formularElementValueDidChange();
    }
}
