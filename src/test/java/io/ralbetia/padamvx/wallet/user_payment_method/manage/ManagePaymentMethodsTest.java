/*
 * Each test signs in, stores payment methods on the server and opens a manage screen from the
 * wallet tab. It then acts on rows of that screen's RecyclerView and checks two things: the
 * server's list, read with methods(), and the adapter's item count. Rows exist only once the list
 * has been laid out, so every touch or click on a row comes after a layOut call.
 */
package io.ralbetia.padamvx.wallet.user_payment_method.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.AppTest;
import io.ralbetia.padamvx.MainActivity;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.wallet.WalletFragment;
import io.ralbetia.padamvx.wallet.WalletTest;

/** Managing the saved cards and SEPA mandates from the wallet tab: set default, delete, and a failed change reloads the list. */
@RunWith(RobolectricTestRunner.class)
public class ManagePaymentMethodsTest extends AppTest {
    /** Two saved cards (the first one the default), the manage screen opened from the wallet tab with its list shown. */
    private RecyclerView manageTwoCards() throws Exception {
        MainActivity main = AppRun.signedIn();
        WalletTest.saveMethod(server, "card");
        WalletTest.saveMethod(server, "card");
        WalletFragment wallet = WalletTest.openWallet(main);
        WalletTest.withText(wallet.findCachedView(R.id.block_credit_cards), "ACTION_MANAGE_PAYMENT_METHODS").performClick();
        CreditCardManageWalletActivity screen = (CreditCardManageWalletActivity) AppRun.next(wallet.requireActivity());
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Waits until the adapter exists and holds both saved cards, so callers can safely index
        // rows 0 and 1.
        AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        return list;
    }

    /**
     * Reads the server's current list and turns checked exceptions into AssertionError, so
     * methods() needs no throws clause inside the polling lambdas below.
     */
    private JsonArray methods() {
        try {
            return WalletTest.call(server, "GET", "payment/stripe/user/payment-methods", null).getAsJsonArray();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Measures with zero specs and lays the list out in a 1000 by 2000 box so the RecyclerView
     * creates its row views; without that, getChildAt returns null.
     */
    private static void layOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
    }

    @Test
    public void aCardIsSetAsDefaultThenDeleted() throws Exception {
        RecyclerView list = manageTwoCards();
        layOut(list);
        WalletTest.touch(list.getChildAt(1).findViewById(R.id.check_favorite));
        // Polls until the second card is the default; the next line checks that the first card has
        // lost that flag.
        AppRun.waitFor(() -> methods().get(1).getAsJsonObject().get("default").getAsBoolean());
        assertTrue(!methods().get(0).getAsJsonObject().get("default").getAsBoolean());

        // Lays the list out again before reading row 1, since the rows may have been rebound after
        // the default update.
        layOut(list);
        list.getChildAt(1).findViewById(R.id.remove_button_action).performClick();
        // Waits first for the server to drop the card, then for the adapter to show the single
        // remaining row.
        AppRun.waitFor(() -> methods().size() == 1);
        AppRun.waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aChangeThatFailsIsToldAndTheListLoadsAgain() throws Exception {
        RecyclerView list = manageTwoCards();
        // Deletes the second card on the server behind the screen's back, so the screen's remove
        // click names an id the server no longer knows.
        String gone = methods().get(1).getAsJsonObject().get("id").getAsString();
        WalletTest.call(server, "DELETE", "payment/stripe/user/payment-method/" + gone, null);
        layOut(list);
        list.getChildAt(1).findViewById(R.id.remove_button_action).performClick();
        // The failed delete makes the screen reload its list, which now holds only the one card
        // left on the server.
        AppRun.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, methods().size());
        // The toast carries the server's error text, which includes the missing id.
        assertTrue(AppRun.texts(ShadowToast.getLatestToast().getView()).contains("Unknown payment method " + gone));
    }

    @Test
    public void deletingTheLastMandateClosesTheSepaScreen() throws Exception {
        MainActivity main = AppRun.signedIn();
        WalletTest.saveMethod(server, "sepa_debit");
        WalletFragment wallet = WalletTest.openWallet(main);
        WalletTest.withText(wallet.findCachedView(R.id.block_sepas), "ACTION_MANAGE_PAYMENT_METHODS").performClick();
        SepaManageWalletActivity screen = (SepaManageWalletActivity) AppRun.next(wallet.requireActivity());
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        AppRun.waitFor(() -> list.getAdapter() != null);
        layOut(list);
        // A SEPA row's remove control is found by its text. Deleting the only mandate is expected
        // to close the screen.
        WalletTest.withText(list.getChildAt(0), "remove_sepa").performClick();
        AppRun.waitFor(screen::isFinishing);
        assertEquals(0, methods().size());
    }
}
