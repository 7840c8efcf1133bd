package app.ui;

import android.view.View;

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
