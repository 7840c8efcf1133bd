package io.ralbetia.padamvx.bookingsearch.mapsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import io.ralbetia.Ralbetia;
import io.ralbetia.padamvx.MainActivity;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.SplashActivity;
import io.ralbetia.padamvx.bookingsearch.autocomplete.SearchAutocompleteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import server.LocalServer;

/**
 * The home tab as a signed-up user reaches it: its search field opens the address search, and back
 * from the first search step leaves the app.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start(0);
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("io.ralbetia.padamvx.ServersPreferences", Context.MODE_PRIVATE).edit()
                .putString("active-server", "{\"name\":\"local\",\"url\":\"" + server.url() + "\"}").commit();
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theSearchFieldOpensTheAddressSearchAndBackLeaves() throws Exception {
        boolean[] signedUp = {false};
        Ralbetia.INSTANCE.getLoginService().signUp("ana@example.org", "secret123", "secret123", "Ana", "Lee",
                "+33600000000", false, null, popup -> { signedUp[0] = true; return null; }, (message, code, errors) -> null);
        waitFor(() -> signedUp[0]);
        MainActivity main = (MainActivity) land();
        waitFor(() -> main.findViewById(R.id.tv_home_search) != null);

        main.findViewById(R.id.tv_home_search).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchAutocompleteActivity.class.getName(), next.getComponent().getClassName());

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    private static android.app.Activity land() throws Exception {
        android.app.Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = {null};
        waitFor(() -> (next[0] = shadowOf(splash).peekNextStartedActivity()) != null);
        android.app.Activity screen = Robolectric.buildActivity(
                Class.forName(next[0].getComponent().getClassName()).asSubclass(android.app.Activity.class), next[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        if (!done.getAsBoolean()) throw new AssertionError("timed out");
    }
}
