package io.ralbetia.padamvx.rideinfo.upcomingride;

import static io.ralbetia.padamvx.AppRun.land;
import static io.ralbetia.padamvx.AppRun.start;
import static io.ralbetia.padamvx.AppRun.startServer;
import static io.ralbetia.padamvx.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.ralbetia.Ralbetia;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.rideinfo.rides.UpcomingRidesFragment;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;

/** A booked ride followed from my rides: its stops in the ride sheet and its live infos. */
@RunWith(RobolectricTestRunner.class)
public class UpcomingRideTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject call(String route, String body) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(server.url() + "/api/v1.7/" + route
                        + "?app_version=android:1.0&user_group=customer&territory=valmont"))
                .header("Content-Type", "application/json").header("Authorization", "Token " + Ralbetia.INSTANCE.getToken())
                .POST(HttpRequest.BodyPublishers.ofString(body)).build();
        return new Gson().fromJson(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body(), JsonObject.class);
    }

    @Test
    public void aBookedRideShowsItsStopsAndItsLiveInfos() throws Exception {
        boolean[] signedUp = {false};
        Ralbetia.INSTANCE.getLoginService().signUp("ana@example.org", "secret123", "secret123", "Ana", "Lee",
                "+33600000000", false, null, popup -> { signedUp[0] = true; return null; }, (message, code, errors) -> null);
        waitFor(() -> signedUp[0]);
        land();

        String search = "{\"request_type\":\"date\",\"requested_seats\":\"1\",\"datetime\":\"" + LocalDate.now().plusDays(1) + "T10:00\","
                + "\"time_restriction_type\":\"DEPARTURE\",\"departure_position_node_id\":1,\"destination_position\":{\"latitude\":47.3405,\"longitude\":5.0355}}";
        JsonObject info = call("get-rides-multinode", search).getAsJsonObject("reservation_info");
        JsonObject first = info.getAsJsonArray("proposed_datetimes").get(0).getAsJsonObject();
        String intent = call("payment/stripe/create-payment-intent", "{\"amount\":" + Math.round(first.get("price").getAsDouble() * 100) + "}").get("id").getAsString();
        server.setPaymentsAccepted(true);
        call("validate-booking", "{\"reservation_history_id\":" + info.get("id") + ",\"selected_ride_proposal_id\":" + first.get("id")
                + ",\"payment\":{\"method\":\"STRIPE\",\"data\":{\"payment_intent_id\":\"" + intent + "\"}}}");

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UpcomingRidesFragment rides = new UpcomingRidesFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, rides).commitNow();
        RecyclerView list = rides.requireView().findViewById(R.id.recycler_bookings);
        waitFor(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        Intent follow = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        UpcomingRideActivity screen = (UpcomingRideActivity) start(follow);
        View sheet = screen.findViewById(R.id.block_informations);
        assertEquals("Gare Centrale", ((TextView) sheet.findViewById(R.id.tv_pickup_stop_name)).getText().toString());
        assertEquals("Hôpital Nord", ((TextView) sheet.findViewById(R.id.tv_dropoff_stop_name)).getText().toString());
        waitFor(() -> !screen.loadingDialog.isShowing());
        assertFalse(screen.loadingDialog.isShowing());
    }
}
