// Stand-in for OneSignal's outcome sender of the first outcome service (the push SDK is not served): the event's
// JSON with the app id and device type, marked direct, handed to the measure sender.
package outcomes;

import app.ui.PaymentMethodViewHolder;
import com.onesignal.X1_2;
import com.onesignal.l_2;
import events.OutcomeEvent;
import org.json.JSONException;
import org.json.JSONObject;

public final class DirectOutcomeSender extends OutcomeEventSender {
    public DirectOutcomeSender(l_2 client, PaymentMethodViewHolder cache, MeasureOutcomeSender sender) {
        super(client, cache, sender);
    }

    @Override
    public void send(String appId, int deviceType, OutcomeEvent event, X1_2 callback) {
        try {
            JSONObject body = event.toJson().put("app_id", appId).put("device_type", deviceType).put("direct", true);
            sender.send(body, callback);
        } catch (JSONException e) {
            l_2.f("Generating direct outcome:JSON Failed.", e);
        }
    }
}
