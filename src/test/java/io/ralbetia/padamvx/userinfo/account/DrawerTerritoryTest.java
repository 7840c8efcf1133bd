package io.ralbetia.padamvx.userinfo.account;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.AppTest;
import io.ralbetia.padamvx.MainActivity;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.userinfo.account.territory.TerritorySelectionActivity;

import static org.junit.Assert.assertEquals;

/** With several territories on the server, the drawer offers the territory chooser. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTerritoryTest extends AppTest {
    @Test
    public void withSeveralTerritoriesTheDrawerOffersTheChooser() throws Exception {
        server.addTerritory("rivebelle", "Rivebelle");
        Activity selection = AppRun.land();
        RecyclerView territories = selection.findViewById(R.id.rv_territories);
        territories.getChildAt(AppRun.texts(territories).indexOf("Rivebelle")).performClick();
        selection.findViewById(R.id.btn_validate_territory).performClick();
        AppRun.next(AppRun.next(selection));
        MainActivity main = AppRun.signedIn();
        View chooser = main.findViewById(R.id.block_current_territory);
        assertEquals(View.VISIBLE, chooser.getVisibility());
        chooser.findViewWithTag("block_current_territory").performClick();
        assertEquals(TerritorySelectionActivity.class, AppRun.next(main).getClass());
    }
}
