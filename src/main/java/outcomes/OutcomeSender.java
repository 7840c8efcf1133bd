/*
 * Base for senders that post a prepared outcome JSON object, with the client checked non-null and
 * fixed at construction.
 */
package outcomes;

import com.onesignal.X1_2;
import com.onesignal.l_2;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public abstract class OutcomeSender {
    public final l_2 client;

    public OutcomeSender(l_2 client) {
        Intrinsics.checkNotNullParameter(client, "client");
        this.client = client;
    }

    public abstract void send(JSONObject jsonObject, X1_2 responseCallback);
}
