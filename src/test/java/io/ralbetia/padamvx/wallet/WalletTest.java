package io.ralbetia.padamvx.wallet;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.MainActivity;
import io.ralbetia.padamvx.R;
import server.LocalServer;

/** The wallet tab, opened from the side menu of the main screen, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signs up, taps the menu's wallet row and waits for the credits block; the wallet tab. */
    public static WalletFragment openWallet() throws Exception {
        MainActivity main = AppRun.signedIn();
        RecyclerView menu = main.findViewById(R.id.block_menu_items);
        menu.measure(0, 0);
        menu.layout(0, 0, 1000, 2000);
        menu.findViewWithTag("MY_WALLET").performClick();
        WalletFragment[] wallet = {null};
        AppRun.waitFor(() -> main.getSupportFragmentManager().findFragmentById(main.getFragmentFrameIdRes()) instanceof WalletFragment
                && (wallet[0] = (WalletFragment) main.getSupportFragmentManager().findFragmentById(main.getFragmentFrameIdRes()))
                        .findCachedView(R.id.block_credits).getVisibility() == View.VISIBLE);
        return wallet[0];
    }

    @Test
    public void walletTabShowsTheBalanceAndTheSavedMethods() throws Exception {
        WalletFragment wallet = openWallet();
        List<String> texts = AppRun.texts(wallet.requireView());
        assertTrue(texts.toString(), texts.containsAll(List.of("ACTION_BUY_CREDITS", "LABEL_CB", "ACTION_ADD_CB", "LABEL_SEPA", "ACTION_ADD_IBAN")));
    }
}
