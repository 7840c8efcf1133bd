/*
 * Checks the banners built from the server's in-app notifications on the signed-in home map: a
 * promotion banner closed with its cross, and an alert whose tap opens a full-page screen. Each
 * test adds the notification to the local server before signing in. banner then waits until the
 * short title shows before the test reads or taps anything.
 */
package io.ralbetia.padamvx.utils.views.inappbanner;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.AppTest;
import io.ralbetia.padamvx.MainActivity;
import io.ralbetia.padamvx.R;
import server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The server's current in-app notifications as banners on the home map. */
@RunWith(RobolectricTestRunner.class)
public class InAppMessagesTest extends AppTest {
    /** The server's first current in-app notification: a strike, of that type and action. */
    public static void addNotification(LocalServer server, String type, String action, String url) {
        // The start and end dates bracket the current time, so the notification counts as current.
        // Id, titles and texts are fixed; only type, action and URL vary between tests.
        server.addInAppNotification("{\"id\":9,\"notification_type\":\"" + type + "\",\"action_type\":\"" + action + "\",\"action_url\":\"" + url + "\","
                + "\"start_date\":\"2020-01-01T00:00:00+00:00\",\"end_date\":\"2099-01-01T00:00:00+00:00\",\"short_title\":\"Strike on Friday\","
                + "\"short_text\":\"Fewer rides run.\",\"short_image\":\"\",\"long_title\":\"Strike\",\"long_text\":\"Rides run from 8:00 to 18:00.\"}");
    }

    /** The home map's banner, once its notification is shown. */
    public static ViewGroup banner(MainActivity main) throws InterruptedException {
        ViewGroup banner = main.findViewById(R.id.view_banner);
        // The short title is the sign that the banner has filled. Callers then check other texts
        // against the same ViewGroup.
        AppRun.waitFor(() -> AppRun.texts(banner).contains("Strike on Friday"));
        return banner;
    }

    @Test
    public void promotionBannerShowsAndClosesWithItsCross() throws Exception {
        addNotification(server, "promotion", "none", "");
        ViewGroup banner = banner(AppRun.signedIn());
        assertTrue(AppRun.texts(banner).contains("Fewer rides run."));
        banner.findViewById(R.id.imageView_in_app_banner_close).performClick();
        // Closing is judged by the short title no longer being among the banner's texts.
        assertFalse(AppRun.texts(banner).contains("Strike on Friday"));
    }

    @Test
    public void fullPageBannerOpensThePageItsButtonCloses() throws Exception {
        addNotification(server, "alert", "full_page", "");
        MainActivity main = AppRun.signedIn();
        banner(main).performClick();
        // The tap on the banner must start a new activity. AppRun.next returns it, and its class
        // and long text are checked.
        Activity page = AppRun.next(main);
        assertEquals(NotificationFullPageActivity.class, page.getClass());
        assertTrue(AppRun.texts(page.getWindow().getDecorView()).contains("Rides run from 8:00 to 18:00."));
        page.findViewById(R.id.btn_notification_full_page_close).performClick();
        assertTrue(page.isFinishing());
    }
}
