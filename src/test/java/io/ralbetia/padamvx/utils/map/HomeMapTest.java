/*
 * Drives the home map tab of a signed-in user through the Google Maps, location and booking search
 * objects. Public helpers are shared with other tests: map waits for the map with its stops,
 * takeStop sets a stop from its card, pickFavourite chooses an address from the search screen, and
 * propositions runs a search for tomorrow and waits for the cards. Tests read back both the
 * booking search service's state and the texts in the search bar, so each step is checked in the
 * model and on screen. The search steps forward through stops or favourites and back through the
 * back key and the toolbar.
 */
package io.ralbetia.padamvx.utils.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import io.ralbetia.Ralbetia;
import io.ralbetia.models.backend.PPosition;
import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.AppTest;
import io.ralbetia.padamvx.MainActivity;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.rideinfo.rides.RidesListsTest;
import io.ralbetia.padamvx.userinfo.account.editfavorites.EditUserFavoritesActivity;
import io.ralbetia.services.PBookingSearchService;
import io.ralbetia.services.PositionType;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The home map tab as a signed-up user finds it: the territory's stops and zones on the map, a tapped stop's
 * card, centring on the user's position, a favourite or a past ride from the home sheet, the search launched and a proposition
 * chosen, and back one search step.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMapTest extends AppTest {
    /** The map the home tab draws on, once its stops are on it. */
    public static GoogleMap map(MainActivity main) throws InterruptedException {
        // A one-element array lets the lambda hand the map out.
        GoogleMap[] map = {null};
        AppRun.waitFor(() -> {
            // The fragment and its map may not exist yet, so a null is a reason to wait, not a
            // failure.
            MapFragment fragment = (MapFragment) main.getSupportFragmentManager().findFragmentById(R.id.map);
            map[0] = fragment == null ? null : fragment.getMap();
            // More than one marker is taken as the stops being loaded.
            return map[0] != null && map[0].getMarkers().size() > 1;
        });
        return map[0];
    }

    /** Taps the stop named on the map and takes it from its card as pickup or drop-off. */
    public static void takeStop(MainActivity main, String name, boolean pickup) throws InterruptedException {
        GoogleMap map = map(main);
        // get() throws when no marker has that title, failing the test.
        Marker stop = map.getMarkers().stream().filter(m -> name.equals(m.getTitle())).findFirst().get();
        map.clickMarker(stop);
        // The card's pickup button shows once the stop is tapped.
        AppRun.waitFor(() -> main.findViewById(R.id.btn_set_pickup) != null);
        main.findViewById(pickup ? R.id.btn_set_pickup : R.id.btn_set_dropoff).performClick();
        // Waits for the search bar to show after the choice.
        AppRun.waitFor(() -> main.findViewById(R.id.tv_search_from) != null);
    }

    /** Opens the address search from that field of the search bar and picks the favourite saved at that address. */
    public static void pickFavourite(MainActivity main, int field, String address) throws Exception {
        main.findViewById(field).performClick();
        // The address search opens as the next activity.
        Activity search = AppRun.next(main);
        ((EditText) search.findViewById(R.id.activity_booking_search_autocomplete_search_input)).setText(address);
        RecyclerView results = search.findViewById(R.id.activity_booking_search_autocomplete_results);
        AppRun.waitFor(() -> results.getChildCount() > 0);
        // The first result is taken as the favourite at that address.
        results.getChildAt(0).performClick();
        // Picking a result closes the search screen.
        assertTrue(search.isFinishing());
    }

    /** Searches tomorrow at 10 with Go and waits for the propositions' cards, the first one chosen. */
    public static RecyclerView propositions(MainActivity main) throws InterruptedException {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Only the day and hour change, so minutes and seconds stay those of the current time.
        tomorrow.set(Calendar.HOUR_OF_DAY, 10);
        // the day and time step is HomeScreenTest's
        Ralbetia.INSTANCE.getBookingSearchService().getSearch().setDateTime(tomorrow.getTime());
        // The date is set on the search directly before Go is tapped.
        main.findViewById(R.id.block_actions).findViewById(R.id.button_go).performClick();
        AppRun.waitFor(() -> main.findViewById(R.id.list_ride_propositions) != null);
        RecyclerView cards = main.findViewById(R.id.list_ride_propositions);
        // Waits for the cards and for Go to be visible again, which marks the search as answered.
        AppRun.waitFor(() -> cards.getChildCount() > 0 && main.findViewById(R.id.button_go).getVisibility() == View.VISIBLE);
        return cards;
    }

    /**
     * Reads the text of the TextView with that id on the main screen.
     */
    public static String shown(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void stopsAndZonesAreDrawnAndATappedStopIsOfferedAsPickup() throws Exception {
        MainActivity main = AppRun.signedIn();
        GoogleMap map = map(main);
        // Zones are drawn as polygons, which can arrive after the stops.
        AppRun.waitFor(() -> !map.getPolygons().isEmpty());

        takeStop(main, "Mairie", true);
        // The departure is set in the search service and shown in the search bar.
        assertEquals("Mairie", Ralbetia.INSTANCE.getBookingSearchService().getDeparture().getName());
        assertEquals("Mairie", shown(main, R.id.tv_search_from));
    }

    @Test
    public void aTappedStopsCardCentresOnItAndClosesWithNoEndSet() throws Exception {
        MainActivity main = AppRun.signedIn();
        GoogleMap map = map(main);
        map.clickMarker(map.getMarkers().stream().filter(m -> "Mairie".equals(m.getTitle())).findFirst().get());
        // Waits for the close icon and for the camera to centre on the latitude expected for the
        // stop.
        AppRun.waitFor(() -> main.findViewById(R.id.imageView_close) != null && map.getCameraPosition().target.latitude == 47.322);

        main.findViewById(R.id.imageView_close).performClick();
        // Closing the card with no end set returns the search to its initial state.
        assertEquals(PBookingSearchService.State.INITIAL, Ralbetia.INSTANCE.getBookingSearchService().getState());
        assertTrue(main.findViewById(R.id.tv_home_search).isShown());
    }

    @Test
    public void aTappedStopIsShownOnceAndTheStopTappedBeforeStaysOnTheMap() throws Exception {
        MainActivity main = AppRun.signedIn();
        GoogleMap map = map(main);
        map.clickMarker(map.getMarkers().stream().filter(m -> "Mairie".equals(m.getTitle())).findFirst().get());
        AppRun.waitFor(() -> map.getCameraPosition().target.latitude == 47.322);
        // The tapped stop has one marker, not a second one for the selection.
        assertEquals(1, map.getMarkers().stream().filter(m -> "Mairie".equals(m.getTitle())).count());

        map.clickMarker(map.getMarkers().stream().filter(m -> "Place de la République".equals(m.getTitle())).findFirst().get());
        AppRun.waitFor(() -> map.getCameraPosition().target.latitude == 47.326);
        assertEquals(1, map.getMarkers().stream().filter(m -> "Place de la République".equals(m.getTitle())).count());
        // The stop tapped before keeps its single marker too.
        assertEquals(1, map.getMarkers().stream().filter(m -> "Mairie".equals(m.getTitle())).count());
    }

    @Test
    public void theLocationButtonCentresTheMapOnTheUsersPosition() throws Exception {
        MainActivity main = AppRun.signedIn();
        GoogleMap map = map(main);
        // asked once, on the first visit
        assertTrue(shadowOf(main).getLastRequestedPermission().requestedPermissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION));
        Location here = new Location("run");
        here.setLatitude(47.333);
        here.setLongitude(5.058);
        LocationServices.getFusedLocationProviderClient(main).setMockMode(true);
        // Mock mode makes the fused client report this fixed position.
        LocationServices.getFusedLocationProviderClient(main).setMockLocation(here);
        // the user allows it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Two grant results are given, one for each permission the request is expected to hold.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Waits until the position manager holds a location.
        AppRun.waitFor(() -> PositionManager.INSTANCE.getCurrentLocation() != null);

        main.findViewById(R.id.btn_home_location).performClick();
        AppRun.waitFor(() -> map.getCameraPosition().target.latitude == 47.333);
        // Longitude is compared with a delta of 0.0, so it must match exactly.
        assertEquals(5.058, map.getCameraPosition().target.longitude, 0.0);
    }

    @Test
    public void aFavouriteOnTheHomeSheetBecomesTheDestination() throws Exception {
        MainActivity main = AppRun.signedIn();
        map(main);
        // as the address search stores it when the user sets it as favourite
        Ralbetia.INSTANCE.setUserFavorite(new PPosition(PositionType.GOOGLE, "Home", "12 Rue Monge", 47.32, 5.03, null), 0);
        RecyclerView favorites = main.findViewById(R.id.recycler_favorites);
        AppRun.waitFor(() -> favorites.getChildCount() > 0);

        favorites.getChildAt(0).findViewById(R.id.btn_favorite).performClick();
        // Tapping a favourite sets it as the destination.
        assertEquals(PBookingSearchService.State.DESTINATION_SET, Ralbetia.INSTANCE.getBookingSearchService().getState());
        assertEquals("12 Rue Monge", ((PPosition) Ralbetia.INSTANCE.getBookingSearchService().getDestination()).getAddress());
        // The search bar shows the favourite's name, not its address.
        assertEquals("Home", shown(main, R.id.tv_search_to));
    }

    @Test
    public void aPastRideRepeatedFromTheHomeSheetSetsBothEnds() throws Exception {
        AppRun.signedIn();
        // the sheet lists the rides booked before the last two (get-customer-last-bookings from offset 2)
        for (int i = 0; i < 3; i++) RidesListsTest.book(server);
        // Landing again reloads the home sheet with the new bookings.
        MainActivity main = (MainActivity) AppRun.land();
        RecyclerView history = main.findViewById(R.id.recyclerView_history);
        AppRun.waitFor(() -> history.getChildCount() > 0);

        history.getChildAt(0).findViewById(R.id.btn_set_history_ride).performClick();
        // Repeating a past ride sets both ends at once.
        assertEquals(PBookingSearchService.State.PARAMETERS_SET, Ralbetia.INSTANCE.getBookingSearchService().getState());
        assertEquals("Gare Centrale", shown(main, R.id.tv_search_from));
        assertEquals("Hôpital Nord", shown(main, R.id.tv_search_to));
    }

    @Test
    public void anEmptyFavouriteOpensTheFavouritesEditor() throws Exception {
        MainActivity main = AppRun.signedIn();
        RecyclerView favorites = main.findViewById(R.id.recycler_favorites);
        // Waits for a second row, the empty favourite slot.
        AppRun.waitFor(() -> favorites.getChildCount() > 1);

        favorites.getChildAt(1).findViewById(R.id.btn_favorite).performClick();
        // An empty slot opens the favourites editor and leaves the search untouched.
        assertEquals(EditUserFavoritesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(PBookingSearchService.State.INITIAL, Ralbetia.INSTANCE.getBookingSearchService().getState());
    }

    @Test
    public void theSwappedSearchBringsPropositionsAndTheChosenOneGoesToBooking() throws Exception {
        MainActivity main = AppRun.signedIn();
        takeStop(main, "Place de la République", true);
        takeStop(main, "Mairie", false);
        // Swapping exchanges pickup and drop-off.
        main.findViewById(R.id.btn_swap_positions).performClick();
        assertEquals("Mairie", shown(main, R.id.tv_search_from));

        RecyclerView cards = propositions(main);
        // the next card, tapped, comes to the centre, up to the last one, which is the one booked
        List<?> propositions = Ralbetia.INSTANCE.getBookingSearchService().getSearch().getPropositions();
        // Taps each card from the second to the last, ending on the last one.
        for (int card = 1; card < propositions.size(); card++) {
            int next = card;
            cards.findViewHolderForAdapterPosition(next).itemView.performClick();
            // Waits until that card is current and scrolling has stopped.
            AppRun.waitFor(() -> ((DiscreteScrollView) cards).getCurrentItem() == next && cards.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
            View current = cards.findViewHolderForAdapterPosition(next).itemView;
            // The current card's centre must sit at the list's centre, with integer division on
            // both sides: width 1080 gives 540.
            assertEquals(cards.getWidth() / 2, (current.getLeft() + current.getRight()) / 2);
        }
        // Go books the card now in the centre, the last one.
        main.findViewById(R.id.button_go).performClick();

        Intent booking = shadowOf(main).getNextStartedActivity();
        assertTrue(booking.getComponent().getClassName().endsWith("RideActivity"));
        HashMap<?, ?> data = (HashMap<?, ?>) booking.getSerializableExtra("extra-hashmap");
        List<?> chosen = (List<?>) data.get("extra-propositions-list");
        // The first ride passed to the booking screen has the id of the last proposition.
        assertEquals(((io.ralbetia.models.backend.PProposition) propositions.get(propositions.size() - 1)).getId(), ((app.model.Ride) chosen.get(0)).getId());
    }

    @Test
    public void aDepartureChangedAfterTheAnswerIsMarkedAndWalkedFromAtItsNewPlace() throws Exception {
        MainActivity main = AppRun.signedIn();
        GoogleMap map = map(main);
        // as the address search stores them when the user sets them as favourites
        Ralbetia.INSTANCE.setUserFavorite(new PPosition(PositionType.GOOGLE, "Home", "12 Rue Monge", 47.3235, 5.0395, null), 0);
        // Two favourites in slots 0 and 1.
        Ralbetia.INSTANCE.setUserFavorite(new PPosition(PositionType.GOOGLE, "Work", "4 Rue Buffon", 47.3215, 5.0425, null), 1);
        takeStop(main, "Place de la République", false);
        pickFavourite(main, R.id.tv_search_from, "12 Rue Monge");
        propositions(main);
        // Back leaves the propositions for the step before, so the departure can be changed.
        main.onBackPressed();

        pickFavourite(main, R.id.tv_search_from, "4 Rue Buffon");
        // The departure marker is found by its icon resource.
        Marker departure = map.getMarkers().stream().filter(m -> m.getIcon() != null && m.getIcon().resourceId == R.drawable.dot_departure).findFirst().get();
        // The marker moved to the new departure's coordinates.
        assertEquals(new LatLng(47.3215, 5.0425), departure.getPosition());
        // the answer has the same pickup, Mairie, and its walk starts at the new departure
        propositions(main);
        // A patterned polyline, the walk, must start at the departure marker's new position.
        AppRun.waitFor(() -> map.getPolylines().stream().anyMatch(line -> line.getPattern() != null && line.getPoints().get(0).equals(departure.getPosition())));
    }

    @Test
    public void backStepsTheSearchBackThenLeavesTheApp() throws Exception {
        MainActivity main = AppRun.signedIn();
        takeStop(main, "Mairie", true);
        takeStop(main, "Place de la République", false);

        // With both ends set, back clears the drop-off only.
        main.onBackPressed();
        assertEquals(PBookingSearchService.State.DEPARTURE_SET, Ralbetia.INSTANCE.getBookingSearchService().getState());
        // The toolbar's first image button resets the search to its initial state.
        AppRun.findFirst(main.findViewById(R.id.toolbar), android.widget.ImageButton.class).performClick();
        assertEquals(PBookingSearchService.State.INITIAL, Ralbetia.INSTANCE.getBookingSearchService().getState());
        assertTrue(main.findViewById(R.id.tv_home_search).isShown());
        main.onBackPressed();
        // Back from the initial state finishes the activity.
        assertTrue(main.isFinishing());
    }
}
