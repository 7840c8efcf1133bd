package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import app.model.Location3;
import di.providers.Analytics;
import io.ralbetia.Ralbetia;
import io.ralbetia.RalbetiaUserType;
import io.ralbetia.models.frontend.server.PCustomServer;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import server.LocalServer;

/**
 * The app world's calls (api.ApiRequests through ApiClient, the request builder and OkHttp) against
 * the local server, on the server, token and territory the SDK holds. A draft until ApiRequests is in
 * the build (the screen-layer big bang).
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(0);
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        Ralbetia.INSTANCE.initWith(context, RalbetiaUserType.CUSTOMER, null, new PCustomServer("local", server.url()),
                context.getSharedPreferences("api-test", Context.MODE_PRIVATE), "1.0");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static <T> T await(Supplier<T> result) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = result.get();
            if (value != null) return value;
            Thread.sleep(10);
        }
        throw new AssertionError("no answer");
    }

    @Test
    public void signedOutCallsFailWithTheServersErrorAndSignedInOnesFindStops() throws Exception {
        ApiRequests api = Analytics.getApiRequests();
        AtomicReference<String> failure = new AtomicReference<>();
        api.searchNodes("gare", 5, nodes -> { throw new AssertionError("no token, no answer"); },
                (message, code) -> { failure.set(code + " " + message); return Unit.INSTANCE; });
        assertEquals("401 Invalid token.", await(failure::get));

        AtomicReference<Object> token = new AtomicReference<>();
        api.request(HttpMethod.POST, "signup", null, new java.util.HashMap<>(java.util.Map.of("first_name", "Ana", "last_name", "Lee",
                "email", "ana@example.org", "phone_number", "", "opt_in_market", false, "password", "secret123",
                "password_confirmation", "secret123")), false, json -> { token.set(json); return Unit.INSTANCE; },
                (message, code, body) -> { throw new AssertionError(code + " " + message); });
        Ralbetia.INSTANCE.setToken(((org.json.JSONObject) await(token::get)).optString("token"));

        AtomicReference<List<Location3>> found = new AtomicReference<>();
        api.searchNodes("gare", 5, nodes -> { found.set((List<Location3>) nodes); return Unit.INSTANCE; },
                (message, code) -> { throw new AssertionError(code + " " + message); });
        List<Location3> nodes = await(found::get);
        assertEquals(1, nodes.size());
        assertTrue(nodes.get(0).toJson().optString("name").startsWith("Gare"));
    }
}
