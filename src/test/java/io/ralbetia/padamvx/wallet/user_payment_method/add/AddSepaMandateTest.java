/*
 * Drives the wallet screen end to end. With payments accepted, it opens the wallet, taps the SEPA
 * block's add action and fills the IBAN and holder fields on the activity that opens next. It then
 * saves and checks the server's stored payment methods directly over its API, without going
 * through the app.
 */
package io.ralbetia.padamvx.wallet.user_payment_method.add;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.AppTest;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.wallet.WalletFragment;
import io.ralbetia.padamvx.wallet.WalletTest;

/** Adding a SEPA mandate from the wallet tab, once billing says paid. */
@RunWith(RobolectricTestRunner.class)
public class AddSepaMandateTest extends AppTest {
    @Test
    public void anIbanIsSavedAsASepaMandate() throws Exception {
        // Set before the flow starts, because while payments are declined the mandate is refused
        // and nothing gets stored.
        server.setPaymentsAccepted(true);
        WalletFragment wallet = WalletTest.openWallet();
        // The add action is picked by its text inside the SEPA block, not by an id.
        WalletTest.withText(wallet.findCachedView(R.id.block_sepas), "ACTION_ADD_IBAN").performClick();
        SepaAddWalletActivity screen = (SepaAddWalletActivity) AppRun.next(wallet.requireActivity());
        ((EditText) screen.findViewById(R.id.tied_iban)).setText("FR7630006000011234567890189");
        ((EditText) screen.findViewById(R.id.tied_iban_holder)).setText("Ana Lee");
        screen.findViewById(R.id.btn_save).performClick();
        // The screen finishing marks the end of the save, so the server is read only after that.
        AppRun.waitFor(screen::isFinishing);
        JsonArray methods = WalletTest.call(server, "GET", "payment/stripe/user/payment-methods", null).getAsJsonArray();
        assertEquals(1, methods.size());
        assertEquals("sepa_debit", methods.get(0).getAsJsonObject().get("type").getAsString());
        // The stored name keeps only the last four IBAN digits: the entered number ends in 0189.
        assertEquals("IBAN •••• 0189", methods.get(0).getAsJsonObject().get("name").getAsString());
    }
}
