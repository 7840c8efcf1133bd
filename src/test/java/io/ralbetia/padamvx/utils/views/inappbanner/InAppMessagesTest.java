package io.ralbetia.padamvx.utils.views.inappbanner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import io.ralbetia.Ralbetia;
import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.MainActivity;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.navigation.DeeplinkTest;
import io.ralbetia.padamvx.navigation.deeplinks.DeeplinkDispatcher;
import io.ralbetia.padamvx.navigation.nodes.ActivityNode;
import server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The server's in-app messages: the profile's popup and the current in-app notifications as banners on the home map. */
@RunWith(RobolectricTestRunner.class)
public class InAppMessagesTest {
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void addNotification(String type, String action, String url) {
        server.addInAppNotification("{\"id\":9,\"notification_type\":\"" + type + "\",\"action_type\":\"" + action + "\",\"action_url\":\"" + url + "\","
                + "\"start_date\":\"2020-01-01T00:00:00+00:00\",\"end_date\":\"2099-01-01T00:00:00+00:00\",\"short_title\":\"Strike on Friday\","
                + "\"short_text\":\"Fewer rides run.\",\"short_image\":\"\",\"long_title\":\"Strike\",\"long_text\":\"Rides run from 8:00 to 18:00.\"}");
    }

    /** The home map's banner, once its notification is shown. */
    private static ViewGroup banner(MainActivity main) throws InterruptedException {
        ViewGroup banner = main.findViewById(R.id.view_banner);
        AppRun.waitFor(() -> AppRun.texts(banner).contains("Strike on Friday"));
        return banner;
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

    @Test
    public void promotionBannerShowsAndClosesWithItsCross() throws Exception {
        addNotification("promotion", "none", "");
        ViewGroup banner = banner(AppRun.signedIn());
        assertTrue(AppRun.texts(banner).contains("Fewer rides run."));
        banner.findViewById(R.id.imageView_in_app_banner_close).performClick();
        assertFalse(AppRun.texts(banner).contains("Strike on Friday"));
    }

    @Test
    public void fullPageBannerOpensThePageItsButtonCloses() throws Exception {
        addNotification("alert", "full_page", "");
        MainActivity main = AppRun.signedIn();
        banner(main).performClick();
        Activity page = AppRun.next(main);
        assertEquals(NotificationFullPageActivity.class, page.getClass());
        assertTrue(AppRun.texts(page.getWindow().getDecorView()).contains("Rides run from 8:00 to 18:00."));
        page.findViewById(R.id.btn_notification_full_page_close).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void inAppLinkBannerOpensItsLink() throws Exception {
        addNotification("information", "in_app_link", "io.ralbetia.padamvx://booking?booking_id=5");
        MainActivity main = DeeplinkTest.signedIn();
        banner(main).performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(DeeplinkDispatcher.class.getName(), link.getComponent().getClassName());
        HashMap<?, ?> data = (HashMap<?, ?>) link.getSerializableExtra(ActivityNode.EXTRA_HASHMAP);
        assertEquals("booking", data.get("extra-deeplink-path"));
        assertEquals("5", ((HashMap<?, ?>) data.get("extra-deeplink-data")).get("booking_id"));
    }
}
