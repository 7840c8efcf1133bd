package io.ralbetia.padamvx.navigation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.LocalDate;

import io.ralbetia.Ralbetia;
import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.AppTest;
import io.ralbetia.padamvx.MainActivity;
import io.ralbetia.padamvx.SplashActivity;
import io.ralbetia.padamvx.navigation.deeplinks.DeeplinkDispatcher;
import io.ralbetia.padamvx.userinfo.signin.SignInActivity;
import server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Links opened from outside (io.ralbetia.padamvx://route?params) through DeeplinkDispatcher's route table. */
@RunWith(RobolectricTestRunner.class)
public class DeeplinkTest extends AppTest {
    public static Intent link(String routeAndQuery) {
        // setClass makes the intent explicit, so the test starts DeeplinkDispatcher directly and
        // does not rely on the manifest's intent filter to resolve the scheme.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("io.ralbetia.padamvx://" + routeAndQuery))
                .setClass(RuntimeEnvironment.getApplication(), DeeplinkDispatcher.class);
    }

    /** The signed-in user books tomorrow's first ride from the station to the hospital (paid by card) and gets its id. */
    public static int bookRide(LocalServer server) throws Exception {
        JsonObject info = search(server);
        JsonObject first = info.getAsJsonArray("proposed_datetimes").get(0).getAsJsonObject();
        // The price is in currency units and the intent takes whole cents, so a price of 3.17
        // becomes 317. Math.round absorbs float error such as 316.99999.
        String intent = call(server, "payment/stripe/create-payment-intent", "{\"amount\":" + Math.round(first.get("price").getAsDouble() * 100) + "}").get("id").getAsString();
        // Without this flag the local server declines the payment, as
        // aDeclinedCardShowsTheErrorAndBooksNothing in PayRideTest shows, and validate-booking
        // would have no paid intent.
        server.setPaymentsAccepted(true);
        // info.get("id") and first.get("id") are inserted as JsonElement text, so numeric ids stay
        // unquoted in the body. The booking pairs the search's request id with its first
        // proposition.
        return call(server, "validate-booking", "{\"reservation_history_id\":" + info.get("id") + ",\"selected_ride_proposal_id\":" + first.get("id")
                + ",\"payment\":{\"method\":\"STRIPE\",\"data\":{\"payment_intent_id\":\"" + intent + "\"}}}").getAsJsonObject("reservation").get("id").getAsInt();
    }

    /** The signed-in user's search for tomorrow's rides from the station to the hospital: its request and propositions. */
    private static JsonObject search(LocalServer server) throws Exception {
        // LocalDate's toString gives yyyy-MM-dd, so the datetime reads as tomorrow at 10:00. The
        // departure is node 1 and the destination is given as raw coordinates.
        String search = "{\"request_type\":\"date\",\"requested_seats\":\"1\",\"datetime\":\"" + LocalDate.now().plusDays(1) + "T10:00\","
                + "\"time_restriction_type\":\"DEPARTURE\",\"departure_position_node_id\":1,\"destination_position\":{\"latitude\":47.3405,\"longitude\":5.0355}}";
        return call(server, "get-rides-multinode", search).getAsJsonObject("reservation_info");
    }

    /** A call to the local server as the app's user (its token, if it has one). */
    public static JsonObject call(LocalServer server, String route, String body) throws Exception {
        // Every route is relative to /api/v1.7/ and carries the same query parameters, so callers
        // pass only the route name and the JSON body.
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(server.url() + "/api/v1.7/" + route + "?app_version=android:1.0&user_group=customer&territory=valmont"))
                .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(body));
        // The Authorization header is added only while the app holds a token, so signed-out calls
        // such as signup go without it.
        if (Ralbetia.INSTANCE.getToken() != null) request.header("Authorization", "Token " + Ralbetia.INSTANCE.getToken());
        // A new HttpClient is used per call. The body must be a JSON object, or Gson's parse
        // fails.
        return new Gson().fromJson(HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString()).body(), JsonObject.class);
    }

    /** AppRun.signedIn, then the screens it asked for besides (the home map's location permission) are left behind. */
    public static MainActivity signedIn() throws Exception {
        MainActivity main = AppRun.signedIn();
        // Drains every intent queued on the application so far, so later getNextStartedActivity
        // reads see only what the link starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // left behind
        }
        return main;
    }

    @Test
    public void rideDetailsLinkHandsTheFoundPropositionToTheMainScreen() throws Exception {
        signedIn();
        JsonObject request = search(server);
        String proposition = request.getAsJsonArray("proposed_datetimes").get(0).getAsJsonObject().get("id").getAsString();
        // The link goes from the dispatcher to the next screen and then to a third one. The cast
        // checks that the third screen is MainActivity.
        Activity main = AppRun.next(AppRun.next(AppRun.start(link("ride_details?request_id=" + request.get("id") + "&proposition_id=" + proposition))));
        // The id is read as a string from the search response, so the extra must hold the same
        // text.
        assertEquals(proposition, ((MainActivity) main).extras().get("proposition_id"));
    }

    @Test
    public void bookingLinkWithAWrongIdOpensTheDefaultScreen() throws Exception {
        signedIn();
        // A non-numeric booking id makes the dispatcher's next screen SplashActivity rather than a
        // booking screen.
        assertEquals(SplashActivity.class, AppRun.next(AppRun.start(link("booking?booking_id=abc"))).getClass());
    }

    @Test
    public void signedOutLinkAsksForSignInFirst() throws Exception {
        // AppRun.land opens the app without signing in, so the app holds no token when the link
        // arrives.
        AppRun.land();
        Activity dispatcher = AppRun.start(link("booking?booking_id=1"));
        Activity splash = AppRun.next(dispatcher);
        assertEquals(SplashActivity.class, splash.getClass());
        assertEquals(SignInActivity.class, AppRun.next(splash).getClass());
        // AppRun.next already took the splash intent, so null here means the dispatcher queued
        // nothing else, such as the booking.
        assertNull(shadowOf(dispatcher).getNextStartedActivity());
    }
}
