package directions;

import android.os.Handler;
import android.os.Looper;

import api.response.DispatchingLambda;
import app.api.check.ApiCallValidator;
import app.callbacks.CaptchaCallback;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.k_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to RouteMapFragment's walking-directions call (an OSRM route with its steps): the
 * steps' maneuver points, in order, go to onDirectionsReceived (which draws the walk), on the main
 * thread; a failed call, an error code or an unreadable answer goes to onError with its message.
 * While the directions service holds a call validator, the answer is checked by it.
 */
public final class DirectionsResponseHandler implements k_2 {

    public final CaptchaCallback onError;
    public final AnalyticsListener service;
    public final String url;
    public final ArrayList callbacks;
    public final DispatchingLambda onDirectionsReceived;

    public DirectionsResponseHandler(CaptchaCallback onError, AnalyticsListener service, String url, ArrayList callbacks,
            DispatchingLambda onDirectionsReceived) {
        this.onError = onError;
        this.service = service;
        this.url = url;
        this.callbacks = callbacks;
        this.onDirectionsReceived = onDirectionsReceived;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        deliverError(String.valueOf(e.getMessage()));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body = response.body() != null ? response.body().string() : "";
        if (!response.isSuccessful()) {
            deliverError(response.message());
            return;
        }
        try {
            JSONObject json = new JSONObject(body);
            if (service.validatorReference != null && service.validatorReference.get() != null) {
                ApiCallValidator.checkCallResponse("GET", url, "directions", json);
            }
            JSONArray legs = json.getJSONArray("routes").getJSONObject(0).getJSONArray("legs");
            ArrayList<LatLng> points = new ArrayList<>();
            for (int i = 0; i < legs.length(); i++) {
                JSONArray steps = legs.getJSONObject(i).getJSONArray("steps");
                for (int j = 0; j < steps.length(); j++) {
                    JSONArray location = steps.getJSONObject(j).getJSONObject("maneuver").getJSONArray("location");
                    points.add(new LatLng(location.getDouble(1), location.getDouble(0)));
                }
            }
            new Handler(Looper.getMainLooper()).post(() -> onDirectionsReceived.invoke(points));
        } catch (JSONException e) {
            deliverError(e.getMessage());
        }
    }

    private void deliverError(String message) {
        new Handler(Looper.getMainLooper()).post(() -> onError.invoke(message));
    }
}
