/*
 * Base for outcome event senders. It holds the client, a store and the OutcomeSender that receives
 * finished JSON, and subclasses build each event's payload in send.
 */
package outcomes;

import app.ui.PaymentMethodViewHolder;
import com.onesignal.X1_2;
import com.onesignal.l_2;
import events.OutcomeEvent;

public abstract class OutcomeEventSender {
    public final l_2 client;
    public final PaymentMethodViewHolder store;
    public final OutcomeSender sender;

    public OutcomeEventSender(l_2 client, PaymentMethodViewHolder paymentMethodViewHolder, MeasureOutcomeSender newSender) {
        this.client = client;
        this.store = paymentMethodViewHolder;
        this.sender = newSender;
    }

    public abstract void send(String appId, int deviceType, OutcomeEvent event, X1_2 callback);
}
