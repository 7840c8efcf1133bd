/*
 * Covers ticket buying by code scanning from an upcoming ride, and the first-visit tooltips.
 * signedInWithARide sets main and books a ride over the API with call, so it must run before
 * openTheRide, which walks from the side menu through the bookings list into the ride. Scanner
 * tests feed frames through FrameSource: qrFrame builds a luminance image of a QR code, a blank
 * frame keeps the scanner open, and a code frame closes it with the code as the result; a denied
 * camera closes it without one. Tooltip tests idle the looper, dismiss each tooltip in turn and
 * check that none show on a second visit.
 */
package io.ralbetia.padamvx.utils.CodeScanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import camera.FrameSource;

import io.ralbetia.Ralbetia;
import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.AppTest;
import io.ralbetia.padamvx.MainActivity;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.rideinfo.upcomingride.UpcomingRideActivity;
import io.ralbetia.padamvx.utils.map.HomeMapTest;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.time.LocalDate;

import me.toptas.fancyshowcase.FancyShowCaseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Buying tickets by scanning a code from the upcoming ride; the first-visit tutorial tooltips of the upcoming ride and the home map. */
@RunWith(RobolectricTestRunner.class)
public class CodeScannerActivityTest extends AppTest {
    /**
     * Set by signedInWithARide and read by openTheRide, so the booking must come first.
     */
    private MainActivity main;

