/*
 * Click handler for a PaymentMethodHolder whose action depends on type. Type 0 constructs a Holder
 * from the holder's owner, taken as a Context. Any other type passes the clicked view's text to
 * the holder's data, taken as a TextCallback.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import app.payment.ui2.PaymentMethodHolder;
import app.support.Holder;

import views.ViewUtils;

public final class DetailClickListener implements View.OnClickListener {
    public final int type;
    public final PaymentMethodHolder owner;

    public DetailClickListener(PaymentMethodHolder owner, int type) {
        super();
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                new Holder((Context) this.owner.owner);
                break;
            default:
                TextCallback callback = (TextCallback) this.owner.data;
                callback.onSelected(ViewUtils.getViewText(view));
        }
    }
}
