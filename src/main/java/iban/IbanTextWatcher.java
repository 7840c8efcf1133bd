/*
 * Copies what the user types into the SepaDetails held by a PaymentMethodHolder, writing either
 * the holder's name or the IBAN.
 */
package iban;

import android.text.Editable;
import android.text.TextWatcher;

import app.payment.ui2.PaymentMethodHolder;
import payment.SepaDetails;

/** The SEPA form's fields (PaymentMethodHolder kind 4): kind 0 keeps the holder's name, kind 1 the IBAN. */
public final class IbanTextWatcher implements TextWatcher {
    public final PaymentMethodHolder holder;
    public final int kind;

    public IbanTextWatcher(PaymentMethodHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        // The holder's data must already be a SepaDetails, or this cast throws.
        SepaDetails details = (SepaDetails) holder.data;
        // Any kind other than 0 writes the IBAN, not only 1. Each edit replaces the field with the
        // whole current text.
        if (kind == 0) {
            details.name = text.toString();
        } else {
            details.ibanNumber = text.toString();
        }
    }
}
