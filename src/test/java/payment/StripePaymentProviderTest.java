/*
 * Runs the app's payment provider against a local server. setUp starts the server, signs up over
 * raw HTTP to get a token, and hands the server address and token to the SDK. The test calls
 * addSepaMethod twice: first while payments are declined, then after setPaymentsAccepted. Each
 * time it runs the main looper until one of the two callbacks has fired.
 */
package payment;

import static server.TestRuns.await;
import server.TestRuns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import io.ralbetia.Ralbetia;
import io.ralbetia.RalbetiaUserType;
import io.ralbetia.models.frontend.server.PCustomServer;
import io.ralbetia.padamvx.App;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/**
 * The wallet's "add an IBAN" through the app's Stripe provider against the local server: billing
 * declines the mandate until the test says paid.
 */
@RunWith(RobolectricTestRunner.class)
public class StripePaymentProviderTest {
    private LocalServer server;
    /**
     * Null until sign-up returns; send adds the Authorization header only when it is set.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(0);
        Context context = TestRuns.connectedContext();
        // token is still null while this call runs, so sign-up goes out without an Authorization
        // header.
        token = send("POST", "signup", "{\"first_name\":\"Ana\",\"last_name\":\"Lee\",\"email\":\"ana@example.org\",\"phone_number\":\"\","
                + "\"opt_in_market\":false,\"password\":\"secret123\",\"password_confirmation\":\"secret123\"}").getAsJsonObject().get("token").getAsString();
        // Points the SDK at the local server's URL, so the provider's requests reach the same
        // server the test reads.
        Ralbetia.INSTANCE.initWith(context, RalbetiaUserType.CUSTOMER, null, new PCustomServer("local", server.url()),
                context.getSharedPreferences("pay-test", Context.MODE_PRIVATE), "1.0");
        Ralbetia.INSTANCE.setToken(token);
    }

    @After
    public void tearDown() {
        // Stops the server that setUp started for this test.
        server.stop();
    }

    private com.google.gson.JsonElement send(String method, String route, String body) throws Exception {
        // Adds the same fixed query parameters to every route and parses whatever body comes back
        // as a generic JSON element.
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(server.url() + "/api/v1.7/" + route
                        + "?app_version=android:1.0&user_group=customer&territory=valmont"))
                .header("Content-Type", "application/json")
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        if (token != null) request.header("Authorization", "Token " + token);
        return new Gson().fromJson(HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString()).body(), com.google.gson.JsonElement.class);
    }

    @Test
    public void ibanIsSavedOnlyOnceBillingSaysPaid() throws Exception {
        StripePaymentProvider provider = App.getPaymentProviderManager().stripeProvider;
        SepaDetails iban = new SepaDetails();
        iban.name = "Ana Lee";
        iban.ibanNumber = "FR7630006000011234567890189";
        AtomicReference<Object> saved = new AtomicReference<>();
        AtomicReference<Object> declined = new AtomicReference<>();

        // The callbacks are Kotlin function types, so each returns Unit.INSTANCE. Success stores
        // the answer; failure stores the message.
        provider.addSepaMethod(iban, answer -> { saved.set(answer); return Unit.INSTANCE; }, (message, code) -> { declined.set(message); return Unit.INSTANCE; });
        // await keeps polling while the supplier gives null, so false is mapped to null rather
        // than returned.
        await(() -> declined.get() != null ? true : null);
        // A decline means the success callback never ran and, as the next line checks, nothing was
        // stored on the server.
        assertNull(saved.get());
        assertEquals(0, send("GET", "payment/stripe/user/payment-methods", null).getAsJsonArray().size());

        server.setPaymentsAccepted(true);
        // declined still holds the first call's message, so the wait below watches saved alone.
        provider.addSepaMethod(iban, answer -> { saved.set(answer); return Unit.INSTANCE; }, (message, code) -> { declined.set(message); return Unit.INSTANCE; });
        await(() -> saved.get() != null ? true : null);
        JsonArray methods = send("GET", "payment/stripe/user/payment-methods", null).getAsJsonArray();
        assertEquals(1, methods.size());
        assertEquals("sepa_debit", methods.get(0).getAsJsonObject().get("type").getAsString());
    }
}
