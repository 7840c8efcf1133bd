/*
 * Starts an address-to-coordinates lookup against the Google Geocoding web service, sending a GET
 * and passing a HandlerCallback that holds a main-looper Handler together with the success and
 * failure callbacks.
 */
package app.checkout;

import android.os.Handler;
import android.os.Looper;

import api.HttpMethod;
import api.JsonMediaTypes;

import app.api.check.ApiCallValidator;

import di.providers.Analytics;

import g3.Intrinsics;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;

import app.http.PlatformHelper;

import okhttp3.A_2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class GeocodingClient {
    public double latitude;
    public double longitude;
    public String apiKey = "";
    public String language = "";

    public GeocodingClient() {
        ApiCallValidator apiCallValidator = Analytics.apiCallValidator;
        new WeakReference(apiCallValidator);
    }

    public final void geocode(String address, Function1 failure, Function2 success) {
        try {
            Intrinsics.checkNotNullParameter(address, "address");
            // The address is URL-encoded as UTF-8, so "10 Main St" becomes "10+Main+St"; the key
            // is appended as stored, without encoding.
            String url = "https://maps.googleapis.com/maps/api/geocode/json?address=" + URLEncoder.encode(address, "utf8") + "&key=" + this.apiKey;
            Handler handler = new Handler(Looper.getMainLooper());
            A_2 okHttpClient = JsonMediaTypes.JSON;
            PlatformHelper.sendJsonRequest(HttpMethod.GET, url, 1000L, new HandlerCallback(handler, success, failure, 2));
        } catch (Throwable throwable) {
            // URLEncoder.encode with a charset name declares a checked exception; sneakyThrow
            // rethrows it unwrapped, and the throw keyword only satisfies the compiler because the
            // call never returns.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
