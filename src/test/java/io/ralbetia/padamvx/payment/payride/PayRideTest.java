/*
 * Drives booking and payment from the home map through the payment screen against the local
 * server. chooseProposition is shared with the discount and promo-code tests. It signs in, looks
 * up stops, runs a real ride search for the given seats and hour, and stores the search on the
 * app's booking-search service. It then validates the first proposition through the
 * MapSearchFragment so the app itself opens the payment screen. pickMode, payByCard, tap and
 * opened drive that screen and wait on the main looper or on started intents. nextBookings and
 * WalletTest.call read back on the server what a payment created.
 */
package io.ralbetia.padamvx.payment.payride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.ralbetia.Ralbetia;
import io.ralbetia.models.backend.PBooking;
import io.ralbetia.models.backend.PNode;
import io.ralbetia.models.backend.PProposition;
import io.ralbetia.models.backend.PRequestInfo;
import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.AppTest;
import io.ralbetia.padamvx.MainActivity;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.bookingsearch.mapsearch.MapSearchFragment;
import io.ralbetia.padamvx.rideinfo.upcomingride.UpcomingRideActivity;
import io.ralbetia.padamvx.wallet.WalletTest;
import io.ralbetia.services.PBookingSearchService;
import io.ralbetia.services.RequestType;
import io.ralbetia.services.TimeRestrictionType;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.LocalServer;

/**
 * Booking and paying from the home map's chosen proposition: the payment screen, its modes, discount
 * tickets, promo code and price summary, against the local server.
 */
@RunWith(RobolectricTestRunner.class)
public class PayRideTest extends AppTest {
    /** Signs up, searches tomorrow's rides from that hour for that many seats as the home map does and validates the first proposition. */
    public static Activity chooseProposition(int seats, int hour) throws Exception {
        MainActivity main = AppRun.signedIn();
        AtomicReference<ArrayList<PNode>> stops = new AtomicReference<>();
        // The error callback throws an AssertionError carrying the status and message. The success
        // callback only stores the nodes for the waiting thread.
        Ralbetia.INSTANCE.getApi().searchNodes(null, null, null, 10, nodes -> { stops.set(nodes); return Unit.INSTANCE; },
                (message, status) -> { throw new AssertionError(status + " " + message); });
        // Indexes 0 and 2 are used next, so the server must return at least three stops.
        AppRun.waitFor(() -> stops.get() != null);
        PBookingSearchService service = Ralbetia.INSTANCE.getBookingSearchService();
        // Departure and destination are set on the service's shared search, the same object the
        // payment flow reads later.
        service.setSearch(stops.get().get(0), stops.get().get(2));
        service.getSearch().setRequestedStandardSeats(seats);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Only the hour and minute are set, so seconds and milliseconds keep the current clock's
        // values.
        tomorrow.set(Calendar.HOUR_OF_DAY, hour);
        tomorrow.set(Calendar.MINUTE, 0);
        AtomicReference<List<PProposition>> found = new AtomicReference<>();
        Ralbetia.INSTANCE.getApi().getRidesMultinode(RequestType.DATE, seats, null, tomorrow.getTime(), TimeRestrictionType.DEPARTURE,
                null, stops.get().get(0).getId(), null, stops.get().get(2).getId(), (info, standard, propositions, message) -> {
                    // The search response's booking info goes onto the shared search before the
                    // proposition is validated, as the home map does after its own search.
                    service.getSearch().setBookingInfo(new PBooking(info.getJson()));
                    found.set(propositions);
                    return Unit.INSTANCE;
                }, (message, status) -> { throw new AssertionError(status + " " + message); });
        AppRun.waitFor(() -> found.get() != null);
        // Validating through the fragment makes the app start the payment screen. AppRun.next then
        // builds that screen from main's queued intent.
        mapSearch(main).propositionValidated(found.get().get(0));
        return AppRun.next(main);
    }

