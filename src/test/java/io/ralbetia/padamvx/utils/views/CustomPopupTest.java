/*
 * Checks that the popup the server sends with the customer profile appears over the home map when
 * the app starts with a stored token, and how its two buttons behave. Both tests go through
 * popupOnTheHomeMap. It lands once, stores a token from the local server's signup call, and lands
 * again, then takes the dialog Robolectric recorded last as the popup. The link test first
 * registers a stand-alone browser activity for https views, so the positive button's view intent
 * has an activity to resolve to.
 */
package io.ralbetia.padamvx.utils.views;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import io.ralbetia.Ralbetia;
import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.AppTest;
import io.ralbetia.padamvx.MainActivity;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.navigation.DeeplinkTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The server's in-app popup, handed with the profile, shows on the home map. */
@RunWith(RobolectricTestRunner.class)
public class CustomPopupTest extends AppTest {
    /** A user signed up elsewhere starts the app with a stored token: the server's popup on the home map. */
    private Dialog popupOnTheHomeMap() throws Exception {
        // The first landing runs before any token is set; only the second landing, after setToken,
        // is checked to reach the main screen.
        AppRun.land();
        Ralbetia.INSTANCE.setToken(DeeplinkTest.call(server, "signup", "{\"first_name\":\"Ana\",\"last_name\":\"Lee\",\"email\":\"ana@example.org\","
                + "\"phone_number\":\"\",\"opt_in_market\":false,\"password\":\"secret123\",\"password_confirmation\":\"secret123\"}").get("token").getAsString());
        // Reaching MainActivity on this second landing shows the stored token took effect, and the
        // popup is read only after it.
        assertEquals(MainActivity.class, AppRun.land().getClass());
        // The popup must be the dialog shown last, so any dialog opened after it would be returned
        // instead.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void profilePopupShowsOnTheHomeMapUntilClosed() throws Exception {
        Dialog popup = popupOnTheHomeMap();
        // The expected sentence is searched among all texts under the dialog's window, not in one
        // particular view.
        assertTrue(AppRun.texts(popup.getWindow().getDecorView()).contains("Rides run every day from 6:00 to 21:30."));
        popup.findViewById(R.id.btn_negative).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void popupLinkOpensItsPageInTheBrowser() throws Exception {
        // a browser on the device
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browse");
        // Matches ACTION_VIEW with the DEFAULT category and the https scheme, so the popup link's
        // view intent resolves to the registered browser activity.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(browser);
        packages.addIntentFilterForActivity(browser, web);
        Dialog popup = popupOnTheHomeMap();
        // Drains the started activities queued during landing, so the first read after the click
        // returns the link's intent.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens opened before
        }
        popup.findViewById(R.id.btn_positive).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent must carry exactly the popup's page address as its data, and the
        // popup must close with it.
        assertEquals(Uri.parse("https://valmont.example/timetable"), opened.getData());
        assertFalse(popup.isShowing());
    }

}
