/*
 * Starts a local server, points the SDK at it as a custom server, loads the parameters through
 * ParametersManager and then reads the static AppConfig fields. The fetch has two callbacks that
 * report on completion, so the test idles the main looper until one of them has fired before
 * reading anything. After the loaded values are checked, it clears the current territory and
 * checks that AppConfig empties with it.
 */
package config;

import server.TestRuns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import io.ralbetia.Ralbetia;
import io.ralbetia.RalbetiaUserType;
import io.ralbetia.managers.parameters.ParametersManager;
import io.ralbetia.models.frontend.server.PCustomServer;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;
import storage.ShownEventStore;

/** The server parameters the SDK loads become the app world's configuration, under the names its callers read. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and url() then carries that port into the SDK's
        // custom server.
        server = LocalServer.start(0);
        Context context = TestRuns.connectedContext();
        Ralbetia.INSTANCE.initWith(context, RalbetiaUserType.CUSTOMER, null, new PCustomServer("local", server.url()),
                context.getSharedPreferences("config-test", Context.MODE_PRIVATE), "1.0");
        // ParametersManager gets its store here, before the test calls fetch.
        ParametersManager.INSTANCE.init(new ShownEventStore(context));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loadedParametersAndTheTerritoryChoiceFillTheConfiguration() throws Exception {
        // Holds either loaded or the error's code and message, so a failed load shows its cause in
        // the assertion below.
        AtomicReference<String> done = new AtomicReference<>();
        ParametersManager.INSTANCE.fetch(null, (regional, locals) -> {
            done.set("loaded");
            return Unit.INSTANCE;
        }, (message, code) -> {
            done.set(code + " " + message);
            return Unit.INSTANCE;
        });
        // Polls for at most ten seconds, idling the main looper on each pass so anything posted
        // there runs; if neither callback fires, done stays null and the next assertion fails.
        long end = System.currentTimeMillis() + 10_000;
        while (done.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("loaded", done.get());

        // the server offers one territory, which the SDK makes current and the app world follows
        assertEquals("valmont", AppConfig.current.territory);
        assertTrue(AppConfig.current.isEnabled());
        // Once a territory is current, both names hold the same value.
        assertEquals(AppConfig.currentTerritory, AppConfig.territory);
        assertEquals("EUR", AppConfig.currency());
        assertFalse(AppConfig.entries.isEmpty());
        assertEquals("Europe/Paris", AppConfig.settings.preferences.getTimezoneId());
        assertTrue(AppConfig.config.features.payments.methods.contains("sepa_debit"));
        assertTrue(AppConfig.configuration.paymentSettings.methods.available.contains(AppConfig.configuration.paymentSettings.methods.card));
        assertEquals(2, AppConfig.instance.settings.sponsorship.amount);
        assertTrue(AppConfig.settings.modules.discountProfiles.enabled);
        assertTrue(AppConfig.instance.features.serviceRating.isEnabled());
        assertTrue(AppConfig.config.features.multidateEnabled);
        assertTrue(AppConfig.instance.settings.access.enabled);

        // leaving the territory empties what depended on it
        ParametersManager.INSTANCE.clearCurrentTerritoryParams();
        // Clearing leaves an empty territory rather than null, and the payment switch and payment
        // method list follow it.
        assertEquals("", AppConfig.current.territory);
        assertTrue(AppConfig.isPaymentDisabled());
        assertTrue(AppConfig.config.features.payments.methods.isEmpty());
    }
}
