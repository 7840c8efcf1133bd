/*
 * Checks the promo code of the payment screen on a one-seat ride priced at €3.17. A code the
 * server knows adds a summary line, lowers the total and shows the initial price beside it.
 * Clearing the code restores the price and the entry field, and an unknown code only shows a
 * toast.
 */
package io.ralbetia.padamvx.payment.payride;

import static io.ralbetia.padamvx.payment.payride.PayRideTest.chooseProposition;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.AppTest;
import io.ralbetia.padamvx.R;
import io.ralbetia.ralbetia_android_design_system_module.pui.editText.PUIPromoCodeField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The promo code of the payment screen (check-promo-code, then the prices with the code) and the price summary it
 * changes.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoCodeTest extends AppTest {
    /**
     * Reads a TextView's current text by id.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void apply(Activity pay, String code) {
        PUIPromoCodeField field = pay.findViewById(R.id.component_promo_code);
        field.getInput().setText(code);
        // The field's own button is found as its first Button, since the field exposes only its
        // input here.
        AppRun.findFirst(field, android.widget.Button.class).performClick();
    }

    @Test
    public void aCodeShowsInTheSummaryWithTheStruckPriceAndClearingItRestoresThePrice() throws Exception {
        Activity pay = chooseProposition(1, 10);
        apply(pay, "ONEOFF");
        // The code name becomes visible only once check-promo-code and the new prices are back.
        AppRun.waitFor(() -> pay.findViewById(R.id.tv_promo_code_name).getVisibility() == View.VISIBLE);
        assertEquals("LABEL_CODEONEOFF", text(pay, R.id.tv_promo_code_name));
        assertEquals("-€1.00", text(pay, R.id.tv_promo_code_value));
        // €3.17 − €1.00 gives €2.17, and the initial total stays at €3.17 for comparison.
        assertEquals("€2.17", text(pay, R.id.tv_discounted_price));
        assertEquals("€3.17", text(pay, R.id.tv_initial_total_price));

        pay.findViewById(R.id.imageView_clear_promo_code).performClick();
        // The wait ends once the price without the code is back.
        AppRun.waitFor(() -> text(pay, R.id.tv_discounted_price).equals("€3.17"));
        assertTrue(pay.findViewById(R.id.tv_promo_code_name).getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.component_promo_code).getVisibility());
    }

    @Test
    public void anUnknownCodeIsRefusedAndThePriceStays() throws Exception {
        Activity pay = chooseProposition(1, 10);
        apply(pay, "NOPE");
        // The toast's text is a resource key rather than a translated message.
        AppRun.waitFor(() -> "FLOW_HELPER_PROMOCODE_INVALID".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves the one-seat price unchanged.
        assertEquals("€3.17", text(pay, R.id.tv_discounted_price));
        assertTrue(pay.findViewById(R.id.tv_promo_code_name).getVisibility() != View.VISIBLE);
    }
}