    /**
     * Posts a JSON body to the test server's API with the app's query parameters and the signed-in
     * user's token, then parses the reply into a JsonObject; it needs a signed-in user for the
     * token.
     */
    private JsonObject call(String route, String body) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(server.url() + "/api/v1.7/" + route
                        + "?app_version=android:1.0&user_group=customer&territory=valmont"))
                .header("Content-Type", "application/json").header("Authorization", "Token " + Ralbetia.INSTANCE.getToken())
                .POST(HttpRequest.BodyPublishers.ofString(body)).build();
        return new Gson().fromJson(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body(), JsonObject.class);
    }

    /** The signed-up user has booked tomorrow's first ride (paid by card); the main screen shows. */
    private void signedInWithARide() throws Exception {
        main = AppRun.signedIn();
        // Searches for tomorrow at 10:00, leaving from node 1 for a fixed coordinate.
        String search = "{\"request_type\":\"date\",\"requested_seats\":\"1\",\"datetime\":\"" + LocalDate.now().plusDays(1) + "T10:00\","
                + "\"time_restriction_type\":\"DEPARTURE\",\"departure_position_node_id\":1,\"destination_position\":{\"latitude\":47.3405,\"longitude\":5.0355}}";
        // The first proposed time is the one booked.
        JsonObject info = call("get-rides-multinode", search).getAsJsonObject("reservation_info");
        JsonObject first = info.getAsJsonArray("proposed_datetimes").get(0).getAsJsonObject();
        // The payment amount is the price in cents, rounded: a price of 2.5 gives 250.
        String intent = call("payment/stripe/create-payment-intent", "{\"amount\":" + Math.round(first.get("price").getAsDouble() * 100) + "}").get("id").getAsString();
        // Payments are accepted before validation so the booking goes through.
        server.setPaymentsAccepted(true);
        call("validate-booking", "{\"reservation_history_id\":" + info.get("id") + ",\"selected_ride_proposal_id\":" + first.get("id")
                + ",\"payment\":{\"method\":\"STRIPE\",\"data\":{\"payment_intent_id\":\"" + intent + "\"}}}");
    }

    /**
     * Measures and lays the view out at an exact 1080×1920, then idles the main looper for 100 ms
     * so posted work runs; RecyclerViews have no child rows until they are laid out.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** My rides from the side menu, then the upcoming ride's row. */
    private UpcomingRideActivity openTheRide() throws Exception {
        RecyclerView menu = main.findViewById(R.id.block_menu_items);
        layOut(menu);
        // Clicks every row whose texts contain the bookings label, not just the first.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (AppRun.texts(menu.getChildAt(i)).contains("MY_BOOKINGS")) menu.getChildAt(i).performClick();
        }
        // Lays the whole window out on each poll, because the bookings list appears only after the
        // menu tap has been handled.
        AppRun.waitFor(() -> {
            layOut(main.getWindow().getDecorView());
            RecyclerView rides = main.findViewById(R.id.recycler_bookings);
            return rides != null && rides.getChildCount() > 0;
        });
        ((RecyclerView) main.findViewById(R.id.recycler_bookings)).getChildAt(0).performClick();
        UpcomingRideActivity ride = (UpcomingRideActivity) AppRun.next(main);
        // The ride screen is laid out so its buttons and tooltips have a size.
        layOut(ride.getWindow().getDecorView());
        return ride;
    }

    /** A luminance frame of a QR code holding text. */
    private static byte[] qrFrame(String text, int size) throws Exception {
        // The matrix is square with the given size in modules-to-pixels, one entry per pixel.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        byte[] frame = new byte[size * size];
        for (int i = 0; i < frame.length; i++) {
            // Row-major 8-bit luminance: index i is pixel (i % size, i / size), dark pixels 0 and
            // light 255; with size 200, index 201 is pixel (1, 1).
            frame[i] = matrix.get(i % size, i / size) ? 0 : (byte) 255;
        }
        return frame;
    }

    @Test
    public void buyTicketsScansACodeForTheRide() throws Exception {
        signedInWithARide();
        UpcomingRideActivity ride = openTheRide();
        // The camera permission is granted before the scanner opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Empties the ride screen's queue of started intents, printing each, so the next one read
        // is the scanner.
        for (Intent other; (other = shadowOf(ride).getNextStartedActivity()) != null; ) System.out.println("The ride screen opened " + other);
        ride.findViewById(R.id.btn_buy_tickets).performClick();
        CodeScannerActivity scanner = (CodeScannerActivity) AppRun.next(ride);

        // A frame without a code is skipped and the camera stays open.
        byte[] blank = new byte[64];
        // An all-light 8×8 frame holds no code.
        java.util.Arrays.fill(blank, (byte) 255);
        FrameSource.feed(8, 8, blank);
        assertFalse(scanner.isFinishing());

        FrameSource.feed(200, 200, qrFrame("TICKET-42", 200));
        // A frame with a readable code finishes the scanner at once.
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // The decoded text is returned unchanged as the result extra.
        assertEquals("TICKET-42", shadowOf(scanner).getResultIntent().getStringExtra(CodeScannerActivity.EXTRA_CODE));
        // The camera is closed once a code is found.
        assertFalse(FrameSource.isOpen());
    }

    @Test
    public void refusedCameraClosesTheScreenWithoutCode() {
        // Built without the permission granted, so the screen asks for the camera.
        CodeScannerActivity activity = Robolectric.buildActivity(CodeScannerActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);

        // Answers the request with a denial, as the system would.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // No frame source stays open after a refusal.
        assertFalse(FrameSource.isOpen());
    }

    /** The tooltip showing over screen, or null. */
    private static FancyShowCaseView tooltip(Activity screen) {
        // Idles one second so a tooltip shown after a delay is on screen before the search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return (FancyShowCaseView) AppRun.findFirst(screen.getWindow().getDecorView(), FancyShowCaseView.class);
    }

    @Test
    public void theRidesTooltipsShowOnTheFirstVisitOnly() throws Exception {
        signedInWithARide();
        UpcomingRideActivity ride = openTheRide();
        // The four tooltips come in this order, each tap dismissing one and bringing the next.
        for (String text : new String[]{"TUTO_BOOKING_OPTIONS", "TUTO_MIN_PICKUP_TIME", "TUTO_REAL_PICKUP_TIME", "TUTO_MAX_DROPOFF_TIME"}) {
            FancyShowCaseView shown = tooltip(ride);
            assertEquals(text, ((TextView) shown.findViewById(R.id.card)).getText().toString());
            shown.performClick();
        }
        // None is left after the fourth.
        assertNull(tooltip(ride));
        ride.finish();

        // A second visit to the ride shows no tooltip, so they appear on the first visit only.
        assertNull(tooltip(openTheRide()));
    }

    @Test
    public void theHomeMapsPropositionsTooltipShowsOnce() throws Exception {
        MainActivity main = AppRun.signedIn();
        // A pickup and a drop-off are set from map stops, then the search runs.
        HomeMapTest.takeStop(main, "Mairie", true);
        HomeMapTest.takeStop(main, "Place de la République", false);
        HomeMapTest.propositions(main);

        FancyShowCaseView shown = tooltip(main);
        assertEquals("FLOW_HELPER_TUTO1", ((TextView) shown.findViewById(R.id.card)).getText().toString());
        shown.performClick();
        // Back leaves the propositions, and Go runs the same search again.
        main.onBackPressed();
        main.findViewById(R.id.block_actions).findViewById(R.id.button_go).performClick();
        AppRun.waitFor(() -> main.findViewById(R.id.list_ride_propositions) != null);
        // The propositions tooltip does not show the second time.
        assertNull(tooltip(main));
    }
}
