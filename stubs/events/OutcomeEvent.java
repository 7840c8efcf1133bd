// Stand-in for OneSignal's OSOutcomeEventParams (the push SDK is not served): an outcome's name, weight and time,
// as the outcome senders put them in their request body.
package events;

import org.json.JSONException;
import org.json.JSONObject;

public class OutcomeEvent {
    public final String outcomeId;
    public final float weight;
    public final long timestamp;

    public OutcomeEvent(String outcomeId, float weight, long timestamp) {
        this.outcomeId = outcomeId;
        this.weight = weight;
        this.timestamp = timestamp;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject().put("id", outcomeId).put("timestamp", timestamp);
        if (weight > 0) {
            json.put("weight", weight);
        }
        return json;
    }
}
