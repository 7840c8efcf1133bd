/*
 * Checks the add-card screen reached from the wallet's credit cards block: a saved card becoming
 * the new default, a declined card, and the form's own checks. openAddCard taps ACTION_ADD_CB and
 * takes the next started activity. typeCard sets the number, types the expiry key by key and sets
 * the cvv. Results are read back from the server's payment methods list, so each test shows what
 * was stored.
 */
package io.ralbetia.padamvx.wallet.user_payment_method.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.AppTest;
import io.ralbetia.padamvx.MainActivity;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.wallet.WalletFragment;
import io.ralbetia.padamvx.wallet.WalletTest;

/** Adding a bank card from the wallet tab; billing declines unless the test says paid. */
@RunWith(RobolectricTestRunner.class)
public class AddPaymentMethodTest extends AppTest {
    private CreditCardAddWalletActivity openAddCard(MainActivity main) throws Exception {
        WalletFragment wallet = WalletTest.openWallet(main);
        // withText is scoped to the credit cards block, so the same text elsewhere in the wallet
        // is not tapped.
        WalletTest.withText(wallet.findCachedView(R.id.block_credit_cards), "ACTION_ADD_CB").performClick();
        return (CreditCardAddWalletActivity) AppRun.next(wallet.requireActivity());
    }

    private static EditText field(CreditCardAddWalletActivity screen, int id) {
        return screen.findViewById(id);
    }

    private static void typeCard(CreditCardAddWalletActivity screen, String expiry, String cvv) {
        field(screen, R.id.editText_credit_card_field).setText("4242424242424242");
        // Each expiry character is appended on its own; for example, 1130 is typed as 1, 1, 3, 0.
        for (char key : expiry.toCharArray()) field(screen, R.id.editText_expiration_code_field).append(String.valueOf(key));
        field(screen, R.id.editText_cvv_code_field).setText(cvv);
    }

    private JsonArray methods() throws Exception {
        return WalletTest.call(server, "GET", "payment/stripe/user/payment-methods", null).getAsJsonArray();
    }

    @Test
    public void aCardIsSavedAsTheNewDefault() throws Exception {
        MainActivity main = AppRun.signedIn();
        // A first card is saved on the server before the screen opens, so the new one makes two.
        WalletTest.saveMethod(server, "card");
        CreditCardAddWalletActivity screen = openAddCard(main);
        typeCard(screen, "1130", "123");
        // The number is replaced after typeCard, so the saved card ends in 4444 with expiry 11/30.
        field(screen, R.id.editText_credit_card_field).setText("5555555555554444");
        // The toggle is touched rather than clicked; the checks below show that the new card
        // becomes the default.
        WalletTest.touch(screen.findViewById(R.id.pui_button_toggle));
        screen.findViewById(R.id.btn_save).performClick();
        AppRun.waitFor(screen::isFinishing);
        JsonArray methods = methods();
        // The new card is second in the list and the only default.
        assertEquals(2, methods.size());
        assertFalse(methods.get(0).getAsJsonObject().get("default").getAsBoolean());
        assertTrue(methods.get(1).getAsJsonObject().get("default").getAsBoolean());
        // the typed card, as its number and expiry give it
        assertEquals("MASTERCARD •••• 4444", methods.get(1).getAsJsonObject().get("name").getAsString());
        // The expiry typed as 1130 comes back as exp_month 11 and exp_year 2030. Brand and last
        // four digits come from the replaced number.
        assertEquals("{\"brand\":\"mastercard\",\"last4\":\"4444\",\"exp_month\":11,\"exp_year\":2030}", methods.get(1).getAsJsonObject().get("data").toString());
    }

    @Test
    public void aDeclinedCardShowsTheServersErrorAndIsNotSaved() throws Exception {
        CreditCardAddWalletActivity screen = openAddCard(AppRun.signedIn());
        // Without payments accepted, the server declines the card: its message shows in a dialog,
        // the screen stays open and no method is stored.
        typeCard(screen, "1230", "123");
        screen.findViewById(R.id.btn_save).performClick();
        AppRun.waitFor(() -> WalletTest.dialogTexts().contains("The payment method was declined."));
        assertFalse(screen.isFinishing());
        assertEquals(0, methods().size());
    }

    @Test
    public void theCardFormRefusesMissingAndShortFields() throws Exception {
        server.setPaymentsAccepted(true);
        CreditCardAddWalletActivity screen = openAddCard(AppRun.signedIn());
        // On an empty form, save marks both the card number and the cvv with an error.
        screen.findViewById(R.id.btn_save).performClick();
        assertNotNull(field(screen, R.id.editText_credit_card_field).getError());
        assertNotNull(field(screen, R.id.editText_cvv_code_field).getError());

        // Expiry 122 is one digit short. Clearing the cvv error by hand shows that the next save
        // flags only the expiry.
        typeCard(screen, "122", "123");
        field(screen, R.id.editText_cvv_code_field).setError(null);
        screen.findViewById(R.id.btn_save).performClick();
        assertNotNull(field(screen, R.id.editText_expiration_code_field).getError());
        assertNull(field(screen, R.id.editText_cvv_code_field).getError());

        // Appending 6 completes the expiry as 1226, while a two-digit cvv is too short. The cvv
        // gets an error, the FLOW_HELPER_NO_CARD dialog shows, and nothing is stored.
        field(screen, R.id.editText_expiration_code_field).append("6");
        field(screen, R.id.editText_cvv_code_field).setText("12");
        screen.findViewById(R.id.btn_save).performClick();
        assertNotNull(field(screen, R.id.editText_cvv_code_field).getError());
        assertTrue(WalletTest.dialogTexts().toString(), WalletTest.dialogTexts().contains("FLOW_HELPER_NO_CARD"));
        assertEquals(0, methods().size());
    }
}
