/*
 * Follows a booked ride from the upcoming tab of my rides into UpcomingRideActivity and drives its
 * ride sheet. The tests cover stops, map markers and lines, a refused and a successful cancel, a
 * new date and time, recentring, the driver comment, passenger counts and calling the driver. Each
 * test starts a local server, signs in and books through the RidesListsTest helpers, then reads
 * results both from the screen and back from the server with call. The follow helpers set the main
 * and rides fields, which later steps reuse after the ride screen closes. Dialogs are found with
 * dialogWith, which waits until one holding a given view is showing.
 */
package io.ralbetia.padamvx.rideinfo.upcomingride;

import static io.ralbetia.padamvx.AppRun.startServer;
import static io.ralbetia.padamvx.AppRun.waitFor;
import static io.ralbetia.padamvx.bookingsearch.mapsearch.HomeScreenTest.tapDay;
import static io.ralbetia.padamvx.rideinfo.rides.RidesListsTest.book;
import static io.ralbetia.padamvx.rideinfo.rides.RidesListsTest.call;
import static io.ralbetia.padamvx.rideinfo.rides.RidesListsTest.rows;
import static io.ralbetia.padamvx.rideinfo.rides.RidesListsTest.openRides;
import static io.ralbetia.padamvx.rideinfo.rides.RidesListsTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.MainActivity;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.rideinfo.rides.RidesFragment;
import io.ralbetia.padamvx.rideinfo.rides.RidesListsTest;
import io.ralbetia.padamvx.rideinfo.upcomingride.assistancebooking.changebooking.ChangeBookingDateSearchActivity;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.model.Marker;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import org.robolectric.shadows.ShadowDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/** A booked ride followed from my rides: its stops in the ride sheet and its live infos. */
@RunWith(RobolectricTestRunner.class)
public class UpcomingRideTest {
    /**
     * A fresh server per test, started in setUp and stopped in tearDown.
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

    /**
     * The main screen and rides fragment that follow leaves behind. The cancelled-tab check reads
     * its tab through rides after the ride screen has finished.
     */
    private MainActivity main;
    private RidesFragment rides;

    /** Signs up, books a ride, and opens it from the upcoming tab of my rides, its live infos come. */
    private UpcomingRideActivity follow() throws Exception {
        // A null delay keeps the booking at the time book chose.
        return follow(null);
    }

    /** The same with the ride leaving that many minutes from now. */
    private UpcomingRideActivity follow(Long minutesToPickup) throws Exception {
        main = AppRun.signedIn();
        int id = book(server);
        if (minutesToPickup != null) {
            // The offset moves the booking from tomorrow 10:00 to minutesToPickup from now. For
            // example, at 10:00 today there are 1440 minutes until tomorrow 10:00, so follow(10L)
            // passes 10 - 1440 = -1430 and the pickup becomes 10:10 today.
            server.moveBooking(id, minutesToPickup - Duration.between(LocalDateTime.now(), LocalDate.now().plusDays(1).atTime(10, 0)).toMinutes());
        }
        rides = openRides(main);
        // The followed ride is the first row of the upcoming tab, and tapping it starts the screen
        // that AppRun.next gives.
        tab(rides, 0, R.id.recycler_bookings).getChildAt(0).performClick();
        UpcomingRideActivity screen = (UpcomingRideActivity) AppRun.next(main);
        // Returns only once the loading dialog has gone, so a test reads a screen that has
        // finished loading.
        waitFor(() -> !screen.loadingDialog.isShowing());
        return screen;
    }

