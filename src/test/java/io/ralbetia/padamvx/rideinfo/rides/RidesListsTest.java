package io.ralbetia.padamvx.rideinfo.rides;

import static server.TestRuns.await;
import server.TestRuns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.ralbetia.Ralbetia;
import io.ralbetia.RalbetiaUserType;
import io.ralbetia.models.frontend.server.PCustomServer;
import io.ralbetia.models.backend.PBooking;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.rideinfo.cancelledrides.CancelledRideDetailFragment;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.Unit;
import server.LocalServer;

/** The tabs of my rides against the local server. */
@RunWith(RobolectricTestRunner.class)
public class RidesListsTest {
    private LocalServer server;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(0);
        Context context = TestRuns.connectedContext();
        token = call("signup", "{\"first_name\":\"Ana\",\"last_name\":\"Lee\",\"email\":\"ana@example.org\",\"phone_number\":\"\","
                + "\"opt_in_market\":false,\"password\":\"secret123\",\"password_confirmation\":\"secret123\"}").get("token").getAsString();
        Ralbetia.INSTANCE.initWith(context, RalbetiaUserType.CUSTOMER, null, new PCustomServer("local", server.url()),
                context.getSharedPreferences("rides-test", Context.MODE_PRIVATE), "1.0");
        Ralbetia.INSTANCE.setToken(token);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject call(String route, String body) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(server.url() + "/api/v1.7/" + route
                        + (route.contains("?") ? "&" : "?") + "app_version=android:1.0&user_group=customer&territory=valmont"))
                .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(body));
        if (token != null) request.header("Authorization", "Token " + token);
        String answer = HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString()).body();
        return new Gson().fromJson(answer, JsonObject.class);
    }

    /** Books tomorrow's first ride from the station to the hospital, paid by card, and gives its id. */
    private int book() throws Exception {
        String search = "{\"request_type\":\"date\",\"requested_seats\":\"1\",\"datetime\":\"" + LocalDate.now().plusDays(1) + "T10:00\","
                + "\"time_restriction_type\":\"DEPARTURE\",\"departure_position_node_id\":1,\"destination_position\":{\"latitude\":47.3405,\"longitude\":5.0355}}";
        JsonObject info = call("get-rides-multinode", search).getAsJsonObject("reservation_info");
        JsonObject first = info.getAsJsonArray("proposed_datetimes").get(0).getAsJsonObject();
        String intent = call("payment/stripe/create-payment-intent", "{\"amount\":" + Math.round(first.get("price").getAsDouble() * 100) + "}").get("id").getAsString();
        server.setPaymentsAccepted(true);
        return call("validate-booking", "{\"reservation_history_id\":" + info.get("id") + ",\"selected_ride_proposal_id\":" + first.get("id")
                + ",\"payment\":{\"method\":\"STRIPE\",\"data\":{\"payment_intent_id\":\"" + intent + "\"}}}").getAsJsonObject("reservation").get("id").getAsInt();
    }

    private static View show(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.requireView();
    }

    @Test
    public void aBookedRideIsUpcomingThenCancelled() throws Exception {
        int id = book();
        View upcoming = show(new UpcomingRidesFragment());
        RecyclerView list = upcoming.findViewById(R.id.recycler_bookings);
        await(() -> list.getAdapter() != null ? true : null);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Hôpital Nord", ((TextView) list.getChildAt(0).findViewById(R.id.tv_dropoff_node_name)).getText().toString());
        list.getChildAt(0).performClick();
        Intent follow = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("io.ralbetia.padamvx.rideinfo.upcomingride.UpcomingRideActivity", follow.getComponent().getClassName());
        assertTrue(((HashMap<?, ?>) follow.getSerializableExtra("extra-hashmap")).get("extra-booking").toString().contains("\"id\":" + id));

        call("cancel-reservation", "{\"reservation_id\":\"" + id + "\"}");
        View cancelled = show(new CancelledRidesFragment());
        RecyclerView cancelledList = cancelled.findViewById(R.id.recycler_cancelled_bookings);
        await(() -> cancelledList.getAdapter() != null ? true : null);
        assertEquals(1, cancelledList.getAdapter().getItemCount());
        cancelledList.measure(0, 0);
        cancelledList.layout(0, 0, 1000, 2000);
        cancelledList.getChildAt(0).performClick();
        HashMap<?, ?> details = (HashMap<?, ?>) shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getSerializableExtra("extra-hashmap");
        assertEquals("Fragment_CANCELLED_DETAIL_RIDE", details.get("extra-fragment-name"));

        View emptyUpcoming = show(new UpcomingRidesFragment());
        await(() -> emptyUpcoming.findViewById(R.id.tv_empty_rides) != null ? true : null);
        assertEquals("TEXT_NO_UPCOMING_RIDES", ((TextView) emptyUpcoming.findViewById(R.id.tv_empty_rides)).getText().toString());
    }

    private static PBooking firstCancelled() throws InterruptedException {
        AtomicReference<List<PBooking>> cancelled = new AtomicReference<>();
        Ralbetia.INSTANCE.getApi().getCancelledBookings(0, list -> { cancelled.set(list); return Unit.INSTANCE; }, (message, code) -> Unit.INSTANCE);
        await(() -> cancelled.get() != null ? true : null);
        return cancelled.get().get(0);
    }

    @Test
    public void aCancelledRideTakesAReason() throws Exception {
        call("cancel-reservation", "{\"reservation_id\":\"" + book() + "\"}");
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("extra-booking-details", firstCancelled());
        Bundle arguments = new Bundle();
        arguments.putSerializable("extra-hashmap", extras);
        CancelledRideDetailFragment fragment = new CancelledRideDetailFragment();
        fragment.setArguments(arguments);
        View detail = show(fragment);
        await(() -> detail.findViewById(R.id.spinner_cancellation_reason) != null ? true : null);

        Spinner reasons = detail.findViewById(R.id.spinner_cancellation_reason);
        reasons.setSelection(1);
        String reason = (String) reasons.getSelectedItem();
        detail.findViewById(R.id.btn_send).performClick();
        await(() -> detail.findViewById(R.id.tv_cancelation_reason) != null ? true : null);
        assertEquals(reason, ((TextView) detail.findViewById(R.id.tv_cancelation_reason)).getText().toString());
        assertEquals(reason, firstCancelled().getUserFeedback().getCancellationReason());
    }
}
