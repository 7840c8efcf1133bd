package io.ralbetia.padamvx.navigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Date;

import io.ralbetia.Ralbetia;
import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.AppTest;
import io.ralbetia.padamvx.MainActivity;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.utils.map.HomeMapTest;
import io.ralbetia.services.PBookingSearchService;
import io.ralbetia.utils.DateFormatter;

import static org.junit.Assert.assertEquals;

/**
 * The home link opened with the app closed. In a class of its own: a home map left open by an earlier test of the
 * same JVM hears the launcher's parameter reload as a territory change and clears the search.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLinkTest extends AppTest {
    @Test
    public void homeLinkShowsItsGeocodedAddressesSeatsAndTimeOnTheHomeMap() throws Exception {
        // the app is closed; its user, signed up before, opens the link
        AppRun.land();
        Ralbetia.INSTANCE.setToken(DeeplinkTest.call(server, "signup", "{\"first_name\":\"Ana\",\"last_name\":\"Lee\",\"email\":\"ana@example.org\","
                + "\"phone_number\":\"\",\"opt_in_market\":false,\"password\":\"secret123\",\"password_confirmation\":\"secret123\"}").get("token").getAsString());
        Date time = Date.from(LocalDate.now().plusDays(1).atTime(10, 0).toInstant(ZoneOffset.UTC));
        MainActivity main = (MainActivity) AppRun.next(AppRun.next(AppRun.start(DeeplinkTest.link("home?departure_address=Gare%20Centrale&destination_address=H%C3%B4pital%20Nord"
                + "&requested_seats=2&requested_departure_time=" + LocalDate.now().plusDays(1) + "T10:00:00Z"))));
        AppRun.waitFor(() -> main.findViewById(R.id.tv_search_to) != null && !HomeMapTest.shown(main, R.id.tv_search_to).isEmpty());
        assertEquals("Gare Centrale", HomeMapTest.shown(main, R.id.tv_search_from));
        assertEquals("H\u00f4pital Nord", HomeMapTest.shown(main, R.id.tv_search_to));
        assertEquals(DateFormatter.INSTANCE.formatDateWithoutYear(time) + ". time_restriction_departure " + DateFormatter.INSTANCE.formatTime(time, 3),
                HomeMapTest.shown(main, R.id.tv_calendar));
        // the seats label's text is its id, so the count is read where the bar reads it
        PBookingSearchService.Search search = Ralbetia.INSTANCE.getBookingSearchService().getSearch();
        assertEquals(2, search.getRequestedStandardSeats());
        assertEquals(47.3230, search.getDeparture().getPosition().getLatitude(), 1e-9);
        assertEquals(5.0350, search.getDestination().getPosition().getLongitude(), 1e-9);
    }
}
