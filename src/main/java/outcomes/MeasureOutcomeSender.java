/*
 * Posts a prepared outcome JSON object to one of two endpoints, chosen by the type fixed at
 * construction. The caller's response callback is wrapped together with the client.
 */
package outcomes;

import com.onesignal.H1_2;
import com.onesignal.X1_2;
import com.onesignal.j1_2;
import com.onesignal.l_2;
import org.json.JSONObject;

public final class MeasureOutcomeSender extends OutcomeSender {
    public final int type;

    public MeasureOutcomeSender(l_2 client, int i) {
        super(client);
        this.type = i;
    }

    @Override // outcomes.OutcomeSender
    public final void send(JSONObject jsonObject, X1_2 responseCallback) {
        int i = this.type;
        l_2 client = this.client;
        // Type 0 posts to the measure endpoint, every other type to measure_sources
        switch (i) {
            case 0:
                // Calling getClass only forces a null check on the client before the static post.
                client.getClass();
                H1_2.L("outcomes/measure", jsonObject, new j1_2(client, 1, responseCallback));
                return;
            default:
                client.getClass();
                H1_2.L("outcomes/measure_sources", jsonObject, new j1_2(client, 1, responseCallback));
                return;
        }
    }
}
