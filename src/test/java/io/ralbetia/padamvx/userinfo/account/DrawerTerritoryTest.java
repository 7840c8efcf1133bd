/*
 * Registers two territories on the test server, picks one on the first launch, then switches to
 * the other through the drawer's chooser. choose taps the list row whose text matches and
 * validates. Each choice is followed by two activity transitions back to the main screen. The
 * final choice is checked in the parameters manager, again after a relaunch, and in the user's
 * territory key.
 */
package io.ralbetia.padamvx.userinfo.account;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.ralbetia.Ralbetia;
import io.ralbetia.managers.parameters.ParametersManager;
import io.ralbetia.models.backend.PCustomer;
import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.AppTest;
import io.ralbetia.padamvx.MainActivity;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.userinfo.account.territory.TerritorySelectionActivity;

import static org.junit.Assert.assertEquals;

/**
 * With several territories on the server, the drawer offers the territory chooser, and another territory chosen
 * there sticks: after the restart, on the next launch and in the server's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerTerritoryTest extends AppTest {
    @Test
    public void theChosenTerritorySticks() throws Exception {
        server.addTerritory("rivebelle", "Rivebelle");
        server.addTerritory("corlay", "Corlay");
        // With several territories, the first launch opens the selection screen. Two transitions
        // follow the validation.
        AppRun.next(AppRun.next(choose(AppRun.land(), "Rivebelle")));
        MainActivity main = AppRun.signedIn();
        View chooser = main.findViewById(R.id.block_current_territory);
        // The chooser must show now that the server has more than one territory.
        assertEquals(View.VISIBLE, chooser.getVisibility());
        chooser.findViewWithTag("block_current_territory").performClick();
        Activity selection = AppRun.next(main);
        assertEquals(TerritorySelectionActivity.class, selection.getClass());
        assertEquals(MainActivity.class, AppRun.next(AppRun.next(choose(selection, "Corlay"))).getClass());
        assertEquals("Corlay", ParametersManager.INSTANCE.getCurrentTerritoryParams().getGeography().getAreaName());
        // After relaunching, the area must still be Corlay, and the user's territory key must
        // match, so the choice was kept and reached the profile.
        AppRun.land();
        assertEquals("Corlay", ParametersManager.INSTANCE.getCurrentTerritoryParams().getGeography().getAreaName());
        assertEquals("corlay", ((PCustomer) Ralbetia.INSTANCE.getUser()).getTerritoryKey());
    }

    /** Picks the territory in the selection screen's list and validates it. */
    public static Activity choose(Activity selection, String territory) {
        RecyclerView territories = selection.findViewById(R.id.rv_territories);
        // The row index is the name's position among the list's texts, so each row must give
        // exactly one text. A name that is missing gives -1, for which getChildAt returns null and
        // the click fails.
        territories.getChildAt(AppRun.texts(territories).indexOf(territory)).performClick();
        selection.findViewById(R.id.btn_validate_territory).performClick();
        return selection;
    }
}