    private static MapSearchFragment mapSearch(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MapSearchFragment) return (MapSearchFragment) fragment;
        }
        // Reached only when main holds no MapSearchFragment at all.
        throw new AssertionError("no home map");
    }

    /** The signed-in user's upcoming bookings on the server. */
    public static JsonObject nextBookings(LocalServer server) throws Exception {
        // Unlike DeeplinkTest.call, this always sends the token header and passes only the
        // territory parameter.
        HttpRequest request = HttpRequest.newBuilder(URI.create(server.url() + "/api/v1.7/get-customer-next-reservations?territory=valmont"))
                .header("Authorization", "Token " + Ralbetia.INSTANCE.getToken()).POST(HttpRequest.BodyPublishers.ofString("{}")).build();
        return new Gson().fromJson(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body(), JsonObject.class);
    }

    /** Taps the payment mode of that name in the screen's grid of modes. */
    public static void pickMode(Activity screen, String name) {
        RecyclerView modes = screen.findViewById(R.id.recycler_payment_mode);
        // The grid is laid out by hand so its rows exist, as in DiscountTicketsTest.laidOut.
        modes.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        modes.layout(0, 0, 1080, 2000);
        for (int i = 0; i < modes.getChildCount(); i++) {
            View row = modes.getChildAt(i);
            // The match is on the row's label text exactly, such as the resource key LABEL_CB the
            // tests show.
            if (name.equals(((TextView) row.findViewById(R.id.contents_txt)).getText().toString())) {
                row.findViewById(R.id.root_navigation_drawer).performClick();
                // Idling the main looper runs the work the click posted, so the chosen mode's
                // fields are ready when this returns.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // The failure lists every label found, so a renamed mode is easy to spot.
        throw new AssertionError("no mode " + name + " in " + AppRun.texts(modes));
    }

    /** Picks the card mode, types a card, ticks "save this card" or not and taps pay. */
    static void payByCard(Activity pay, boolean save) {
        pickMode(pay, "LABEL_CB");
        ((EditText) pay.findViewById(R.id.editText_credit_card_field)).setText("4242424242424242");
        ((EditText) pay.findViewById(R.id.editText_expiration_code_field)).setText("12/30");
        ((EditText) pay.findViewById(R.id.editText_cvv_code_field)).setText("123");
        ((CheckBox) pay.findViewById(R.id.check_box_one_time_use)).setChecked(save);
        pay.findViewById(R.id.btn_pay).performClick();
    }

    /** The screen that from opened next, once it has. */
    public static Intent opened(Activity from) throws InterruptedException {
        Intent[] next = {null};
        // as AppRun.next: requests with no screen named (a permission request) are passed over
        AppRun.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    /** Taps a view as a user can: only while it is enabled. */
    static void tap(View view) {
        // A disabled view is not clicked, which is how the counters in DiscountTicketsTest stay at
        // their caps.
        if (view.isEnabled()) view.performClick();
        // The looper is idled even when no click happened, so posted UI work is always flushed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCardPaymentBooksTheRideAndOpensTheBooking() throws Exception {
        Activity pay = chooseProposition(1, 10);
        // Without this flag the card is declined, as the last test here shows.
        server.setPaymentsAccepted(true);
        payByCard(pay, true);
        assertEquals(UpcomingRideActivity.class.getName(), opened(pay).getComponent().getClassName());
        JsonObject booked = nextBookings(server).getAsJsonArray("bookings").get(0).getAsJsonObject();
        // One seat on the 10:00 ride costs 3.17, the same per-seat price DiscountTicketsTest
        // starts from.
        assertEquals(3.17, booked.getAsJsonObject("payment").get("amount").getAsDouble(), 0.001);
        // the card was saved, as asked
        assertEquals("VISA •••• 4242", WalletTest.call(server, "GET", "payment/stripe/user/payment-methods", null).getAsJsonArray()
                .get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void twoSavedCardsEndingAlikeAreBothOffered() throws Exception {
        Activity first = chooseProposition(1, 10);
        WalletTest.saveMethod(server, "card");
        WalletTest.saveMethod(server, "card");
        // The first screen serves only for its intent. A new screen from that intent loads the
        // payment methods after both cards were saved.
        Activity pay = AppRun.start(first.getIntent());
        AppRun.waitFor(() -> ((RecyclerView) pay.findViewById(R.id.recycler_payment_mode)).getAdapter() != null);
        pickMode(pay, "LABEL_CB");
        // the default card is shown; the other one, also ending in 4242, is offered under it
        assertEquals(1, ((ExpandableListView) pay.findViewById(R.id.selector_user_payment_method)).getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void aDeclinedCardShowsTheErrorAndBooksNothing() throws Exception {
        Activity pay = chooseProposition(1, 10);
        // Payments were not accepted on the server, so this card is declined even though saving
        // was asked.
        payByCard(pay, true);
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("declined"));
        // A declined payment leaves no booking and stores no card.
        assertEquals(0, nextBookings(server).getAsJsonArray("bookings").size());
        assertEquals(0, WalletTest.call(server, "GET", "payment/stripe/user/payment-methods", null).getAsJsonArray().size());
    }
}
