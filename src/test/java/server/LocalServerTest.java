/*
 * Calls the local server's HTTP API directly, with no app code involved. call() builds each
 * request and records the response status in a field, which status() reads back. Each test chains
 * calls so that a token, node id, proposal id or booking id returned by one request feeds the
 * next. Several tests flip setPaymentsAccepted to show a payment step failing and then succeeding.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Sign-up, search, booking and cancellation against the local server, with plain HTTP. */
public class LocalServerTest {
    private LocalServer server;
    private final HttpClient client = HttpClient.newHttpClient();
    /**
     * Status of the most recent response, overwritten by every call.
     */
    private int status;

    @Before
    public void start() throws Exception {
        server = LocalServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    private JsonObject call(String method, String route, String token, String body) throws Exception {
        // Joins the fixed query parameters with '&' when the route already has a query, so
        // "search-nodes?search=gare&limit=5" gets "&app_version=…". Any other route gets '?'.
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(server.url() + "/api/v1.7/" + route
                        + (route.contains("?") ? "&" : "?") + "app_version=android:1.0&user_group=customer&territory=valmont"))
                .header("Content-Type", "application/json")
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        // A null token sends no Authorization header, which is how sign-up, sign-in and password
        // reset are called below.
        if (token != null) request.header("Authorization", "Token " + token);
        HttpResponse<String> response = client.send(request.build(), HttpResponse.BodyHandlers.ofString());
        status = response.statusCode();
        // Parses the body as an object; callers that only want the status ignore it.
        return new Gson().fromJson(response.body(), JsonObject.class);
    }

    @Test
    public void signUpSearchBookAndCancel() throws Exception {
        String signUp = "{\"first_name\":\"Ana\",\"last_name\":\"Lee\",\"email\":\"ana@example.org\",\"phone_number\":\"+33600000000\","
                + "\"opt_in_market\":false,\"password\":\"secret123\",\"password_confirmation\":\"secret123\"}";
        String token = call("POST", "signup", null, signUp).get("token").getAsString();
        // Signing up again with the same email is refused.
        assertEquals(400, status(call("POST", "signup", null, signUp)));
        assertEquals(400, status(call("POST", "signin", null, "{\"email\":\"ana@example.org\",\"password\":\"wrong\"}")));
        // Sign-in returns the same token that sign-up gave.
        assertEquals(token, call("POST", "signin", null, "{\"email\":\"ana@example.org\",\"password\":\"secret123\"}").get("token").getAsString());
        // An unknown token gets 401.
        assertEquals(401, status(call("GET", "get-customer-profile", "nope", null)));
        assertEquals("Ana", call("GET", "get-customer-profile", token, null).getAsJsonObject("user").get("first_name").getAsString());

        JsonArray nodes = call("GET", "search-nodes?search=gare&limit=5", token, null).getAsJsonArray("results");
        // The search "gare" matches exactly one node, whose id becomes the departure node.
        assertEquals(1, nodes.size());
        int gare = nodes.get(0).getAsJsonObject().get("id").getAsInt();

        // from the station to a point beside the hospital, 3 seats, tomorrow leaving after 10:00
        String day = LocalDate.now().plusDays(1).toString();
        // The destination is a raw position rather than a node id; the first proposal drops off at
        // the nearest stop plus a walk.
        String search = "{\"request_type\":\"date\",\"requested_seats\":\"3\",\"datetime\":\"" + day + "T10:00\",\"time_restriction_type\":\"DEPARTURE\","
                + "\"departure_position_node_id\":" + gare + ",\"destination_position\":{\"latitude\":47.3405,\"longitude\":5.0355}}";
        JsonObject info = call("POST", "get-rides-multinode", token, search).getAsJsonObject("reservation_info");
        JsonArray propositions = info.getAsJsonArray("proposed_datetimes");
        // Three proposals come back: the first picks up at 10:00 and the second 15 minutes later.
        assertEquals(3, propositions.size());
        JsonObject first = propositions.get(0).getAsJsonObject();
        assertEquals("Hôpital Nord", first.getAsJsonObject("dropoff_node").get("name").getAsString());
        assertTrue(first.get("dropoff_walking_time").getAsInt() > 0);
        assertTrue(first.get("pickup_time").getAsString().startsWith(day + "T10:00"));
        assertTrue(propositions.get(1).getAsJsonObject().get("pickup_time").getAsString().startsWith(day + "T10:15"));
        double price = first.get("price").getAsDouble();
        // The price covers every seat: with a unit price of 2.0, three seats cost 6.0.
        assertEquals(3 * first.get("initial_unit_price").getAsDouble(), price, 0.01);

        int request = info.get("id").getAsInt(), proposition = first.get("id").getAsInt();
        String book = "{\"reservation_history_id\":" + request + ",\"selected_ride_proposal_id\":" + proposition + ",\"payment\":";
        // Paying with credit on an empty balance is refused with code 402 inside detail.
        assertEquals(402, call("POST", "validate-booking", token, book + "{\"method\":\"CREDIT\"}}").getAsJsonObject("detail").get("code").getAsInt());
        // The amount is sent in cents, so 6.0 becomes 600; Math.round absorbs floating error such
        // as 5.9999.
        String intent = call("POST", "payment/stripe/create-payment-intent", token, "{\"amount\":" + Math.round(price * 100) + "}").get("id").getAsString();
        String stripe = book + "{\"method\":\"STRIPE\",\"data\":{\"payment_intent_id\":\"" + intent + "\"}}}";
        // The same Stripe payload fails while payments are declined and succeeds once they are
        // accepted.
        assertEquals(400, status(call("POST", "validate-booking", token, stripe)));
        server.setPaymentsAccepted(true);
        JsonObject booking = call("POST", "validate-booking", token, stripe).getAsJsonObject("reservation");
        // The booking keeps the chosen proposal's pickup time and charges its full price.
        assertEquals(first.get("pickup_time"), booking.get("pickup_time"));
        assertEquals(price, booking.getAsJsonObject("payment").get("amount").getAsDouble(), 0.001);
        // The new booking comes first in the upcoming list.
        assertEquals(booking.get("id"), call("GET", "get-customer-next-bookings?limit=10&offset=0", token, null).getAsJsonArray("bookings").get(0).getAsJsonObject().get("id"));

        // the 10:00 vehicle now has 3 of its 8 seats taken: a search for 6 seats skips it
        JsonArray next = call("POST", "get-rides-multinode", token, search.replace("\"3\"", "\"6\"")).getAsJsonObject("reservation_info").getAsJsonArray("proposed_datetimes");
        // The search with its seat count swapped to "6" (the only quoted "3" in it) now starts at
        // the 10:15 vehicle.
        assertTrue(next.get(0).getAsJsonObject().get("pickup_time").getAsString().startsWith(day + "T10:15"));

        String id = "{\"reservation_id\":\"" + booking.get("id").getAsInt() + "\"}";
        // Cancelling marks the reservation as cancelled by the customer and moves it from the
        // upcoming list to the cancelled list.
        assertEquals("CANCELED_BY_CUSTOMER", call("POST", "cancel-reservation", token, id).getAsJsonObject("reservation").get("status").getAsString());
        assertEquals(0, call("GET", "get-customer-next-bookings", token, null).getAsJsonArray("bookings").size());
        assertEquals(1, call("GET", "get-customer-cancelled-reservations", token, null).getAsJsonArray("bookings").size());
        // Cancelling the same reservation twice is refused.
        assertEquals(400, status(call("POST", "cancel-reservation", token, id)));
    }

