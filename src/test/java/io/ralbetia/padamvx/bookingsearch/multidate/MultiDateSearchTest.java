/*
 * Runs multi-date searches from the home map. searchTwoDates switches the calendar to multi-date,
 * taps days, sets the hour through a TimePickerDialog, confirms and presses Go. The @Before resets
 * the shared search controller to a single date first, because its selection outlives each test's
 * app. The helpers imported from PayRideTest carry the pay-on-board path to the server's next
 * bookings request. A late hour leads to the no-ride toast with no screen opened. With the token
 * cleared, the book button leads through a sign-in sheet to phone validation.
 */
package io.ralbetia.padamvx.bookingsearch.multidate;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import di.providers.Analytics;
import io.ralbetia.Ralbetia;
import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.AppTest;
import io.ralbetia.padamvx.MainActivity;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.phoneverification.ValidatePhoneActivity;

import java.util.Collections;
import java.util.Date;

import static io.ralbetia.padamvx.bookingsearch.mapsearch.HomeScreenTest.tapDay;
import static io.ralbetia.padamvx.payment.payride.PayRideTest.nextBookings;
import static io.ralbetia.padamvx.payment.payride.PayRideTest.opened;
import static io.ralbetia.padamvx.payment.payride.PayRideTest.pickMode;
import static io.ralbetia.padamvx.utils.map.HomeMapTest.takeStop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Several dates searched at once from the home map's Go button, and booked together from the
 * multi-date propositions; a date without a ride shows the server's message instead; signed out,
 * the book button asks for a sign-in first.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiDateSearchTest extends AppTest {
    @Before
    public void searchOneDate() {
        // A new run's search has one date (the app's search outlives each test's app)
        Analytics.getSearchController().selection.dates = Collections.singletonList(new Date());
    }

    /** Signs up, sets both ends on the map, chooses tomorrow and the day after at that hour and presses Go. */
    private static MainActivity searchTwoDates(int hour) throws Exception {
        MainActivity main = AppRun.signedIn();
        takeStop(main, "Mairie", true);
        takeStop(main, "Place de la République", false);
        main.findViewById(R.id.tv_calendar).performClick();
        Activity picker = AppRun.next(main);
        // The multi-date switch is turned on before any day is tapped, so the taps build a set of
        // dates.
        picker.findViewById(R.id.switch_multidate).performClick();
        // Days 0, 1 and 2 are tapped while today is the one date selected by the @Before, and the
        // propositions below are expected to number two.
        tapDay(picker, 0);
        tapDay(picker, 1);
        tapDay(picker, 2);
        picker.findViewById(R.id.tv_time_value).performClick();
        // The time field opens a TimePickerDialog, taken as the latest dialog. updateTime sets the
        // hour with minute 0, and the positive button applies it.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        picker.findViewById(R.id.btn_confirm_date).performClick();
        assertTrue(picker.isFinishing());

        main.findViewById(R.id.block_actions).findViewById(R.id.button_go).performClick();
        return main;
    }

    @Test
    public void twoDatesAreSearchedTogetherAndBothBooked() throws Exception {
        // At 10:00 both dates have a ride, so Go opens the multi-date propositions screen with two
        // trips.
        Activity proposals = AppRun.next(searchTwoDates(10));
        assertEquals(MultidatePropositionsActivity.class, proposals.getClass());
        assertEquals(2, ((RecyclerView) proposals.findViewById(R.id.rvProposedTrips)).getAdapter().getItemCount());

        proposals.findViewById(R.id.btn_validate_multiple).performClick();
        Activity pay = AppRun.next(proposals);
        pickMode(pay, "LABEL_PAY_ONBOARD");
        pay.findViewById(R.id.btn_pay).performClick();
        opened(pay);
        // The server's next bookings request holds two bookings, one for each proposed trip.
        assertEquals(2, nextBookings(server).getAsJsonArray("bookings").size());
    }

    @Test
    public void aDateWithNoRideShowsTheServersMessageAndNoPropositions() throws Exception {
        // At 23:00 no ride fits, so the server's message is shown as a toast.
        MainActivity main = searchTwoDates(23);
        AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No ride is available around this time.", ShadowToast.getTextOfLatestToast());
        // no screen opens (a permission request may be all that was asked)
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) assertEquals(null, next.getComponent());
    }

    @Test
    public void signedOutTheBookButtonSignsInThenAsksForPhoneValidation() throws Exception {
        Activity proposals = AppRun.next(searchTwoDates(10));
        // The token is cleared only after the propositions have loaded, so the sign-out affects
        // just the book button.
        Ralbetia.INSTANCE.setToken(null);

        proposals.findViewById(R.id.btn_validate_multiple).performClick();
        // The book button shows a sign-in sheet as the latest dialog, and its fields are filled
        // through its decor view.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) sheet.findViewById(R.id.tied_email)).setText("ana@example.org");
        ((TextView) sheet.findViewById(R.id.tied_password)).setText("secret123");
        sheet.findViewById(R.id.btn_sign_in).performClick();
        assertEquals(ValidatePhoneActivity.class, AppRun.next(proposals).getClass());
        // A successful sign-in sets a new token and then opens phone validation from the
        // propositions screen.
        assertTrue(Ralbetia.INSTANCE.getToken() != null);
    }
}
