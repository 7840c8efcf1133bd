package paymentadd;

import android.text.Editable;
import android.text.TextWatcher;

import app.ui.holder.ScreenHolder;
import payment.PaymentCard;

/**
 * Keeps the card of a card-entry form (ScreenHolder kind 14) in step with one of its fields: field
 * 0 the security code, 1 the number, 2 the expiry date. The field's whole text replaces the value.
 */
public final class PaymentTextWatcher implements TextWatcher {
    public final ScreenHolder holder;
    public final int field;

    public PaymentTextWatcher(ScreenHolder holder, int field) {
        this.holder = holder;
        this.field = field;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        PaymentCard card = (PaymentCard) holder.helper;
        switch (field) {
            case 0:
                card.securityCode = s.toString();
                return;
            case 1:
                card.number = s.toString();
                return;
            default:
                card.expiration = s.toString();
        }
    }
}
