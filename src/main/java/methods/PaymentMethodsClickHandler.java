package methods;

import android.view.View;

import app.payment.ui2.PaymentMethodHolder;

/** The buttons of a saved payment methods block: kind 0 manages the saved methods, kind 1 adds one. */
public final class PaymentMethodsClickHandler implements View.OnClickListener {
    public final PaymentMethodHolder holder;
    public final int kind;

    public PaymentMethodsClickHandler(PaymentMethodHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        PaymentMethodsListener listener = (PaymentMethodsListener) holder.data;
        if (kind == 0) {
            listener.onManage();
        } else {
            listener.onAdd();
        }
    }
}
