/*
 * Checks the discount-ticket sheet of the payment screen for a three-seat ride. It taps the plus
 * buttons past the passenger count and verifies the counters stop there. It then validates the
 * sheet and checks that the repriced total and the per-ticket lines come back from the app. The
 * helpers lay out RecyclerViews by hand so their rows exist to be found.
 */
package io.ralbetia.padamvx.payment.payride;

import static io.ralbetia.padamvx.payment.payride.PayRideTest.chooseProposition;
import static io.ralbetia.padamvx.payment.payride.PayRideTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.DiscountOffer;

import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.AppTest;
import io.ralbetia.padamvx.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Discount tickets on the payment screen: counters capped by the passengers, prices asked again and shown line by line.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscountTicketsTest extends AppTest {
    /** The list, laid out as shown. */
    private static RecyclerView laidOut(RecyclerView rows) {
        // The list is measured at a fixed 1080 px width and at most 2000 px height. Without
        // measure and layout, a RecyclerView in a test creates no children and getChildAt returns
        // null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, 2000);
        return rows;
    }

    /** The counter row of the sheet's list. */
    private static View row(Dialog sheet, int list) {
        // Only the first child is used, so each list is assumed to show its single counter row
        // first.
        return laidOut(sheet.findViewById(list)).getChildAt(0);
    }

    @Test
    public void ticketsAreCappedByThePassengersAndThePriceIsAskedAgain() throws Exception {
        PayRideActivity pay = (PayRideActivity) chooseProposition(3, 10);
        AppRun.waitFor(() -> pay.findViewById(R.id.btn_reduction).getVisibility() == View.VISIBLE);
        // no ticket chosen yet: nothing applied
        assertEquals("paymentActivityPromoButton", ((TextView) pay.findViewById(R.id.btn_reduction)).getText().toString());
        pay.findViewById(R.id.btn_reduction).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Two taps on each counter ask for four tickets for three passengers. tap skips a disabled
        // button, so a capped counter simply stays put.
        for (int i = 0; i < 2; i++) tap(row(sheet, R.id.recycler_view_discount).findViewById(R.id.btn_plus));
        for (int i = 0; i < 2; i++) tap(row(sheet, R.id.recycler_view_flat_fare).findViewById(R.id.btn_plus));
        assertEquals("2", ((TextView) row(sheet, R.id.recycler_view_discount).findViewById(R.id.tv_number)).getText().toString());
        // The first list took two tickets, so only one of the three passengers is left for the
        // second list.
        assertEquals("1", ((TextView) row(sheet, R.id.recycler_view_flat_fare).findViewById(R.id.tv_number)).getText().toString());

        sheet.findViewById(R.id.buttonValidate).performClick();
        TextView total = pay.findViewById(R.id.tv_discounted_price);
        // €9.51 is the three-seat price before tickets, so the wait ends when the repriced total
        // arrives.
        AppRun.waitFor(() -> !total.getText().toString().equals("€9.51"));
        // two students at a quarter off, one senior at 1.00 off: the summary's lines and the ride's details follow
        assertEquals("€6.93", total.getText().toString());
        assertEquals(List.of("Student", "x2", "4.76 EUR", "Senior", "x1", "2.17 EUR"), AppRun.texts(laidOut(pay.findViewById(R.id.recycler_invoice_reductions))));
        assertTrue(AppRun.texts(laidOut(pay.findViewById(R.id.recycler_bookings_details))).contains("€6.93"));
        int passengers = 0;
        // The selected offers' passenger counts add up to 2 + 1, matching the three requested
        // seats.
        for (DiscountOffer offer : pay.selectedPropositions) passengers += offer.passengersNumber;
        assertEquals(3, passengers);
    }
}
