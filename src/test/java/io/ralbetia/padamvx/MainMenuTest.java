/*
 * Drives the main screen's side menu under Robolectric after a signed-in start. It clicks the menu
 * rows and the header's first child, and after each click it reads the fragment class in the
 * activity's fragment frame through page. Because page first waits for any dialog to close, a tab
 * is compared only once its loading has finished. A back press at the end must return the frame to
 * the map search.
 */
package io.ralbetia.padamvx;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import io.ralbetia.padamvx.bookingsearch.mapsearch.MapSearchFragment;
import io.ralbetia.padamvx.contact.ContactFragment;
import io.ralbetia.padamvx.rideinfo.rides.RidesFragment;
import app.account.AccountFragment;
import io.ralbetia.padamvx.wallet.WalletFragment;

import static org.junit.Assert.assertEquals;

/** The main screen's menu: each row opens its tab, the header the account, back returns to the home map. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest extends AppTest {
    /**
     * Waits until no dialog is showing, then returns the class of the fragment in main's fragment
     * frame. If the frame held no fragment, the getClass call would throw a NullPointerException.
     */
    private static Class<?> page(MainActivity main) throws InterruptedException {
        // a tab's loading dialog closes once its answer has come (the wallet's answer fills its tab)
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        return main.getSupportFragmentManager().findFragmentById(main.getFragmentFrameIdRes()).getClass();
    }

    @Test
    public void theMenuOpensEachTab() throws Exception {
        MainActivity main = AppRun.signedIn();
        RecyclerView menu = main.findViewById(R.id.block_menu_items);
        // A RecyclerView creates its row views only when it is laid out, so it is measured and
        // placed in a 1000 by 2000 box to give getChildAt real rows to click.
        menu.measure(0, 0);
        menu.layout(0, 0, 1000, 2000);
        List<Class<?>> pages = new ArrayList<>();
        // Rows are clicked from last to first and each page is inserted at index 0, so the list
        // ends in row order. With four rows the clicks go 3, 2, 1, 0, and pages starts with row
        // 0's page.
        for (int i = menu.getAdapter().getItemCount() - 1; i >= 0; i--) {
            menu.getChildAt(i).performClick();
            pages.add(0, page(main));
        }
        assertEquals(List.of(MapSearchFragment.class, WalletFragment.class, RidesFragment.class, ContactFragment.class), pages);
        ((ViewGroup) main.findViewById(R.id.block_header)).getChildAt(0).performClick();
        assertEquals(AccountFragment.class, page(main));
        // Back from the account page is checked to land on the map search, not on the tab opened
        // before it.
        main.onBackPressed();
        assertEquals(MapSearchFragment.class, page(main));
    }
}
