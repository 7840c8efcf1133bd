/*
 * Runs PAPIManager calls against a JDK HttpServer on a free local port, so the SDK's own path is
 * exercised end to end: URL and query building, the auth header, and JSON parsing into models. The
 * one handler records each request's URI and Authorization header into fields and answers with
 * whatever status and body the test set first. So each test sets status and answer, calls the API,
 * and awaits a value its callback stores. Calls meant to succeed pass unexpected as their error
 * callback, which turns a failure into an AssertionError that carries its code.
 */
package io.ralbetia.api;

import static server.TestRuns.await;
import server.TestRuns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import io.ralbetia.Ralbetia;
import io.ralbetia.RalbetiaUserType;
import io.ralbetia.models.backend.PBooking;
import io.ralbetia.models.backend.PCustomer;
import io.ralbetia.models.backend.PNode;
import io.ralbetia.models.backend.PPosition;
import io.ralbetia.models.backend.parameters.PTerritoryParameters;
import io.ralbetia.models.frontend.server.PCustomServer;
import io.ralbetia.services.PBookingSearchService;
import io.ralbetia.services.PBookingSearchServiceDelegate;
import io.ralbetia.services.PositionType;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * PAPIManager calls sent through RalbetiaRestBuilder and OkHttp to a local HTTP server.
 */
@RunWith(RobolectricTestRunner.class)
public class PAPIManagerTest {

    private HttpServer server;
    /**
     * The handler reads status and answer on the server's thread at each request, so a test sets
     * them before its call; they start as 200 and an empty object.
     */
    private int status = 200;
    private String answer = "{}";
    /**
     * The handler writes these and the tests read them only after await, once a callback shows
     * that the answer came back.
     */
    private String requestUri = "";
    private String authorization;
    /**
     * Every state the search service reports, in the order the delegate receives them.
     */
    private final List<PBookingSearchService.State> states = new ArrayList<>();
    /**
     * The service holds its delegate weakly, so the test keeps it.
     */
    private final PBookingSearchServiceDelegate searchDelegate = states::add;