    /**
     * Java evaluates the argument first, so the call runs and sets status before this reads it;
     * status(call(…)) therefore gives that call's code.
     */
    private int status(JsonObject ignored) {
        return status;
    }

    /**
     * Signs up with an empty phone and marketing opt-in and returns the token. Each test passes
     * its own email.
     */
    private String signUp(String email) throws Exception {
        return call("POST", "signup", null, "{\"first_name\":\"Sam\",\"last_name\":\"Ito\",\"email\":\"" + email + "\",\"phone_number\":\"\","
                + "\"opt_in_market\":true,\"password\":\"secret123\",\"password_confirmation\":\"secret123\"}").get("token").getAsString();
    }

    @Test
    public void resetPasswordValidatePhoneAndDeleteAccount() throws Exception {
        String token = signUp("sam@example.org");
        call("POST", "reset-user-password-email", null, "{\"email\":\"sam@example.org\"}");
        // The first message sent to the address holds a link; the reset token is the text after
        // "token=", whose 6 characters are skipped.
        String link = server.messagesTo("sam@example.org").get(0);
        String reset = link.substring(link.indexOf("token=") + 6);
        // A confirmation that differs from the password is refused.
        assertEquals(400, status(call("POST", "reset-user-password", null, "{\"token\":\"" + reset + "\",\"password\":\"newpass12\",\"password_confirmation\":\"other123\"}")));
        call("POST", "reset-user-password", null, "{\"token\":\"" + reset + "\",\"password\":\"newpass12\",\"password_confirmation\":\"newpass12\"}");
        // Success is checked through the status only; the body is not read.
        assertEquals(200, status);
        // A reset token works once; reusing it is refused.
        assertEquals(400, status(call("POST", "reset-user-password", null, "{\"token\":\"" + reset + "\",\"password\":\"newpass34\",\"password_confirmation\":\"newpass34\"}")));
        // The account keeps the token it got at sign-up after the password changes.
        assertEquals(token, call("POST", "signin", null, "{\"email\":\"sam@example.org\",\"password\":\"newpass12\"}").get("token").getAsString());

        call("POST", "get-phone-number-validation-code", token, "{\"phone_number\":\"+33611111111\"}");
        // The validation code is the first message sent to that number.
        String code = server.messagesTo("+33611111111").get(0);
        // Prefixing "x" turns the real code into a wrong one.
        assertEquals(400, status(call("POST", "validate-phone-number", token, "{\"phone_number\":\"+33611111111\",\"validation_code\":\"x" + code + "\"}")));
        call("POST", "validate-phone-number", token, "{\"phone_number\":\"+33611111111\",\"validation_code\":\"" + code + "\"}");
        JsonObject user = call("GET", "get-customer-profile", token, null).getAsJsonObject("user");
        assertEquals("+33611111111", user.get("phone_number").getAsString());
        // A validated number is stored on the profile and flagged as validated.
        assertTrue(user.get("is_phone_validated").getAsBoolean());

        call("POST", "delete-customer-account", token, null);
        // After deletion the old token is rejected and signing in fails.
        assertEquals(401, status(call("GET", "get-customer-profile", token, null)));
        assertEquals(400, status(call("POST", "signin", null, "{\"email\":\"sam@example.org\",\"password\":\"newpass12\"}")));
    }

