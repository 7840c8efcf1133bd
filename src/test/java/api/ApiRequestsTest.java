/*
 * Runs the app's API clients under Robolectric in three ways: a signed-in user's stop search, the
 * zone parser fed a literal response, and a geocoding call aimed at no server. The two network
 * tests start asynchronous calls whose callbacks fill an AtomicReference, then block in
 * AppRun.waitFor until it is set. Callbacks for the outcome a test does not expect throw
 * AssertionError, so that outcome fails the test instead of leaving it waiting.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.model.Location3;
import app.model.Path2;
import com.google.android.gms.maps.model.LatLng;
import di.providers.Analytics;
import io.ralbetia.Ralbetia;
import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.AppTest;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app world's calls (api.ApiRequests through ApiClient, the request builder and OkHttp) reach the local server
 * with the token of the user the SDK signed in (one session), and their answers come back parsed.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest extends AppTest {
    @Test
    public void theSignedInUsersCallsFindStops() throws Exception {
        // The search needs a signed-in session, so this comes before the call. The query gare with
        // 5 must come back with exactly one stop whose name starts with Gare.
        AppRun.signedIn();
        AtomicReference<List<Location3>> found = new AtomicReference<>();
        Analytics.getApiRequests().searchNodes("gare", 5, nodes -> { found.set((List<Location3>) nodes); return Unit.INSTANCE; },
                (message, code) -> { throw new AssertionError(code + " " + message); });
        AppRun.waitFor(() -> found.get() != null);
        assertEquals(1, found.get().size());
        assertTrue(found.get().get(0).toJson().optString("name").startsWith("Gare"));
    }

    @Test
    public void zonesWithWholeNumberCoordinatesAreRead() throws Exception {
        AtomicReference<List<Path2>> zones = new AtomicReference<>();
        // Kind 11 parses the results array into paths. The first point is the pair [5, 47],
        // written as whole numbers, and its latitude must come out as 47.0.
        new ResponseParser(11, paths -> { zones.set((List<Path2>) paths); return Unit.INSTANCE; })
                .invoke((Object) new JSONObject("{\"results\": [{\"id\": 1, \"name\": \"Valmont\", \"coordinates\": [[5, 47], [5.08, 47.35]]}]}"));
        assertEquals(47.0, ((LatLng) zones.get().get(0).points.get(0)).latitude, 0);
    }

    @Test
    public void geocodingThatReachesNoServerAnswersItsFailure() throws Exception {
        // Points the geocoding base at an address no server answers, so the failure callback must
        // be the one that fires.
        Ralbetia.INSTANCE.getGoogleAPI().setBaseUrl("http://127.0.0.1:1");
        AtomicReference<Object> failure = new AtomicReference<>();
        Analytics.getGeocodingClient().geocode("Gare", message -> { failure.set(message); return Unit.INSTANCE; },
                (lat, lng) -> { throw new AssertionError(lat + " " + lng); });
        AppRun.waitFor(() -> failure.get() != null);
    }
}
