package io.ralbetia.padamvx.bookingvalidation;

import static io.ralbetia.padamvx.payment.payride.PayRideTest.chooseProposition;
import static io.ralbetia.padamvx.payment.payride.PayRideTest.nextBookings;
import static io.ralbetia.padamvx.payment.payride.PayRideTest.opened;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.gson.JsonObject;

import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.AppTest;
import io.ralbetia.padamvx.rideinfo.upcomingride.UpcomingRideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A free ride (the territory's first rides of the day cost nothing): booked without payment, then its booking opens.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeRideTest extends AppTest {
    @Test
    public void aFreeRideIsBookedWithoutPaymentAndOpens() throws Exception {
        Activity free = chooseProposition(1, 6);
        assertEquals(FreeRideActivity.class, free.getClass());
        assertEquals(UpcomingRideActivity.class.getName(), opened(free).getComponent().getClassName());
        JsonObject booked = nextBookings(server).getAsJsonArray("bookings").get(0).getAsJsonObject();
        assertEquals(0.0, booked.getAsJsonObject("payment").get("amount").getAsDouble(), 0.001);
    }
}
