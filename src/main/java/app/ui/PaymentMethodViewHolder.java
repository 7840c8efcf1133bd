package app.ui;

import android.view.View;
import android.widget.TextView;

import app.model.PaymentMethod;
import app.payment.ui.PaymentSelectionListener;
import io.ralbetia.padamvx.R;

import com.onesignal.b2_2;
import com.onesignal.l_2;

import java.util.HashMap;

/**
 * One name for several holders: a payment-method row (itemView), the outcome-event cache of the
 * push service (ScreenHolder kind 8 and the outcome senders), the executor handed to the constraint
 * trackers (ScreenHolder kind 0), and a pending translation entry whose plurals Holder kind 14 fills.
 */
public class PaymentMethodViewHolder {
    public View itemView;
    public final Object plurals = new HashMap();
    public l_2 logger;
    public b2_2 preferences;
    public l_2 apiClient;

    public PaymentMethodViewHolder(View itemView) {
        this.itemView = itemView;
    }

    /** The payment-method row: its method, and who is told when the row is picked (none for the list's head row). */
    public PaymentMethod paymentMethod;
    public PaymentSelectionListener selectionListener;

    public PaymentMethodViewHolder(View itemView, PaymentMethod paymentMethod) {
        this(itemView, paymentMethod, null);
    }

    public PaymentMethodViewHolder(View itemView, PaymentMethod paymentMethod, PaymentSelectionListener selectionListener) {
        this.itemView = itemView;
        this.paymentMethod = paymentMethod;
        this.selectionListener = selectionListener;
    }

    /** Shows the method's name; a tap on a row with a listener picks its method. */
    public final void bind() {
        ((TextView) itemView.findViewById(R.id.tv_payment_method_name)).setText(paymentMethod.name);
        if (selectionListener != null) {
            itemView.setOnClickListener(view -> selectionListener.selectPaymentMethod(paymentMethod));
        }
    }

    public PaymentMethodViewHolder(l_2 logger, b2_2 preferences, l_2 apiClient) {
        this.logger = logger;
        this.preferences = preferences;
        this.apiClient = apiClient;
    }

    /** The outcomes v2 service is turned on by the push service's remote settings, which set none here. */
    public final boolean isV2ServiceEnabled() {
        return false;
    }
}
