/*
 * Walks a signed-up user through the searches the home map opens, reading the results from the
 * shared booking search service and the home's fields. The address search is exercised by a picked
 * stop, a typed address geocoded on Done, and the device's mocked location. The day, passengers
 * and personal equipment are each set in their picker screen. The map settings switch is shown
 * hiding and restoring a stop marker. Two searches with no fitting ride cover the toast and the
 * fixed-line dialog. Helpers find enabled, shown text views depth first and page the calendar's
 * week strip until a given day appears; tapDay is also used by other tests.
 */
package io.ralbetia.padamvx.bookingsearch.mapsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static io.ralbetia.padamvx.utils.map.HomeMapTest.shown;
import static io.ralbetia.padamvx.utils.map.HomeMapTest.takeStop;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.kizitonwose.calendarview.CalendarView;

import di.providers.Analytics;

import io.ralbetia.Ralbetia;
import io.ralbetia.models.backend.PPosition;
import io.ralbetia.padamvx.App;
import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.AppTest;
import io.ralbetia.padamvx.MainActivity;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.map.assistancemap.HelpWebviewActivity;
import io.ralbetia.padamvx.utils.map.HomeMapTest;
import io.ralbetia.padamvx.utils.map.PositionManager;
import io.ralbetia.services.PBookingSearchService;
import io.ralbetia.services.PositionType;
import io.ralbetia.services.RequestType;
import io.ralbetia.services.TimeRestrictionType;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The search screens the home map opens, as a signed-up user reaches them: the address search, the date and
 * time, the passengers, the personal equipment, the map settings; and the search's answer when no ride fits.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends AppTest {
    /**
     * Fetches the service from Ralbetia.INSTANCE on every call, so assertions see whatever the
     * app's screens last left in that shared service.
     */
    private static PBookingSearchService search() {
        return Ralbetia.INSTANCE.getBookingSearchService();
    }

    @Test
    public void aTypedAddressSuggestsStopsAndThePickedOneBecomesTheDestination() throws Exception {
        MainActivity main = AppRun.signedIn();
        // Polled because clicking before the search view exists would throw on a null view.
        AppRun.waitFor(() -> main.findViewById(R.id.tv_home_search) != null);
        main.findViewById(R.id.tv_home_search).performClick();
        Activity autocomplete = AppRun.next(main);

        ((EditText) autocomplete.findViewById(R.id.activity_booking_search_autocomplete_search_input)).setText("Gare");
        RecyclerView results = autocomplete.findViewById(R.id.activity_booking_search_autocomplete_results);
        // a stop's row shows its address
        AppRun.waitFor(() -> find(results, "1 place de la Gare, Valmont") != null);
        View row = find(results, "1 place de la Gare, Valmont");
        while (row.getParent() != results) row = (View) row.getParent();
        row.performClick();

        assertTrue(autocomplete.isFinishing());
        assertEquals("Gare Centrale", search().getDestination().getName());
        assertEquals("Gare Centrale", shown(main, R.id.tv_search_to));
    }

    @Test
    public void aTypedAddressIsGeocodedIntoTheDestinationOnDone() throws Exception {
        MainActivity main = AppRun.signedIn();
        AppRun.waitFor(() -> main.findViewById(R.id.tv_home_search) != null);
        main.findViewById(R.id.tv_home_search).performClick();
        Activity autocomplete = AppRun.next(main);
        EditText field = autocomplete.findViewById(R.id.activity_booking_search_autocomplete_search_input);

        // Done on an empty field must give a toast, and this is checked before any address is
        // typed.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("search_address_empty_error", ShadowToast.getTextOfLatestToast());
        field.setText("place de la Gare");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);

        assertTrue(autocomplete.isFinishing());
        // The geocoded destination arrives later, so it is polled for. The latitude delta of 0.0
        // makes the comparison exact.
        AppRun.waitFor(() -> search().getDestination() != null);
        // The destination is cast to PPosition to read its address, which holds the typed text as
        // given.
        assertEquals("place de la Gare", ((PPosition) search().getDestination()).getAddress());
        assertEquals(47.323, search().getDestination().getPosition().getLatitude(), 0.0);
    }

    @Test
    public void theAddressSearchOffersTheUsersPosition() throws Exception {
        MainActivity main = AppRun.signedIn();
        // Fine location is granted and the fused provider is given a mock position of 47.306,
        // 5.042 before the search screen opens, so the use-my-location row has a position to
        // offer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location("run");
        here.setLatitude(47.306);
        here.setLongitude(5.042);
        LocationServices.getFusedLocationProviderClient(main).setMockMode(true);
        LocationServices.getFusedLocationProviderClient(main).setMockLocation(here);
        AppRun.waitFor(() -> main.findViewById(R.id.tv_home_search) != null);
        main.findViewById(R.id.tv_home_search).performClick();
        Activity autocomplete = AppRun.next(main);

        RecyclerView results = autocomplete.findViewById(R.id.activity_booking_search_autocomplete_results);
        AppRun.waitFor(() -> find(results, "ACTION_USE_MY_LOCATION") != null);
        View row = find(results, "ACTION_USE_MY_LOCATION");
        while (row.getParent() != results) row = (View) row.getParent();
        row.performClick();

        // Polled rather than checked at once, since the screen finishes only after the location
        // step completes.
        AppRun.waitFor(autocomplete::isFinishing);
        assertEquals(PositionType.GEOLOCATION, search().getDestination().getType());
        // Longitude 5.042 equals the mock location set above, which shows the destination was
        // taken from it.
        assertEquals(5.042, search().getDestination().getPosition().getLongitude(), 0.0);
    }

    @Test
    public void theChosenDayAndTimeGoToTheSearch() throws Exception {
        MainActivity main = AppRun.signedIn();
        takeStop(main, "Mairie", true);
        main.findViewById(R.id.tv_calendar).performClick();
        Activity picker = AppRun.next(main);

        // Tomorrow is computed by the same Calendar arithmetic as tapDay. Only the day of year is
        // compared, so the picker's time plays no part.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        tapDay(picker, 1);
        picker.findViewById(R.id.btn_confirm_date).performClick();

        assertTrue(picker.isFinishing());
        // Choosing a day switches the search's request type to DATE.
        assertEquals(RequestType.DATE, search().getSearch().getRequestType());
        Calendar chosen = Calendar.getInstance();
        chosen.setTime(search().getSearch().getDateTime());
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), chosen.get(Calendar.DAY_OF_YEAR));
    }

    @Test
    public void aChosenDayInALaterWeekStaysChoosable() throws Exception {
        MainActivity main = AppRun.signedIn();
        takeStop(main, "Mairie", true);
        main.findViewById(R.id.tv_calendar).performClick();
        Activity picker = AppRun.next(main);

        // the last bookable day (5 days ahead); its week is drawn again once chosen, in a reused row
        tapDay(picker, 5);
        // Idling the main looper runs the redraw posted after the selection before the day is
        // looked up again.
        shadowOf(Looper.getMainLooper()).idle();
        Calendar last = Calendar.getInstance();
        last.add(Calendar.DAY_OF_MONTH, 5);
        // The day is found again by its day-of-month text, because the tapped view may have been
        // reused. Five days from the 28th of a 30-day month gives "3".
        View chosen = find(AppRun.findFirst(picker.findViewById(android.R.id.content), CalendarView.class), String.valueOf(last.get(Calendar.DAY_OF_MONTH)));
        // A null here means no enabled, shown view with that number exists in the calendar.
        assertTrue(chosen != null && chosen.isSelected());
    }

    /** Taps the day that many days from today in the screen's calendar, once drawn, swiping the week strip on until it shows. */
    public static void tapDay(Activity picker, int days) {
        // Calendar.add rolls over months, so days 2 from the 30th of a 31-day month gives the text
        // "1".
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        String text = String.valueOf(day.get(Calendar.DAY_OF_MONTH));
        shadowOf(Looper.getMainLooper()).idle();
        // The first CalendarView under the content view is used as a RecyclerView so it can be
        // scrolled horizontally.
        RecyclerView weeks = (RecyclerView) AppRun.findFirst(picker.findViewById(android.R.id.content), CalendarView.class);
        // At most six scrolls of one full width, idling after each so the new week is bound. If
        // the day never shows, find returns null and the click below throws a
        // NullPointerException.
        for (int i = 0; i < 6 && find(weeks, text) == null; i++) {
            weeks.scrollBy(weeks.getWidth(), 0);
            shadowOf(Looper.getMainLooper()).idle();
        }
        find(weeks, text).performClick();
    }

    /** The enabled, shown text view that reads text, depth first, or null. */
    private static View find(View view, String text) {
        // A view's own text is checked before its children, and contentEquals compares characters,
        // so a non-String CharSequence still matches.
        if (view instanceof TextView && view.isEnabled() && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            // Children are searched in index order, and the first match found is returned.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void anAddedPassengerGoesToTheSearch() throws Exception {
        MainActivity main = AppRun.signedIn();
        takeStop(main, "Mairie", true);
        // The count is read before the screen opens, so the test checks an increase of one rather
        // than an absolute number.
        int before = search().getSearch().getRequestedStandardSeats();
        main.findViewById(R.id.tv_seats).performClick();
        Activity seats = AppRun.next(main);

        RecyclerView rows = seats.findViewById(R.id.recyclerview_seat);
        // Rows appear only after the seat screen's list is bound, so the first row is waited for
        // before its plus button is used.
        AppRun.waitFor(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).findViewById(R.id.btn_plus).performClick();
        seats.findViewById(R.id.button_validate).performClick();

        assertTrue(seats.isFinishing());
        assertEquals(before + 1, search().getSearch().getRequestedStandardSeats());
    }

    @Test
    public void theEquipmentStepListsTheOperatorsEquipmentsShowsThePolicyAndClosesOnValidate() throws Exception {
        MainActivity main = AppRun.signedIn();
        takeStop(main, "Mairie", true);
        // the territory operator's equipments, fetched with their categories when the home opens
        AppRun.waitFor(() -> Analytics.getBookingManager().selection.personalEquipments.size() == 2);
        // Waiting for two equipments in the booking manager's selection makes the screen open with
        // both types already loaded, which lets the row count below reach 2.
        main.findViewById(R.id.tv_personal_items).performClick();
        Activity equipment = AppRun.next(main);
        RecyclerView rows = equipment.findViewById(R.id.rv_equipment_types);
        AppRun.waitFor(() -> rows.getChildCount() == 2);
        // The first text of row 0 and of row 1 fixes their order: pushchair first, then large
        // luggage.
        assertEquals(List.of("Pushchair", "Large luggage"), List.of(AppRun.texts(rows.getChildAt(0)).get(0), AppRun.texts(rows.getChildAt(1)).get(0)));
        // a pushchair takes one of the two pushchair places of a bus
        rows.getChildAt(0).findViewById(R.id.btn_plus).performClick();
        rows.getChildAt(0).findViewById(R.id.btn_plus).performClick();
        // After two taps the plus button is disabled, so the count stops at the two places
        // mentioned above.
        assertFalse(rows.getChildAt(0).findViewById(R.id.btn_plus).isEnabled());

        equipment.findViewById(R.id.tv_see_equipment_policy).performClick();
        // The policy link travels inside a HashMap extra named "extra-hashmap", under the key
        // "extra-url".
        Intent policy = shadowOf(equipment).getNextStartedActivity();
        assertEquals(HelpWebviewActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("https://valmont.example/equipment-policy", ((HashMap<?, ?>) policy.getSerializableExtra("extra-hashmap")).get("extra-url"));
        equipment.findViewById(R.id.button_validate).performClick();
        assertTrue(equipment.isFinishing());
        // After validation, the selection's first equipment carries sequence 2, matching the two
        // taps.
        assertEquals(2, Analytics.getBookingManager().selection.personalEquipments.get(0).sequence);
    }

    /** Opens the map settings from the search bar, flips the stops' switch, validates and comes back to the map. */
    private static void flipStops(MainActivity main) throws Exception {
        // AppRun.next(main) yields the settings screen that this click started.
        main.findViewById(R.id.btn_map_settings).performClick();
        Activity settings = AppRun.next(main);
        settings.findViewById(R.id.switch_nodes_display).performClick();
        // The settings screen is validated with its own btn_confirm_date button, and it must
        // finish.
        settings.findViewById(R.id.btn_confirm_date).performClick();
        assertTrue(settings.isFinishing());
        // the home map comes back to the front
        main.getSupportFragmentManager().findFragmentById(main.getFragmentFrameIdRes()).onResume();
    }

    @Test
    public void theMapSettingsHideAndShowTheStops() throws Exception {
        MainActivity main = AppRun.signedIn();
        takeStop(main, "Mairie", true);
        // The map is taken before any flip, so later checks read markers from that same GoogleMap
        // instance.
        GoogleMap map = HomeMapTest.map(main);
        flipStops(main);

        // The preference is read with a default of true, so false after one flip means the stops
        // are hidden.
        assertFalse(App.ralbetiaStorage.preferences.getBoolean("app_user_map_settings_nodes_display", true));
        // Markers are polled by title because the map redraws its stops only after it resumes.
        AppRun.waitFor(() -> map.getMarkers().stream().noneMatch(m -> "Place de la République".equals(m.getTitle())));

        flipStops(main);
        AppRun.waitFor(() -> map.getMarkers().stream().anyMatch(m -> "Place de la République".equals(m.getTitle())));
    }

    /** Signs up and searches from Mairie to Place de la République tomorrow at that time, leaving or arriving, with Go. */
    private static void searchTomorrow(int hour, int minute, TimeRestrictionType restriction) throws Exception {
        MainActivity main = AppRun.signedIn();
        takeStop(main, "Mairie", true);
        takeStop(main, "Place de la République", false);
        // Starting from now and moving one day ahead, only the hour and minute are set; seconds
        // and milliseconds keep their current values.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        day.set(Calendar.HOUR_OF_DAY, hour);
        day.set(Calendar.MINUTE, minute);
        // The date and the time restriction are written straight to the search object, bypassing
        // the picker screens.
        search().getSearch().setDateTime(day.getTime());
        search().getSearch().setTimeRestriction(restriction);
        // The Go button is looked up inside block_actions, so only that block's button is pressed.
        main.findViewById(R.id.block_actions).findViewById(R.id.button_go).performClick();
    }

    @Test
    public void aSearchWithNoRideShowsTheServersMessage() throws Exception {
        // after the last pickup, and after line A's last run in the territory's time zone too
        searchTomorrow(22, 0, TimeRestrictionType.DEPARTURE);
        AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No ride is available around this time.", ShadowToast.getTextOfLatestToast());
        // After the no-ride answer, the service's state is back to PARAMETERS_SET.
        assertEquals(PBookingSearchService.State.PARAMETERS_SET, search().getState());
    }

    @Test
    public void aSearchWithNoRideButAFixedLineTellsOfTheLine() throws Exception {
        // arriving before the on-demand service's first drop-off, while line A runs from 06:30
        searchTomorrow(6, 10, TimeRestrictionType.ARRIVAL);
        // Polls until a dialog is showing whose decor view contains the FIXED_LINES_BODY text.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("FIXED_LINES_BODY"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button's effect is seen in the only_fixed_lines_popup preference, which is
        // read with a default of false and must turn true.
        AppRun.waitFor(() -> App.ralbetiaStorage.preferences.getBoolean("only_fixed_lines_popup", false));
    }
}