    @Before
    public void setUp() throws IOException {
        // Port 0 picks a free port, which the SDK learns below through getAddress; a backlog of 0
        // uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requestUri = exchange.getRequestURI().toString();
            authorization = exchange.getRequestHeaders().getFirst("Authorization");
            // The body is encoded first because sendResponseHeaders takes the byte count, which
            // differs from the string length for non-ASCII text.
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();

        Context context = TestRuns.connectedContext();

        Ralbetia.INSTANCE.initWith(context, RalbetiaUserType.CUSTOMER, null,
                new PCustomServer("local", "http://127.0.0.1:" + server.getAddress().getPort()),
                context.getSharedPreferences("sdk-test", Context.MODE_PRIVATE), "1.0");
        // The SDK sends this token as Token secret, which the profile test checks.
        Ralbetia.INSTANCE.setToken("secret");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Has the (message, code) shape of the error callbacks and throws instead of returning, so a
     * call that fails raises an error that names its code and message.
     */
    private static Unit unexpected(String message, int code) {
        throw new AssertionError(code + " " + message);
    }

    @Test
    public void customerProfileIsReadIntoModels() throws InterruptedException {
        // The body covers the nested parts the profile reader maps: the user, favorites with a
        // null office, no popup, the last booking to rate, and the locals of the territory
        // parameters.
        answer = "{\"user\": {\"id\": 7, \"first_name\": \"Ada\", \"last_name\": \"Lovelace\", \"email\": \"ada@example.org\","
                + " \"territory_key\": \"north\", \"is_phone_validated\": true, \"opt_in_market\": false},"
                + " \"favorite\": {\"id\": 1, \"home\": {\"address\": \"1 Main St\", \"latitude\": 45.1, \"longitude\": 5.7}, \"office\": null},"
                + " \"popup\": null, \"last_reservation_to_rate\": {\"id\": 31, \"requested_seats\": 3, \"extras_bike\": {\"requested_bike_seats\": 1}},"
                + " \"sponsor_code\": null, \"territory_parameters\": {\"locals\": [{\"territory_key\": \"north\", \"geography\": {\"area_name\": \"North\"}}]}}";
        AtomicReference<PCustomer> profile = new AtomicReference<>();
        AtomicReference<ArrayList<PTerritoryParameters>> territories = new AtomicReference<>();

        // The customer is stored last, so once await sees it the locals are already set.
        Ralbetia.INSTANCE.getApi().getCustomerProfile((popup, customer, favorites, locals) -> {
            assertNull(popup);
            territories.set(locals);
            profile.set(customer);
            return Unit.INSTANCE;
        }, PAPIManagerTest::unexpected);
        PCustomer customer = await(profile::get);

        assertEquals("Token secret", authorization);
        // The path carries the API version, and the query begins with the app version and user
        // group that come from initWith's 1.0 and the CUSTOMER type.
        assertTrue(requestUri, requestUri.startsWith("/api/v1.7/get-customer-profile?app_version=android:1.0&user_group=customer"));
        assertEquals("Ada Lovelace", customer.getFullName());
        assertTrue(customer.isPhoneValidated());
        assertEquals("1 Main St", customer.getFavorites().getHome().getAddress());
        assertNull(customer.getFavorites().getOffice());
        PBooking unrated = customer.getLastBookingToRate();
        assertEquals(31, unrated.getId());
        // Three seats of which one is a bike seat leave two standard seats.
        assertEquals(2, unrated.getStandardSeat());
        assertEquals("North", territories.get().get(0).getGeography().getAreaName());
    }

    @Test
    public void bookingPagesAreAskedForInTheQuery() throws InterruptedException {
        answer = "{\"bookings\": [{\"id\": 4}, {\"id\": 5}]}";
        AtomicReference<List<PBooking>> bookings = new AtomicReference<>();

        // 20 is the offset asked for, while the page size of 10 in the query is chosen by the SDK.
        Ralbetia.INSTANCE.getApi().getPastBookings(20, list -> {
            bookings.set(list);
            return Unit.INSTANCE;
        }, PAPIManagerTest::unexpected);

        List<PBooking> page = await(bookings::get);
        assertEquals(2, page.size());
        assertEquals(5, page.get(1).getId());
        assertTrue(requestUri, requestUri.contains("&limit=10") && requestUri.contains("&offset=20"));
    }

    @Test
    public void clientErrorsAnswerWithTheDetailOfTheBody() throws InterruptedException {
        // With a 400 and a detail object, the call ends in the error callback, which gets the
        // detail's message and its code 745. That code must equal CODE_UNBOOKABLE_LINE for the
        // assertion to hold.
        status = 400;
        answer = "{\"detail\": {\"code\": 745, \"message\": \"line not bookable\"}}";
        AtomicReference<String> failure = new AtomicReference<>();

        Ralbetia.INSTANCE.getApi().getCancellationReasons(reasons -> {
            throw new AssertionError("no success expected");
        }, (message, code) -> {
            failure.set(code + " " + message);
            return Unit.INSTANCE;
        });

        assertEquals(PAPIManager.CODE_UNBOOKABLE_LINE + " line not bookable", await(failure::get));
    }

    @Test
    public void rideSearchGoesFromPlacesToPropositionsAndBack() throws Exception {
        answer = "{\"message\": \"ok\", \"standard_node\": null, \"reservation_info\": {\"id\": 9, \"proposed_datetimes\": ["
                + "{\"id\": 1, \"price\": 2.5, \"pickup_time\": \"2030-01-01T08:00:00+01:00\", \"dropoff_time\": \"2030-01-01T08:25:00+01:00\"}]}}";
        PBookingSearchService service = new PBookingSearchService();
        service.set(searchDelegate);

        // Setting a departure and then a destination reports DEPARTURE_SET and then
        // PARAMETERS_SET, and the search reports PROPOSITIONS once its answer is parsed.
        service.setDeparture(new PNode(new JSONObject("{\"id\": 3, \"name\": \"Station\"}")));
        service.setDestination(new PPosition(PositionType.MAP, "Home", "1 Main St", 45.1, 5.7, null));
        service.searchRides(PAPIManagerTest::unexpected);
        // The supplier gives null until the search reaches PROPOSITIONS, and gives the state
        // itself once it has.
        await(() -> service.getState() == PBookingSearchService.State.PROPOSITIONS ? service.getState() : null);

        assertTrue(requestUri, requestUri.startsWith("/api/v1.7/get-rides-multinode?"));
        // Pickup at 08:00 and dropoff at 08:25, both at +01:00, give a trip of 25 minutes.
        assertEquals(25, service.getSearch().getPropositions().get(0).getTripDuration());
        // Each back undoes one forward step in reverse order and is reported again, ending at
        // INITIAL.
        service.back();
        service.back();
        service.back();
        // INITIAL is reported only at the end, because the service starts in that state without
        // reporting it.
        assertEquals(List.of(PBookingSearchService.State.DEPARTURE_SET, PBookingSearchService.State.PARAMETERS_SET,
                PBookingSearchService.State.PROPOSITIONS, PBookingSearchService.State.PARAMETERS_SET,
                PBookingSearchService.State.DEPARTURE_SET, PBookingSearchService.State.INITIAL), states);
    }
}
