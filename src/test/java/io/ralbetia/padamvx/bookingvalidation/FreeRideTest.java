/*
 * Books a free ride through PayRideTest's chooseProposition and checks that it skips payment. It
 * expects the free ride screen to open, the upcoming ride to follow, and the server's next
 * bookings request to carry a zero amount. A pause and resume then must not start another send,
 * which is checked by the latest dialog staying the same instance.
 */
package io.ralbetia.padamvx.bookingvalidation;

import static io.ralbetia.padamvx.payment.payride.PayRideTest.chooseProposition;
import static io.ralbetia.padamvx.payment.payride.PayRideTest.nextBookings;
import static io.ralbetia.padamvx.payment.payride.PayRideTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Dialog;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;

import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.AppTest;
import io.ralbetia.padamvx.rideinfo.upcomingride.UpcomingRideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A free ride (the territory's first rides of the day cost nothing): booked without payment, then its booking opens.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeRideTest extends AppTest {
    @Test
    public void aFreeRideIsBookedWithoutPaymentAndOpens() throws Exception {
        // This proposition leads to FreeRideActivity instead of a payment screen.
        Activity free = chooseProposition(1, 6);
        assertEquals(FreeRideActivity.class, free.getClass());
        assertEquals(UpcomingRideActivity.class.getName(), opened(free).getComponent().getClassName());
        JsonObject booked = nextBookings(server).getAsJsonArray("bookings").get(0).getAsJsonObject();
        // The amount is compared to 0.0 within 0.001.
        assertEquals(0.0, booked.getAsJsonObject("payment").get("amount").getAsDouble(), 0.001);
        // back on the screen: the ride is not sent again (no new loading dialog)
        Dialog loading = ShadowDialog.getLatestDialog();
        // The instrumentation calls onPause and then onResume. assertSame compares dialog
        // instances, so any new loading dialog shown on resume would fail the check.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(free);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(free);
        assertSame(loading, ShadowDialog.getLatestDialog());
    }
}
