/*
 * Sends an indirect outcome event: the event's JSON gets the app id and device type and is passed
 * to the shared OutcomeSender, which posts it. If building the object throws a JSONException, the
 * failure is logged through the client, nothing is sent and the response callback is never called.
 */
package outcomes;

import app.ui.PaymentMethodViewHolder;
import com.onesignal.X1_2;
import com.onesignal.l_2;
import events.OutcomeEvent;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class IndirectOutcomeSender extends OutcomeEventSender {
    public IndirectOutcomeSender(l_2 client, PaymentMethodViewHolder paymentMethodViewHolder, MeasureOutcomeSender measureOutcomeSender) {
        super(client, paymentMethodViewHolder, measureOutcomeSender);
    }

    @Override
    public final void send(String appId, int deviceType, OutcomeEvent event, X1_2 responseCallback) {
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(event, "event");
        try {
            // JSONObject.put returns the same object, so the calls chain, and any existing app_id
            // or device_type key is overwritten.
            JSONObject put = event.toJson().put("app_id", appId).put("device_type", deviceType);
            OutcomeSender sender = this.sender;
            Intrinsics.checkNotNullExpressionValue(put, "jsonObject");
            sender.send(put, responseCallback);
        } catch (JSONException e) {
            this.client.getClass();
            l_2.f("Generating indirect outcome:JSON Failed.", e);
        }
    }
}