    /** Taps the view under root that shows text. */
    static void tap(View root, String text) {
        // Only groups are searched, so a leaf view passed as root is never tapped, even when it
        // shows text.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View child = ((ViewGroup) root).getChildAt(i);
                // A child whose only text is the given text is clicked and the search returns. A
                // child that merely includes it among other texts is searched into.
                if (AppRun.texts(child).equals(List.of(text))) {
                    child.performClick();
                    return;
                }
                // The loop continues after a recursive search, so matches under several different
                // children can all be clicked.
                if (AppRun.texts(child).contains(text)) tap(child, text);
            }
        }
    }

    /** The dialog on screen that holds the view id (the latest such). */
    static Dialog dialogWith(int id) throws InterruptedException {
        Dialog[] found = {null};
        waitFor(() -> {
            // Every showing dialog is checked and the last match in the list is kept, so the wait
            // ends at the first poll that finds any match.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(id) != null) found[0] = dialog;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void aBookedRideShowsItsStopsAndItsLiveInfos() throws Exception {
        UpcomingRideActivity screen = follow();
        View sheet = screen.findViewById(R.id.block_informations);
        assertEquals("Gare Centrale", ((TextView) sheet.findViewById(R.id.tv_pickup_stop_name)).getText().toString());
        assertEquals("Hôpital Nord", ((TextView) sheet.findViewById(R.id.tv_dropoff_stop_name)).getText().toString());
        // the ride's stops on the map, joined by its line and the walks to and from them
        List<String> markers = screen.mapDelegate.map.getMarkers().stream().map(Marker::getTitle).collect(Collectors.toList());
        assertTrue(markers.containsAll(List.of("Gare Centrale", "Hôpital Nord")));
        // The markers are read at once, but the polylines are waited for until there are three.
        waitFor(() -> screen.mapDelegate.map.getPolylines().size() == 3);
        // no driver yet: nobody to call
        assertFalse(screen.findViewById(R.id.btn_call_driver).isShown());
    }

    @Test
    public void aBookingCancelledWithAReasonMovesToTheCancelledTab() throws Exception {
        UpcomingRideActivity screen = follow();
        // CANCEL_RIDE opens a confirmation, and its positive button, android.R.id.button1, leads
        // to the reason form.
        tap(screen.findViewById(R.id.sheet_actions_container), "CANCEL_RIDE");
        ((AlertDialog) dialogWith(android.R.id.button1)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog form = (AlertDialog) dialogWith(R.id.spinner_cancellation_reason);
        Spinner reasons = form.findViewById(R.id.spinner_cancellation_reason);
        // The selected reason is read back so the same string can be checked in the cancelled
        // feedback on the server.
        reasons.setSelection(1);
        String reason = (String) reasons.getSelectedItem();
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A successful cancel finishes the ride screen, and the test goes on with the rides
        // fragment kept by follow.
        waitFor(screen::isFinishing);

        assertEquals(List.of("Hôpital Nord"), rows(tab(rides, 2, R.id.recycler_cancelled_bookings)));
        assertEquals(reason, call(server, "get-customer-cancelled-reservations", "{}").getAsJsonArray("bookings").get(0).getAsJsonObject()
                .getAsJsonObject("user_feedback").get("cancellation_reason").getAsString());
    }

    @Test
    public void aBookingMovesToTheRideChosenOnANewDayAndTime() throws Exception {
        UpcomingRideActivity screen = follow();
        // Screens started while following are dropped, so the next one AppRun.next gives is the
        // date search opened by EDIT_DATE.
        RidesListsTest.dropStarted();
        tap(screen.findViewById(R.id.sheet_actions_container), "EDIT_DATE");
        Activity search = AppRun.next(screen);
        View validate = search.findViewById(R.id.btn_change_booking_validate);
        ((ViewGroup) search.findViewById(R.id.block_change_date)).getChildAt(0).performClick();
        // Day 2 is the day after tomorrow, which the server assert at the end expects; day 1 is
        // the booking's own day.
        tapDay(search, 2);
        assertTrue(validate.isShown());
        // the booking's own day (tomorrow) again: nothing to change
        tapDay(search, 1);
        assertFalse(validate.isShown());
        tapDay(search, 2);
        // the booking's own time on the new day: still a change
        Calendar own = Calendar.getInstance();
        // The booking's own pickup hour and minute are read from proposedPickupDate through
        // Calendar.getInstance, so in the default time zone.
        own.setTime(((ChangeBookingDateSearchActivity) search).booking.proposedPickupDate);
        search.findViewById(R.id.tv_pickup_time).performClick();
        // The time picker is taken as the latest dialog, right after the tap that opens it.
        TimePickerDialog same = (TimePickerDialog) ShadowDialog.getLatestDialog();
        same.updateTime(own.get(Calendar.HOUR_OF_DAY), own.get(Calendar.MINUTE));
        same.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(validate.isShown());
        search.findViewById(R.id.tv_pickup_time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The server must hold 14:00 on day 2 after the change, checked as a pickup time that
        // contains that date and T14:.
        picker.updateTime(14, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dropped again so that AppRun.next gives the propositions screen opened by validate.
        RidesListsTest.dropStarted();
        search.findViewById(R.id.btn_change_booking_validate).performClick();

        Activity propositions = AppRun.next(search);
        ViewGroup list = (ViewGroup) ((ViewGroup) propositions.findViewById(R.id.block_propositions)).getChildAt(0);
        // The first proposition is tapped, then the list's last child. The test then waits for the
        // propositions screen to finish.
        list.getChildAt(0).performClick();
        list.getChildAt(list.getChildCount() - 1).performClick();
        waitFor(propositions::isFinishing);
        assertTrue(call(server, "get-customer-next-reservations", "{}").getAsJsonArray("bookings").get(0).getAsJsonObject()
                .get("pickup_time").getAsString().contains(LocalDate.now().plusDays(2) + "T14:"));
    }

    @Test
    public void aRideLeavingTooSoonIsNotCancelledAndTheServerSaysWhy() throws Exception {
        // The pickup is ten minutes from now, and the server refuses to cancel it.
        UpcomingRideActivity screen = follow(10L);
        tap(screen.findViewById(R.id.sheet_actions_container), "CANCEL_RIDE");
        ((AlertDialog) dialogWith(android.R.id.button1)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server's message is matched by its text in any showing dialog.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.isShowing()
                && AppRun.texts(dialog.getWindow().getDecorView()).contains("This ride leaves too soon to be cancelled.")));
        // There is still one next reservation, so the refused cancel left the server unchanged.
        assertEquals(1, call(server, "get-customer-next-reservations", "{}").getAsJsonArray("bookings").size());
    }

    @Test
    public void recentringBringsTheMapToTheRider() throws Exception {
        UpcomingRideActivity screen = follow();
        // The permission and a last known GPS fix are set on the shadows before the tap, so
        // recentring has a position to move to.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(47.331);
        here.setLongitude(5.044);
        here.setTime(System.currentTimeMillis());
        shadowOf(screen.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        screen.findViewById(R.id.imageView_locate).performClick();
        // The camera target must match the fix to within 1e-9 degrees.
        assertEquals(47.331, screen.mapDelegate.map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(5.044, screen.mapDelegate.map.getCameraPosition().target.longitude, 1e-9);
    }

    @Test
    public void theCommentForTheDriverStaysOnTheBooking() throws Exception {
        UpcomingRideActivity screen = follow();
        screen.findViewById(R.id.btn_booking_comment).performClick();
        Dialog comment = dialogWith(R.id.btn_save);
        ((EditText) comment.findViewById(R.id.edt_comment)).setText("Blue door, second floor");
        // The counter shows the text's length over 100: "Blue door, second floor" has 23
        // characters, so it reads 23/100.
        assertEquals("23/100", ((TextView) comment.findViewById(R.id.tv_status_counter)).getText().toString());
        comment.findViewById(R.id.btn_save).performClick();
        assertFalse(comment.isShowing());
        // Saving closes the dialog and stores the comment on the booking the screen holds.
        assertEquals("Blue door, second floor", screen.mBooking.comment);
    }

    /** The passengers of a booking, as the local server holds them (their passenger profiles). */
    private List<Integer> passengers(String route) {
        // This is a GET, since no method is set, sent to /api/ plus the route, without the version
        // prefix that call uses.
        try {
            java.net.http.HttpRequest request = java.net.http.HttpRequest.newBuilder(java.net.URI.create(server.url() + "/api/" + route))
                    .header("Authorization", "Token " + io.ralbetia.Ralbetia.INSTANCE.getToken()).build();
            String body = java.net.http.HttpClient.newHttpClient().send(request, java.net.http.HttpResponse.BodyHandlers.ofString()).body();
            List<Integer> profiles = new java.util.ArrayList<>();
            // Each result's passenger_profile id is collected in the order the server lists them.
            new com.google.gson.Gson().fromJson(body, com.google.gson.JsonObject.class).getAsJsonArray("results")
                    .forEach(passenger -> profiles.add(passenger.getAsJsonObject().get("passenger_profile").getAsInt()));
            return profiles;
        } catch (Exception e) {
            // Any failure becomes an AssertionError, so callers, including a waitFor condition,
            // need no checked exception.
            throw new AssertionError(e);
        }
    }

    /** The passengers route of the booking followed, with one more passenger of profile 1 (an adult) per count. */
    private String withAdults(UpcomingRideActivity screen, int adults) throws Exception {
        // The route names the signed-in customer and the booking's trip id.
        String route = "customers/" + ((app.model.Customer) di.providers.Analytics.getCustomer()).getId() + "/bookings/" + screen.mBooking.tripId + "/passengers/";
        // The seat count is set first, then one passenger of profile 1 is added per adult. For
        // example, withAdults(screen, 2) leaves 2 seats and passengers [1, 1].
        call(server, screen.mBooking.tripId + "/change-booking-seats", "{\"requested_standard_seats\":" + adults + "}");
        for (int i = 0; i < adults; i++) call(server, route, "{\"passenger_profile\":1}");
        return route;
    }

    /** Opens the passengers card from the ride sheet, taps button on the row that shows row, and sends the new counts; gives the card. */
    private static Dialog changePassengers(UpcomingRideActivity screen, List<String> row, int button) throws Exception {
        tap(screen.findViewById(R.id.sheet_actions_container), "EDIT_PASSENGERS");
        Dialog sheet = dialogWith(R.id.recyclerViewListItemsPassenger);
        // The card's list is laid out so that its rows exist and can be read.
        androidx.recyclerview.widget.RecyclerView rows = RidesListsTest.laidOut(sheet.findViewById(R.id.recyclerViewListItemsPassenger));
        for (int i = 0; i < rows.getChildCount(); i++) {
            // A row matches only when its whole text list is equal to row. For example,
            // List.of("ADULT", "-", "1", "+") is the adult row at a count of 1.
            if (AppRun.texts(rows.getChildAt(i)).equals(row)) rows.getChildAt(i).findViewById(button).performClick();
        }
        // The primary button sends the counts whatever was tapped. The card is returned so the
        // caller can check whether it closed.
        sheet.findViewById(R.id.buttonPrimaryPUIWithText1).performClick();
        return sheet;
    }

    private int seats() throws Exception {
        // Gives requested_seats of the first next reservation, which is the ride being followed.
        return call(server, "get-customer-next-reservations", "{}").getAsJsonArray("bookings").get(0).getAsJsonObject().get("requested_seats").getAsInt();
    }

    @Test
    public void aBookingTakesOneMoreAdult() throws Exception {
        UpcomingRideActivity screen = follow();
        String route = withAdults(screen, 1);
        // One adult plus one gives 2 seats and two passengers of profile 1.
        Dialog sheet = changePassengers(screen, List.of("ADULT", "-", "1", "+"), R.id.btn_plus);
        waitFor(() -> !sheet.isShowing());
        assertEquals(2, seats());
        assertEquals(List.of(1, 1), passengers(route));
    }

    @Test
    public void oneAdultFewerLeavesTheBooking() throws Exception {
        UpcomingRideActivity screen = follow();
        String route = withAdults(screen, 2);
        // Two adults minus one gives 1 seat. The passenger list is waited for rather than read at
        // once.
        Dialog sheet = changePassengers(screen, List.of("ADULT", "-", "2", "+"), R.id.btn_minus);
        waitFor(() -> !sheet.isShowing());
        assertEquals(1, seats());
        waitFor(() -> passengers(route).equals(List.of(1)));
    }

    @Test
    public void unchangedPassengersAreNotSent() throws Exception {
        UpcomingRideActivity screen = follow();
        withAdults(screen, 2);
        // With an empty row list and id 0, the counts go out as they were loaded.
        Dialog sheet = changePassengers(screen, List.of(), 0);
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.isShowing()
                && AppRun.texts(dialog.getWindow().getDecorView()).contains("FLOW_HELPER_SEATS_UNCHANGED")));
        // The card stays open with the unchanged-seats notice, and the server still holds 2 seats.
        assertTrue(sheet.isShowing());
        assertEquals(2, seats());
    }

    @Test
    public void theDriverIsCalledFromTheRideSheet() throws Exception {
        // The pickup is ten minutes away when the call-driver button is tapped.
        UpcomingRideActivity screen = follow(10L);
        RidesListsTest.dropStarted();
        screen.findViewById(R.id.btn_call_driver).performClick();
        // The confirmation's positive button comes first; idling the looper then lets the dial
        // intent start.
        dialogWith(android.R.id.button1).findViewById(android.R.id.button1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.content.Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the driver's number as a tel: URI.
        assertEquals("tel:+33100000001", dial.getDataString());
    }
}
