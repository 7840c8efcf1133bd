/*
 * Pays a ride on board through the pay-ride flow, moves that booking two days into the past on the
 * local server, and fetches the past bookings through the app's API. It opens the first one in the
 * ride details the way the past rides list does. It then follows the payment infos button to the
 * invoice and checks the amount and the payment mode shown there.
 */
package io.ralbetia.padamvx.rideinfo.paymentinvoice;

import static io.ralbetia.padamvx.payment.payride.PayRideTest.chooseProposition;
import static io.ralbetia.padamvx.payment.payride.PayRideTest.nextBookings;
import static io.ralbetia.padamvx.payment.payride.PayRideTest.opened;
import static io.ralbetia.padamvx.payment.payride.PayRideTest.pickMode;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import io.ralbetia.Ralbetia;
import io.ralbetia.models.backend.PBooking;
import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.AppTest;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.rideinfo.rides.RideDetailsActivity;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A past ride's payment invoice, opened from its details as the past rides list opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingPaymentInvoiceTest extends AppTest {
    @Test
    public void aPastRidesInvoiceShowsItsAmountAndHowItWasPaid() throws Exception {
        Activity pay = chooseProposition(1, 10);
        pickMode(pay, "LABEL_PAY_ONBOARD");
        pay.findViewById(R.id.btn_pay).performClick();
        opened(pay);
        // The id comes from the server's next bookings, and an offset of -2 * 24 * 60 is 2880
        // minutes, two days back, so the ride counts as past.
        server.moveBooking(nextBookings(server).getAsJsonArray("bookings").get(0).getAsJsonObject().get("id").getAsInt(), -2 * 24 * 60);
        AtomicReference<List<PBooking>> past = new AtomicReference<>();
        // Both callbacks are Kotlin functions, so they must return Unit.INSTANCE. The error
        // callback leaves past null, so after a failure the condition waited on below never holds.
        Ralbetia.INSTANCE.getApi().getPastBookings(0, list -> { past.set(list); return Unit.INSTANCE; }, (message, code) -> Unit.INSTANCE);
        AppRun.waitFor(() -> past.get() != null);
        HashMap<String, Object> extras = new HashMap<>();
        // The details screen receives the booking and the fragment to show together, in one hash
        // map under extra-hashmap.
        extras.put("extra-booking-details", past.get().get(0));
        extras.put("extra-fragment-name", "Fragment_PAST_DETAIL_RIDE");
        Activity details = AppRun.start(new Intent(pay, RideDetailsActivity.class).putExtra("extra-hashmap", extras));

        details.findViewById(R.id.btn_payment_infos).performClick();
        Activity invoice = AppRun.next(details);
        List<String> shown = AppRun.texts(invoice.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("€3.17"));
        // paid on board: the server's CASH
        assertTrue(shown.toString(), shown.containsAll(List.of("paid_by", "onboard")));
    }
}