    @Test
    public void creditsPayBookingsAndComeBackOnCancel() throws Exception {
        String token = signUp("kim@example.org");
        // Both purchases fail while payments are declined; the first one also offers a price of 1
        // instead of 9.0.
        assertEquals(400, status(call("POST", "purchase-credit", token, "{\"credit_amount\":10,\"credit_purchasing_price\":1,\"payment\":{\"method\":\"STRIPE\"}}")));
        String pack = "{\"credit_amount\":10,\"credit_purchasing_price\":9.0,\"payment\":{\"method\":\"STRIPE\"}}";
        assertEquals(400, status(call("POST", "purchase-credit", token, pack)));
        server.setPaymentsAccepted(true);
        // Once payments are accepted, the pack credits 10 to the balance.
        assertEquals(10.0, call("POST", "purchase-credit", token, pack).getAsJsonObject("wallet").get("credit_balance").getAsDouble(), 0.001);

        String day = LocalDate.now().plusDays(1).toString();
        // An arrival search from node 4 to node 5: the ride must arrive by 18:00.
        JsonObject info = call("POST", "get-rides-multinode", token, "{\"request_type\":\"date\",\"requested_seats\":\"1\",\"datetime\":\"" + day
                + "T18:00\",\"time_restriction_type\":\"ARRIVAL\",\"departure_position_node_id\":4,\"destination_position_node_id\":5}").getAsJsonObject("reservation_info");
        JsonObject last = info.getAsJsonArray("proposed_datetimes").get(2).getAsJsonObject();
        // The first 16 characters are "yyyy-MM-ddTHH:mm", and ISO strings compare in time order,
        // so the third proposal drops off no later than 18:00.
        assertTrue(last.get("dropoff_time").getAsString().substring(0, 16).compareTo(day + "T18:00") <= 0);
        double price = last.get("price").getAsDouble();
        JsonObject booking = call("POST", "validate-booking", token, "{\"reservation_history_id\":" + info.get("id") + ",\"selected_ride_proposal_id\":" + last.get("id")
                + ",\"payment\":{\"method\":\"CREDIT\"}}").getAsJsonObject("reservation");
        // Paying with credit takes the price off the balance of 10.
        assertEquals(10 - price, call("GET", "payment/get-credit-balance", token, null).get("credit_balance").getAsDouble(), 0.001);

        // The booking id prefixes the route. Going from 1 seat to 2 charges one more price: with a
        // price of 1.5, the balance becomes 10 − 3 = 7.
        call("POST", booking.get("id") + "/change-booking-seats", token, "{\"requested_standard_seats\":2}");
        assertEquals(10 - 2 * price, call("GET", "payment/get-credit-balance", token, null).get("credit_balance").getAsDouble(), 0.001);
        call("POST", "cancel-reservation", token, "{\"reservation_id\":\"" + booking.get("id") + "\"}");
        // Cancelling refunds all the credit spent, both seats included.
        assertEquals(10.0, call("GET", "payment/get-credit-balance", token, null).get("credit_balance").getAsDouble(), 0.001);
    }

