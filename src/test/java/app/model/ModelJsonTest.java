/*
 * Checks that server JSON becomes the models the screens read by passing literal JSON straight to
 * constructors and helpers, with no network involved. The cases cover enum lookup with unknown and
 * null strings, ISO date parsing, missing optional fields, merging fixed lines with rides by
 * departure time, and the order of wallet methods.
 */
package app.model;

import app.booking2.PropositionGroup;
import dates.DateConverter;
import enums.EnumUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The server's JSON gives the models the app's screens read. */
@RunWith(RobolectricTestRunner.class)
public class ModelJsonTest {

    @Test
    public void serverStringsFindTheirConstantsAndUnknownOnesTheFirst() {
        assertEquals(PaymentMode.PAYPAL, EnumUtils.fromValue(PaymentMode.values(), "PAYPAL"));
        // An exact server string finds its constant. An unknown string, and null too, falls back
        // to the first constant, here INITIAL.
        assertEquals(PassengerStatus.INITIAL, EnumUtils.fromValue(PassengerStatus.values(), "teleported"));
        assertEquals(PassengerStatus.INITIAL, EnumUtils.fromValue(PassengerStatus.values(), null));
    }

    @Test
    public void isoDatesParseAndAnEmptyOneIsNow() {
        // The same instant written with a +02:00 offset and in UTC with milliseconds must give
        // equal Dates. An empty string gives a Date no earlier than the test's start, that is,
        // now.
        assertEquals(new Date(1714550400000L), DateConverter.parseDate("2024-05-01T10:00:00+02:00"));
        assertEquals(new Date(1714550400000L), DateConverter.parseDate("2024-05-01T08:00:00.000Z"));
        long before = System.currentTimeMillis();
        assertTrue(DateConverter.parseDate("").getTime() >= before);
    }

    @Test
    public void customerWithoutNamesStillParses() throws Exception {
        // No name fields are given, yet id, phone and email are still read. A customer built from
        // emergency contacts alone keeps its one contact.
        Customer customer = new Customer(new JSONObject("{\"id\":3,\"email\":\"a@b.c\",\"phone_number\":\"0600\"}"));
        assertEquals(3, customer.customerId);
        assertEquals("0600", customer.getPhone());
        assertEquals("a@b.c", customer.getEmail());
        assertEquals(1, new Customer(new JSONObject("{\"emergency_contacts\":[{\"id\":2}]}")).emergencyContacts.size());
    }

    @Test
    public void announcementWithoutImageKeepsItsActionAndDates() throws Exception {
        Announcement announcement = new Announcement(new JSONObject("{\"id\":1,\"short_title\":\"Hi\",\"action_type\":\"full_page\","
                + "\"notification_type\":\"promotion\",\"start_date\":\"2024-05-01T08:00:00Z\"}"));
        assertEquals(ActionType.FULL_PAGE, announcement.actionType);
        assertEquals(NotificationType.PROMOTION, announcement.notificationType);
        assertEquals(new Date(1714550400000L), announcement.getStartDate());
    }

    @Test
    public void typesTheAppDoesNotKnowKeepTheirDefault() throws Exception {
        // An upper-case type and a lower-case one both find their constants, SUBSTRACTION and
        // PERCENTAGE. An unknown leg mode such as cable_car falls back to walking, and an unknown
        // discount type still leaves the offer's id readable.
        List<Discount> discounts = Discount.listFrom(new JSONObject("{\"results\":[{\"id\":1,\"name\":\"Student\",\"discount_type\":\"SUBSTRACTION\"},"
                + "{\"id\":4,\"name\":\"Family\",\"discount_type\":\"percentage\"}]}"));
        assertEquals(DiscountType.SUBSTRACTION, discounts.get(0).type);
        assertEquals("Family", discounts.get(1).name);
        assertEquals(DiscountType.PERCENTAGE, discounts.get(1).type);
        assertEquals(5, new DiscountOffer(new JSONObject("{\"id\":5,\"discount_type\":\"FAMILY\"}")).offerId);
        assertEquals(TransportMode.walking, new Leg(new JSONObject("{\"id\":1,\"mode\":\"cable_car\"}")).mode);
    }

    @Test
    public void aFixedLineIsListedAmongRidesByItsDeparture() throws Exception {
        Ride ride = new Ride(new JSONObject("{\"id\":1,\"pickup_time\":\"2024-05-01T08:30:00Z\"}"));
        Trip2 line = new Trip2();
        line.departureDate = DateConverter.parseDate("2024-05-01T08:00:00Z");
        line.arrivalDate = DateConverter.parseDate("2024-05-01T09:00:00Z");
        // The line departs half an hour before the ride's pickup, so combinedPropositions must
        // list the line first and the ride second.
        List<?> listed = new PropositionGroup(new Date(), Arrays.asList(ride), Arrays.asList(line), null, null, true).combinedPropositions();
        assertEquals(Arrays.asList(line, ride), listed);
    }

    @Test
    public void walletListsTheDefaultMethodFirst() throws Exception {
        Order order = new Order();
        order.payments = new ArrayList(Arrays.asList(
                new PaymentMethod(new JSONObject("{\"id\":1,\"type\":\"card\",\"default\":true}")),
                new PaymentMethod(new JSONObject("{\"id\":2,\"type\":\"card\",\"default\":false}")),
                new PaymentMethod(new JSONObject("{\"id\":3,\"type\":\"sepa_debit\"}"))));
        // Ids 1 then 2 must come back from getCardPayments, with default method 1 leading. The
        // sepa_debit method, id 3, is kept apart in getSepaPayments.
        ArrayList cards = order.getCardPayments();
        assertEquals(1, ((PaymentMethod) cards.get(0)).id);
        assertEquals(2, ((PaymentMethod) cards.get(1)).id);
        assertEquals(3, ((PaymentMethod) order.getSepaPayments().get(0)).id);
    }
}
