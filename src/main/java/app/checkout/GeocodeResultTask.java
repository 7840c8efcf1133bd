/*
 * Parses a geocoding JSON response when run and reports the outcome through one of two callbacks:
 * success receives latitude and longitude as Doubles, failure receives a message string. The case
 * 0 and default branches run identical parsing, so the value of kind does not change the result.
 */
package app.checkout;

import g3.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class GeocodeResultTask implements Runnable {
    public final int kind;
    public final String response;
    public final Function2 success;
    public final Function1 failure;

    public GeocodeResultTask(int kind, String response, Function1 failure, Function2 success) {
        this.kind = kind;
        this.response = response;
        this.success = success;
        this.failure = failure;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Function1 failure = this.failure;
        Function2 success = this.success;
        String response = this.response;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(success, "$success");
                Intrinsics.checkNotNullParameter(failure, "$failure");
                try {
                    JSONObject result = new JSONObject(response);
                    // Only the status "OK" leads to reading coordinates; any other status string
                    // goes to failure with a fixed message instead of an exception.
                    if (Intrinsics.areEqual((Object) result.getString("status"), (Object) "OK")) {
                        // Only the first entry of results is used; an empty results array or a
                        // missing geometry or location key throws JSONException, which lands in
                        // the catch below.
                        JSONObject location = result.getJSONArray("results").getJSONObject(0).getJSONObject("geometry").getJSONObject("location");
                        success.invoke(Double.valueOf(location.getDouble("lat")), Double.valueOf(location.getDouble("lng")));
                        return;
                    }
                    failure.invoke("Can't find coordinate");
                    return;
                } catch (JSONException e) {
                    // Malformed JSON, a missing status key or a non-numeric lat or lng all reach
                    // failure as the exception's text instead of escaping run.
                    failure.invoke(e.toString());
                    return;
                }
            default:
                Intrinsics.checkNotNullParameter(success, "$success");
                Intrinsics.checkNotNullParameter(failure, "$failure");
                try {
                    JSONObject result = new JSONObject(response);
                    if (Intrinsics.areEqual((Object) result.getString("status"), (Object) "OK")) {
                        JSONObject location = result.getJSONArray("results").getJSONObject(0).getJSONObject("geometry").getJSONObject("location");
                        success.invoke(Double.valueOf(location.getDouble("lat")), Double.valueOf(location.getDouble("lng")));
                        return;
                    }
                    failure.invoke("Can't find coordinate");
                    return;
                } catch (JSONException e) {
                    failure.invoke(e.toString());
                    return;
                }
        }
    }
}