    @Test
    public void aRideMovedIntoThePastIsListedAndRated() throws Exception {
        String token = signUp("lou@example.org");
        String day = LocalDate.now().plusDays(1).toString();
        JsonObject info = call("POST", "get-rides-multinode", token, "{\"request_type\":\"date\",\"requested_seats\":\"1\",\"datetime\":\"" + day
                + "T09:00\",\"time_restriction_type\":\"DEPARTURE\",\"departure_position_node_id\":4,\"destination_position_node_id\":5}").getAsJsonObject("reservation_info");
        JsonObject booking = call("POST", "validate-booking", token, "{\"reservation_history_id\":" + info.get("id") + ",\"selected_ride_proposal_id\":"
                + info.getAsJsonArray("proposed_datetimes").get(0).getAsJsonObject().get("id") + ",\"payment\":{\"method\":\"CASH\"}}").getAsJsonObject("reservation");
        String rating = "{\"reservation_id\":\"" + booking.get("id") + "\",\"service_rating\":\"5\"}";
        // Rating a booking that has not happened yet is refused.
        assertEquals(400, status(call("POST", "rate-past-reservation", token, rating)));

        // −3 × 24 × 60 is −4320, the number of minutes in three days.
        server.moveBooking(booking.get("id").getAsInt(), -3 * 24 * 60);
        assertEquals(0, call("GET", "get-customer-next-bookings", token, null).getAsJsonArray("bookings").size());
        // The moved booking leaves the upcoming list and shows up among past reservations as DONE.
        JsonObject past = call("GET", "get-customer-past-reservations", token, null).getAsJsonArray("bookings").get(0).getAsJsonObject();
        assertEquals("DONE", past.get("status").getAsString());
        // The profile now offers this booking for rating.
        assertEquals(booking.get("id"), call("GET", "get-customer-profile", token, null).getAsJsonObject("last_reservation_to_rate").get("id"));
        // The rating is accepted and the answer sets is_to_rate_app.
        assertTrue(call("POST", "rate-past-reservation", token, rating).get("is_to_rate_app").getAsBoolean());
    }

    @Test
    public void savedMethodsHaveIntIdsPromoCheckGivesReducedPriceAndGeocodingFindsThePlaceId() throws Exception {
        String token = signUp("eve@example.org");
        server.setPaymentsAccepted(true);
        int[] ids = new int[2];
        // Each pass creates a setup intent, confirms it with card details, then confirms the setup
        // intent to get an integer method id.
        for (int i = 0; i < 2; i++) {
            String intent = call("POST", "payment/stripe/create-setup-intent", token, "{}").get("id").getAsString();
            call("POST", "payment/stripe/confirm-intent", token, "{\"client_secret\":\"" + intent + "\",\"payment_method\":{\"type\":\"card\",\"number\":\"4242424242424242\",\"exp_month\":12,\"exp_year\":30}}");
            ids[i] = call("POST", "payment/stripe/confirm-setup-intent", token, "{\"setup_intent_id\":\"" + intent + "\"}").get("id").getAsInt();
        }
        // Makes the second card the default.
        call("POST", "payment/stripe/user/set-default-payment-method", token, "{\"payment_method_id\":" + ids[1] + "}");
        assertTrue(call("GET", "payment/stripe/user/payment-method/" + ids[1], token, null).get("default").getAsBoolean());
        call("DELETE", "payment/stripe/user/payment-method/" + ids[1], token, null);
        // Deleting the default card makes the remaining card the default.
        assertTrue(call("GET", "payment/stripe/user/payment-method/" + ids[0], token, null).get("default").getAsBoolean());

        JsonObject info = call("POST", "get-rides-multinode", token, "{\"request_type\":\"date\",\"requested_seats\":\"2\",\"datetime\":\"" + LocalDate.now().plusDays(1)
                + "T09:00\",\"time_restriction_type\":\"DEPARTURE\",\"departure_position_node_id\":4,\"destination_position_node_id\":5}").getAsJsonObject("reservation_info");
        JsonObject first = info.getAsJsonArray("proposed_datetimes").get(0).getAsJsonObject();
        JsonObject promo = call("POST", "check-promo-code", token, "{\"promo_code\":\"WELCOME\",\"reservation_history_id\":" + info.get("id")
                + ",\"customer_proposition_id\":" + first.get("id") + "}");
        // WELCOME halves the price, so 8.0 becomes 4.0, and leaves one use.
        assertEquals(first.get("price").getAsDouble() / 2, promo.get("reduced_price").getAsDouble(), 0.01);
        assertEquals(1, promo.get("remaining_usage_count").getAsInt());

        // Geocoding is served by the same server under the maps path; the place_id stop-5 resolves
        // to the name checked below.
        String geocode = client.send(HttpRequest.newBuilder(URI.create(server.url() + "/maps/api/geocode/json?place_id=stop-5")).build(), HttpResponse.BodyHandlers.ofString()).body();
        assertEquals("Zone Artisanale", new Gson().fromJson(geocode, JsonObject.class).getAsJsonArray("results").get(0).getAsJsonObject().get("name").getAsString());
    }
}
