/*
 * Adds a second territory so none is chosen by default, lands on territory selection and picks it.
 * The chosen key is stored, the app reloads through two activities to sign-in with that
 * territory's parameters, and a user who signs up is registered on the same territory, as the
 * stored profile shows.
 */
package io.ralbetia.padamvx.userinfo.account.territory;

import android.app.Activity;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.ralbetia.Ralbetia;
import io.ralbetia.managers.parameters.ParametersManager;
import io.ralbetia.models.backend.PCustomer;
import io.ralbetia.padamvx.App;
import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.AppTest;
import io.ralbetia.padamvx.MainActivity;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.userinfo.SignUpTest;
import io.ralbetia.padamvx.userinfo.account.DrawerTerritoryTest;
import io.ralbetia.padamvx.userinfo.signin.SignInActivity;

import static org.junit.Assert.assertEquals;

/**
 * With two territories and none chosen the app starts on territory selection; the one chosen is stored, the app
 * reloads on it, and a user who signs up then is on it (the server's profile too).
 */
@RunWith(RobolectricTestRunner.class)
public class TerritorySelectionTest extends AppTest {
    @Test
    public void theChosenTerritoryIsStoredAndTheAppReloadsAndSignsUpOnIt() throws Exception {
        // With this second territory the app has two to choose from, so none is picked
        // automatically.
        server.addTerritory("rivebelle", "Rivebelle");
        Activity selection = AppRun.land();
        assertEquals(TerritorySelectionActivity.class, selection.getClass());
        DrawerTerritoryTest.choose(selection, "Rivebelle");

        // The choice is stored locally under the territory's key.
        assertEquals("rivebelle", App.getRalbetiaStorage().currentTerritoryKey());
        // Two activity steps separate the selection from the sign-in screen.
        Activity reloaded = AppRun.next(AppRun.next(selection));
        assertEquals(SignInActivity.class, reloaded.getClass());
        // The loaded parameters are those of the chosen territory.
        assertEquals("Rivebelle", ParametersManager.INSTANCE.getCurrentTerritoryParams().getGeography().getAreaName());
        Activity signUp = SignUpTest.fill(reloaded);
        ((CheckBox) signUp.findViewById(R.id.check_cgu)).setChecked(true);
        signUp.findViewById(R.id.btn_sign_up).performClick();
        // Two activity steps after sign-up the main screen opens, and the territory is still the
        // chosen one.
        assertEquals(MainActivity.class, AppRun.next(AppRun.next(signUp)).getClass());
        assertEquals("Rivebelle", ParametersManager.INSTANCE.getCurrentTerritoryParams().getGeography().getAreaName());
        // The user's profile carries the territory key too.
        assertEquals("rivebelle", ((PCustomer) Ralbetia.INSTANCE.getUser()).getTerritoryKey());
    }
}
