/*
 * Drives a credit purchase from the wallet tab. typeCardForTwentyCredits opens the shop, checks
 * three packs and a disabled pay button, and picks the 20-credit pack. It then moves to the pay
 * screen and fills the card number, expiry and cvv; payTwentyCredits also taps pay. Each test
 * reads the balance back from the local server, so the outcome is judged by what the server
 * recorded. Tests that expect success, or a refusal before sending, set payments accepted first;
 * the declined test leaves it unset.
 */
package io.ralbetia.padamvx.wallet.credits.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.AppTest;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.wallet.WalletFragment;
import io.ralbetia.padamvx.wallet.WalletTest;

/** Buying credits from the wallet tab: a pack is picked, then paid by card; billing declines unless the test says paid. */
@RunWith(RobolectricTestRunner.class)
public class CreditsShopTest extends AppTest {
    /** From the wallet tab's "buy credits": picks the pack of 20 credits (17 EUR) and types the card (with cvv) to pay it. */
    private CreditsShopPayActivity typeCardForTwentyCredits(String cvv) throws Exception {
        WalletFragment wallet = WalletTest.openWallet();
        wallet.findCachedView(R.id.btn_buy_credits).performClick();
        CreditsShopActivity shop = (CreditsShopActivity) AppRun.next(wallet.requireActivity());
        RecyclerView packs = shop.findViewById(R.id.recycler_view);
        // The pack list has no adapter until the packs arrive, so the count check waits for it.
        AppRun.waitFor(() -> packs.getAdapter() != null);
        assertEquals(3, packs.getAdapter().getItemCount());
        // Before any pack is picked, the pay button must be disabled.
        assertFalse(shop.findViewById(R.id.btn_pay).isEnabled());
        WalletTest.row(packs, "LABEL_NUMBER_CREDITS20").findViewById(R.id.credits_row_layout).performClick();
        shop.findViewById(R.id.btn_pay).performClick();
        CreditsShopPayActivity pay = (CreditsShopPayActivity) AppRun.next(shop);
        // paymentModeSection is read straight from the activity; once it is set, the pay screen is
        // taken as ready.
        AppRun.waitFor(() -> pay.paymentModeSection != null);
        // If no card field is on screen, tapping the card row of the payment mode list brings the
        // form up; otherwise the form is already shown.
        if (pay.findViewById(R.id.editText_credit_card_field) == null) {
            WalletTest.row(pay.findViewById(R.id.recycler_payment_mode), "LABEL_CB").findViewById(R.id.root_navigation_drawer).performClick();
        }
        ((EditText) pay.findViewById(R.id.editText_credit_card_field)).setText("4242424242424242");
        // The expiry is typed one key at a time with append, 1, 2, 3 and 0, as a user types it
        // rather than set in one go.
        for (String key : new String[] {"1", "2", "3", "0"}) ((EditText) pay.findViewById(R.id.editText_expiration_code_field)).append(key);
        ((EditText) pay.findViewById(R.id.editText_cvv_code_field)).setText(cvv);
        return pay;
    }

    private CreditsShopPayActivity payTwentyCredits(String cvv) throws Exception {
        CreditsShopPayActivity pay = typeCardForTwentyCredits(cvv);
        pay.findViewById(R.id.btn_pay).performClick();
        return pay;
    }

    private double balance() throws Exception {
        return WalletTest.call(server, "GET", "payment/get-credit-balance", null).getAsJsonObject().get("credit_balance").getAsDouble();
    }

    @Test
    public void aPaidPackAddsItsCreditsAndClosesThePayScreen() throws Exception {
        server.setPaymentsAccepted(true);
        CreditsShopPayActivity pay = payTwentyCredits("123");
        // The pay screen finishing marks success, after which the server must hold exactly 20
        // credits, with a delta of 0.0.
        AppRun.waitFor(pay::isFinishing);
        assertEquals(20.0, balance(), 0.0);
    }

    @Test
    public void aDeclinedPaymentShowsTheServersErrorAndAddsNoCredits() throws Exception {
        // Payments are not set accepted here, so billing declines and the server's message should
        // appear in a dialog.
        CreditsShopPayActivity pay = payTwentyCredits("123");
        AppRun.waitFor(() -> WalletTest.dialogTexts().contains("The payment was declined."));
        // Dismissing the error with ACTION_OK must leave the pay screen open, and the balance must
        // stay 0.
        WalletTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "ACTION_OK").performClick();
        assertFalse(pay.isFinishing());
        assertEquals(0.0, balance(), 0.0);
    }

    @Test
    public void anIncompleteCardIsRefusedBeforePaying() throws Exception {
        server.setPaymentsAccepted(true);
        // An empty cvv leaves the card incomplete. FLOW_HELPER_NO_CARD is checked right after the
        // tap with no wait, and nothing is bought even though payments are accepted.
        CreditsShopPayActivity pay = payTwentyCredits("");
        assertTrue(WalletTest.dialogTexts().contains("FLOW_HELPER_NO_CARD"));
        assertFalse(pay.isFinishing());
        assertEquals(0.0, balance(), 0.0);
    }

    @Test
    public void aPaymentThatCantBeSentShowsTheNoConnectionErrorAndBuysNothing() throws Exception {
        server.setPaymentsAccepted(true);
        CreditsShopPayActivity pay = typeCardForTwentyCredits("123");
        ConnectivityManager connectivity = pay.getApplication().getSystemService(ConnectivityManager.class);
        // Empty network capabilities on the active network make the device look offline. They are
        // set after the form is filled and just before pay is tapped.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        pay.findViewById(R.id.btn_pay).performClick();
        AppRun.waitFor(() -> WalletTest.dialogTexts().contains("message_internet_error_default"));
        assertFalse(pay.isFinishing());
        assertEquals(0.0, balance(), 0.0);
    }
}
