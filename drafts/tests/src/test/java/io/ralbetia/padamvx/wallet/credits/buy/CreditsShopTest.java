package io.ralbetia.padamvx.wallet.credits.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static server.TestRuns.await;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.ralbetia.Ralbetia;
import io.ralbetia.RalbetiaUserType;
import io.ralbetia.models.frontend.server.PCustomServer;
import io.ralbetia.padamvx.R;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;
import server.TestRuns;

/** The credits shop lists the territory's packs, and picking one enables continuing. */
@RunWith(RobolectricTestRunner.class)
public class CreditsShopTest {
    private LocalServer server;

    @Before
    public void signUp() throws Exception {
        server = LocalServer.start(0);
        Context context = TestRuns.connectedContext();
        HttpRequest request = HttpRequest.newBuilder(URI.create(server.url()
                        + "/api/v1.7/signup?app_version=android:1.0&user_group=customer&territory=valmont"))
                .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(
                        "{\"first_name\":\"Ana\",\"last_name\":\"Lee\",\"email\":\"ana@example.org\",\"phone_number\":\"\","
                                + "\"opt_in_market\":false,\"password\":\"secret123\",\"password_confirmation\":\"secret123\"}")).build();
        String answer = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
        Ralbetia.INSTANCE.initWith(context, RalbetiaUserType.CUSTOMER, null, new PCustomServer("local", server.url()),
                context.getSharedPreferences("credits-test", Context.MODE_PRIVATE), "1.0");
        Ralbetia.INSTANCE.setToken(new Gson().fromJson(answer, JsonObject.class).get("token").getAsString());
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void thePacksAreListedAndPickingOneEnablesContinuing() throws Exception {
        CreditsShopActivity shop = Robolectric.buildActivity(CreditsShopActivity.class).setup().get();
        assertFalse(shop.findViewById(R.id.btn_pay).isEnabled());
        RecyclerView packs = shop.findViewById(R.id.recycler_view);
        await(() -> packs.getAdapter() != null ? true : null);
        assertEquals(3, packs.getAdapter().getItemCount());
        assertEquals(50.0, shop.listeners.get(2).amount, 0.0);

        shop.onCreditsPackSelected(shop.listeners.get(1));
        assertTrue(shop.findViewById(R.id.btn_pay).isEnabled());
        assertTrue(shop.listeners.get(1).selected);
        assertFalse(shop.listeners.get(0).selected);
    }
}
