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

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.ralbetia.Ralbetia;
import server.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the local server as a user does: the server stored as the app's server
 * setting, a network up, screens started from the intents the app sends.
 */
public final class AppRun {
    /**
     * The SDK's APIs of each app start in this JVM: Ralbetia is one object for all the tests of a class, and its
     * services, made at the first start, hold that start's API weakly (the app starts once per process).
     */
    private static final List<Object> SDK_APIS = new ArrayList<>();

    private AppRun() {
    }

    /** Starts the local server and makes it the app's server (a custom server). */
    public static LocalServer startServer() throws Exception {
        LocalServer server = LocalServer.start(0);
        SDK_APIS.add(Ralbetia.INSTANCE.initCall());
        // A new run knows no position and no search yet (the SDK's search outlives each test's app)
        io.ralbetia.padamvx.utils.map.PositionManager.INSTANCE.setCurrentLocation(null);
        Ralbetia.INSTANCE.getBookingSearchService().setSearch(new io.ralbetia.services.PBookingSearchService.Search());
        com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(RuntimeEnvironment.getApplication()).setMockMode(false);
        Context context = RuntimeEnvironment.getApplication();
        // The tests' user shows the stops on the map (the map settings' switch, off on a new install)
        App.ralbetiaStorage.preferences.edit().putBoolean("app_user_map_settings_nodes_display", true).commit();
        context.getSharedPreferences("io.ralbetia.padamvx.ServersPreferences", Context.MODE_PRIVATE).edit()
                .putString("active-server", "{\"name\":\"local\",\"url\":\"" + server.url() + "\"}").commit();
        // Walking routes, places, geocoding and the sign-up captcha go to the local server too
        Ralbetia.INSTANCE.getOsrmAPI().setBaseUrl(server.url());
        Ralbetia.INSTANCE.getGoogleAPI().setBaseUrl(server.url());
        di.providers.Analytics.INSTANCE.getCaptchaConfig().setBaseUrl(server.url());
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        return server;
    }

    /** Runs the launcher until it opens the next screen, starts that screen and prints it. */
    public static Activity land() throws Exception {
        return next(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** Signs a new user up through the SDK, as the sign-up screen does, and lands on the main screen. */
    public static MainActivity signedIn() throws Exception {
        land();
        boolean[] signedUp = {false};
        Ralbetia.INSTANCE.getLoginService().signUp("ana@example.org", "secret123", "secret123", "Ana", "Lee",
                "+33600000000", false, null, popup -> { signedUp[0] = true; return null; }, (message, code, errors) -> { throw new AssertionError("sign-up refused: " + code + " " + message); });
        waitFor(() -> signedUp[0]);
        return (MainActivity) land();
    }

    /** Starts the screen that from opened last, and prints it. */
    public static Activity next(Activity from) throws Exception {
        Intent[] next = {null};
        // Requests with no screen named (a permission request) are passed over
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return start(next[0]);
    }

    public static Activity start(Intent intent) throws Exception {
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Landed on " + screen.getClass().getSimpleName() + ": " + texts(screen.getWindow().getDecorView()));
        return screen;
    }

    /** The texts a user sees in view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The first view of that type in view, depth first, or null. */
    public static View findFirst(View view, Class<? extends View> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findFirst(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Idles the main looper, where the answers are posted, until done or 20 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
