package io.ralbetia.padamvx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.List;

import io.ralbetia.Ralbetia;
import io.ralbetia.padamvx.userinfo.signin.SignInActivity;
import server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the launcher against the local server, printing the screen it lands on.
 * A new user lands on sign-in; a signed-up user whose territory is known lands on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start(0);
        Context context = RuntimeEnvironment.getApplication();
        // The app's server setting: the local server as the chosen custom server
        context.getSharedPreferences("io.ralbetia.padamvx.ServersPreferences", Context.MODE_PRIVATE).edit()
                .putString("active-server", "{\"name\":\"local\",\"url\":\"" + server.url() + "\"}").commit();
        // Walking routes go to the local server too
        Ralbetia.INSTANCE.getOsrmAPI().setBaseUrl(server.url());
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
    public void newUserLandsOnSignIn() throws Exception {
        assertEquals(SignInActivity.class, land().getClass());
    }

    @Test
    public void signedUpUserLandsOnTheHomeMap() throws Exception {
        land();
        boolean[] signedUp = {false};
        Ralbetia.INSTANCE.getLoginService().signUp("ana@example.org", "secret123", "secret123", "Ana", "Lee",
                "+33600000000", false, null, popup -> { signedUp[0] = true; return null; }, (message, code, errors) -> null);
        waitFor(() -> signedUp[0]);
        MainActivity main = (MainActivity) land();
        assertNotNull(main.getSupportFragmentManager().findFragmentById(main.getFragmentFrameIdRes()));
    }

    /** Runs the launcher until it opens the next screen, starts that screen and prints it. */
    private Activity land() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = {null};
        waitFor(() -> (next[0] = shadowOf(splash).peekNextStartedActivity()) != null);
        Activity screen = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        collectTexts(screen.getWindow().getDecorView(), texts);
        System.out.println("Landed on " + screen.getClass().getSimpleName() + ": " + texts);
        return screen;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** Idles the main looper, where the SDK posts its answers, until done or 20 s. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        if (!done.getAsBoolean()) throw new AssertionError("timed out");
    }
}
