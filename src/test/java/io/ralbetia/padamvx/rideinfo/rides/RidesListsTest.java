/*
 * Drives the my rides screen of a signed-in app against a local server that is started before each
 * test and stopped after it. Bookings are made directly over HTTP with book and call, then moved
 * into the past or cancelled on the server. The screen is reached as a user reaches it: side menu,
 * then tab, then row. Several helpers are public static and are reused by other tests. laidOut
 * must run on a list before its children are read, because a RecyclerView that was never measured
 * has no rows bound.
 */
package io.ralbetia.padamvx.rideinfo.rides;

import static io.ralbetia.padamvx.AppRun.startServer;
import static io.ralbetia.padamvx.AppRun.texts;
import static io.ralbetia.padamvx.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.ralbetia.Ralbetia;
import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.MainActivity;
import io.ralbetia.padamvx.R;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;

/** My rides from the main screen's menu: the tabs upcoming, past and cancelled, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class RidesListsTest {
    /**
     * Set in setUp and stopped in tearDown, so each test runs on a server of its own.
     */
    private LocalServer server;


    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A call to the local server as the signed-in user. */
    public static JsonObject call(LocalServer server, String route, String body) throws Exception {
        // Every route sits under /api/v1.7/ with the same app version, user group and territory
        // query, plus the token the app holds after sign-in. Every call is a POST with a JSON
        // body, even the listing calls that send {}.
        HttpRequest request = HttpRequest.newBuilder(URI.create(server.url() + "/api/v1.7/" + route
                        + "?app_version=android:1.0&user_group=customer&territory=valmont"))
                .header("Content-Type", "application/json").header("Authorization", "Token " + Ralbetia.INSTANCE.getToken())
                .POST(HttpRequest.BodyPublishers.ofString(body)).build();
        // The caller gets the whole reply object and picks its own fields from it.
        return new Gson().fromJson(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body(), JsonObject.class);
    }

    /** Books tomorrow's first ride from the station to the hospital, paid by card, as the booking flow does; gives its id. */
    public static int book(LocalServer server) throws Exception {
        // The search asks for one seat tomorrow at 10:00, leaving from node 1 towards a fixed
        // position. It is built as text so the date always follows today's date.
        String search = "{\"request_type\":\"date\",\"requested_seats\":\"1\",\"datetime\":\"" + LocalDate.now().plusDays(1) + "T10:00\","
                + "\"time_restriction_type\":\"DEPARTURE\",\"departure_position_node_id\":1,\"destination_position\":{\"latitude\":47.3405,\"longitude\":5.0355}}";
        JsonObject info = call(server, "get-rides-multinode", search).getAsJsonObject("reservation_info");
        JsonObject first = info.getAsJsonArray("proposed_datetimes").get(0).getAsJsonObject();
        // The payment intent is made for the first proposition's price in hundredths. For example,
        // a price of 3.17 gives Math.round(317.0) = 317, and the rounding absorbs float noise such
        // as 316.99999.
        String intent = call(server, "payment/stripe/create-payment-intent", "{\"amount\":" + Math.round(first.get("price").getAsDouble() * 100) + "}").get("id").getAsString();
        // Switched on before validate-booking, the step that uses the payment intent.
        server.setPaymentsAccepted(true);
        // The booking is tied to the search by its reservation history id and to the chosen ride
        // by its proposal id. The returned reservation id is what moveBooking and
        // cancel-reservation take.
        return call(server, "validate-booking", "{\"reservation_history_id\":" + info.get("id") + ",\"selected_ride_proposal_id\":" + first.get("id")
                + ",\"payment\":{\"method\":\"STRIPE\",\"data\":{\"payment_intent_id\":\"" + intent + "\"}}}").getAsJsonObject("reservation").get("id").getAsInt();
    }

    /** Drops the screens started so far (a permission request has no screen), so that AppRun.next takes the next one. */
    public static void dropStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    /** Lays a list out at a phone's size, so that it binds its rows. */
    public static RecyclerView laidOut(RecyclerView list) {
        // Exact specs of 1000 by 1500 give the list a fixed size to fill, and layout then binds as
        // many rows as fit. Before this, getChildCount is 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1500);
        return list;
    }

    /** Opens my rides from the side menu, as a user does. */
    public static RidesFragment openRides(MainActivity main) {
        RecyclerView menu = laidOut(main.findViewById(R.id.block_menu_items));
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Every menu row whose texts include MY_BOOKINGS is clicked, because the loop doesn't
            // stop at the first match.
            if (texts(menu.getChildAt(i)).contains("MY_BOOKINGS")) menu.getChildAt(i).performClick();
        }
        // Idling the main looper runs the pending fragment change, so the container holds
        // RidesFragment when it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (RidesFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    /** Taps the tab at position and waits for its list (listId) to show its first rows. */
    public static RecyclerView tab(RidesFragment rides, int position, int listId) throws InterruptedException {
        TabLayout tabs = rides.requireView().findViewById(R.id.tab_rides);
        tabs.getTabAt(position).view.performClick();
        // A one-slot array lets the lambda keep the list it finds. The wait ends only when the
        // list exists and has an adapter.
        RecyclerView[] list = {null};
        waitFor(() -> (list[0] = rides.requireView().findViewById(listId)) != null && list[0].getAdapter() != null);
        return laidOut(list[0]);
    }

    /** The drop-off stop names of the rows shown. */
    public static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Each row's third text, at index 2, is taken as its drop-off stop name. A row with fewer
        // than three texts throws.
        for (int i = 0; i < list.getChildCount(); i++) rows.add(texts(list.getChildAt(i)).get(2));
        return rows;
    }

    @Test
    public void myRidesSortsBookingsIntoUpcomingPastAndCancelled() throws Exception {
        MainActivity main = AppRun.signedIn();
        // Three bookings are made. This one stays upcoming, the next is moved 4320 minutes (three
        // days) back so it becomes past, and the last is cancelled.
        book(server);
        server.moveBooking(book(server), -3 * 24 * 60);
        call(server, "cancel-reservation", "{\"reservation_id\":\"" + book(server) + "\"}");

        RidesFragment rides = openRides(main);
        // All three rides share the same drop-off, so the tabs are told apart only by each listing
        // exactly one row.
        assertEquals(List.of("Hôpital Nord"), rows(tab(rides, 0, R.id.recycler_bookings)));
        assertEquals(List.of("Hôpital Nord"), rows(tab(rides, 1, R.id.recycler_past_bookings)));
        assertEquals(List.of("Hôpital Nord"), rows(tab(rides, 2, R.id.recycler_cancelled_bookings)));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        MainActivity main = AppRun.signedIn();
        // Eleven bookings is one more than the first page of ten asserted below, so the eleventh
        // arrives only with the next page.
        for (int i = 0; i < 11; i++) book(server);
        RecyclerView upcoming = tab(openRides(main), 0, R.id.recycler_bookings);
        assertEquals(10, upcoming.getAdapter().getItemCount());
        // Scrolling by 100000 pixels goes far past the end of ten rows laid out in 1500 pixels,
        // and that is what brings in the next page.
        upcoming.scrollBy(0, 100_000);
        waitFor(() -> upcoming.getAdapter().getItemCount() == 11);
    }

    /** Opens the first ride of a tab in the ride details, as a tap on its row does; gives the detail page. */
    private static View details(MainActivity main, int position, int listId) throws Exception {
        // The rides screen is opened again from the menu on each call, and the first row of the
        // chosen tab is tapped. AppRun.next gives the screen that tap started.
        tab(openRides(main), position, listId).getChildAt(0).performClick();
        return AppRun.next(main).findViewById(R.id.container);
    }

    @Test
    public void aPastRideIsRatedFromItsDetails() throws Exception {
        MainActivity main = AppRun.signedIn();
        int id = book(server);
        // Moved three days back so the ride sits in the past tab, where its details offer rating.
        server.moveBooking(id, -3 * 24 * 60);
        View page = details(main, 1, R.id.recycler_past_bookings);
        RecyclerView bars = laidOut(page.findViewById(R.id.recycler_rating_bars));
        ((RatingBar) bars.getChildAt(0).findViewById(R.id.rating_bar)).setRating(4);
        ((RatingBar) bars.getChildAt(1).findViewById(R.id.rating_bar)).setRating(5);
        ((EditText) page.findViewById(R.id.edt_comment)).setText("Kind driver");
        // The first bar was set to 4 and the second to 5. The asserts below read them back as
        // driver_rating and service_rating.
        page.findViewById(R.id.btn_send).performClick();
        // After sending, the recap block shows and the send button is no longer shown.
        waitFor(() -> page.findViewById(R.id.block_rate_recap).getVisibility() == View.VISIBLE);
        assertFalse(page.findViewById(R.id.btn_send).isShown());
        // The feedback is read back from the server rather than the screen, so the asserts check
        // what was actually sent.
        JsonObject feedback = call(server, "get-customer-past-reservations", "{}").getAsJsonArray("bookings").get(0).getAsJsonObject().getAsJsonObject("user_feedback");
        assertEquals(4, feedback.get("driver_rating").getAsInt());
        assertEquals(5, feedback.get("service_rating").getAsInt());
        assertEquals("Kind driver", feedback.get("comment").getAsString());
    }

    @Test
    public void aCancelledRideWithoutReasonTakesOne() throws Exception {
        MainActivity main = AppRun.signedIn();
        // Cancelled directly on the server with no reason given, so the details page offers the
        // reason spinner.
        call(server, "cancel-reservation", "{\"reservation_id\":\"" + book(server) + "\"}");
        View page = details(main, 2, R.id.recycler_cancelled_bookings);
        waitFor(() -> page.findViewById(R.id.spinner_cancellation_reason) != null);
        Spinner reasons = page.findViewById(R.id.spinner_cancellation_reason);
        // Item 1 is taken whatever its text. The selected item is read back so the same string can
        // be compared on screen and on the server.
        reasons.setSelection(1);
        String reason = (String) reasons.getSelectedItem();
        page.findViewById(R.id.btn_send).performClick();
        // After sending, the reason appears as text in place of the spinner.
        waitFor(() -> page.findViewById(R.id.tv_cancelation_reason) != null);
        assertFalse(page.findViewById(R.id.btn_send).isShown());
        assertEquals(reason, ((TextView) page.findViewById(R.id.tv_cancelation_reason)).getText().toString());
        assertEquals(reason, call(server, "get-customer-cancelled-reservations", "{}").getAsJsonArray("bookings").get(0).getAsJsonObject()
                .getAsJsonObject("user_feedback").get("cancellation_reason").getAsString());
    }

    @Test
    public void aCancelledRideWithItsReasonShowsIt() throws Exception {
        MainActivity main = AppRun.signedIn();
        int id = book(server);
        call(server, "cancel-reservation", "{\"reservation_id\":\"" + id + "\"}");
        // The reason is stored on the server before the details open, so the page shows it and
        // offers neither the spinner nor the send button.
        call(server, "comment-cancelled-reservation", "{\"reservation_id\":\"" + id + "\",\"cancellation_reason\":\"Change of plans\"}");
        View page = details(main, 2, R.id.recycler_cancelled_bookings);
        assertEquals("Change of plans", ((TextView) page.findViewById(R.id.tv_cancelation_reason)).getText().toString());
        assertEquals(null, page.findViewById(R.id.spinner_cancellation_reason));
        assertFalse(page.findViewById(R.id.btn_send).isShown());
    }

    @Test
    public void theLastRideIsRatedFromTheHomeSheetsCard() throws Exception {
        AppRun.signedIn();
        server.moveBooking(book(server), -3 * 24 * 60);
        // the app started again: the home sheet offers the ride to rate
        dropStarted();
        // AppRun.land gives the screen the app lands on, cast to MainActivity, whose home sheet
        // carries the rating card.
        MainActivity main = (MainActivity) AppRun.land();
        // The card's bars sit directly in the main screen, so they are laid out the same way
        // before their rows are read.
        RecyclerView bars = laidOut(main.findViewById(R.id.recycler_rating_bars));
        ((RatingBar) bars.getChildAt(0).findViewById(R.id.rating_bar)).setRating(3);
        ((RatingBar) bars.getChildAt(1).findViewById(R.id.rating_bar)).setRating(4);
        main.findViewById(R.id.btn_send).performClick();
        // The card is gone once sending ends, because its bars list is no longer in the view tree.
        waitFor(() -> main.findViewById(R.id.recycler_rating_bars) == null);
        JsonObject feedback = call(server, "get-customer-past-reservations", "{}").getAsJsonArray("bookings").get(0).getAsJsonObject().getAsJsonObject("user_feedback");
        // The second bar, set to 4, is the service rating, as in the details form.
        assertEquals(4, feedback.get("service_rating").getAsInt());
    }

    @Test
    public void theLastRideWaitsWhenRatedLater() throws Exception {
        AppRun.signedIn();
        server.moveBooking(book(server), -3 * 24 * 60);
        dropStarted();
        MainActivity main = (MainActivity) AppRun.land();
        // Rate later also removes the card, but nothing is rated: service_rating stays JSON null
        // on the server.
        main.findViewById(R.id.btn_rate_later).performClick();
        waitFor(() -> main.findViewById(R.id.recycler_rating_bars) == null);
        JsonObject feedback = call(server, "get-customer-past-reservations", "{}").getAsJsonArray("bookings").get(0).getAsJsonObject().getAsJsonObject("user_feedback");
        assertEquals(com.google.gson.JsonNull.INSTANCE, feedback.get("service_rating"));
    }
}
