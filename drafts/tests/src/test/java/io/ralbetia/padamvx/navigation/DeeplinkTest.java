package io.ralbetia.padamvx.navigation;

import android.content.Intent;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.PlaceModel;
import di.providers.Analytics;
import io.ralbetia.Ralbetia;
import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.MainActivity;
import io.ralbetia.padamvx.navigation.deeplinks.DeeplinkDispatcher;
import server.LocalServer;

import static org.junit.Assert.assertEquals;

/** A home link with both ends' coordinates fills the search and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class DeeplinkTest {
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
    public void homeLinkFillsTheSearch() throws Exception {
        AppRun.land();
        boolean[] signedUp = {false};
        Ralbetia.INSTANCE.getLoginService().signUp("ed@example.org", "secret123", "secret123", "Ed", "Vu",
                "+33600000003", false, null, popup -> { signedUp[0] = true; return null; }, (message, code, errors) -> null);
        AppRun.waitFor(() -> signedUp[0]);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("io.ralbetia.padamvx://home?departure_latitude=48.85"
                + "&departure_longitude=2.35&destination_latitude=48.86&destination_longitude=2.36&requested_seats=2"))
                .setClass(RuntimeEnvironment.getApplication(), DeeplinkDispatcher.class);
        assertEquals(MainActivity.class, AppRun.next(AppRun.next(AppRun.start(link))).getClass());
        PlaceModel origin = (PlaceModel) Analytics.getSearchController().selection.origin.getPosition();
        assertEquals(48.85, origin.latitude, 1e-9);
    }
}
