// Stand-in for Firebase IID's stored token encoding (Store.Token.encode; Firebase can't run here): the token, app
// version and time as a JSON string, or null when it can't be encoded.
package token;

import org.json.JSONException;
import org.json.JSONObject;

public final class TokenFactory {
    private TokenFactory() {
    }

    public static String encode(long timestamp, String token, String appVersion) {
        try {
            JSONObject json = new JSONObject();
            json.put("token", token);
            json.put("appVersion", appVersion);
            json.put("timestamp", timestamp);
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
