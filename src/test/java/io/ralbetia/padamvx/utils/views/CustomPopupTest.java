package io.ralbetia.padamvx.utils.views;

import android.app.Dialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.ralbetia.Ralbetia;
import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.MainActivity;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.navigation.DeeplinkTest;
import server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The server's in-app popup, handed with the profile, shows on the home map. */
@RunWith(RobolectricTestRunner.class)
public class CustomPopupTest {
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void profilePopupShowsOnTheHomeMapUntilClosed() throws Exception {
        // a user signed up elsewhere starts the app with a stored token
        AppRun.land();
        Ralbetia.INSTANCE.setToken(DeeplinkTest.call(server, "signup", "{\"first_name\":\"Ana\",\"last_name\":\"Lee\",\"email\":\"ana@example.org\","
                + "\"phone_number\":\"\",\"opt_in_market\":false,\"password\":\"secret123\",\"password_confirmation\":\"secret123\"}").get("token").getAsString());
        assertEquals(MainActivity.class, AppRun.land().getClass());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(popup.getWindow().getDecorView()).contains("Rides run every day from 6:00 to 21:30."));
        popup.findViewById(R.id.btn_negative).performClick();
        assertFalse(popup.isShowing());
    }

}
