/*
 * Checks that each model written to an Android Parcel reads back with the same values, through
 * roundTrip. roundTrip writes the model, rewinds the parcel, reads it with the model's CREATOR and
 * asserts that the reader consumed every byte the writer wrote. Models are built from literal
 * server JSON, with the shared NODE stop reused as a pickup node, or are set field by field. After
 * the trip a few values of each model are compared. Some JSON is fed malformed on purpose, such as
 * a seat count given as text, to check that field errors and raw properties survive the parcel
 * too.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.booking2.PlaceType;
import app.form.FieldSpec;
import app.payment2.AccountSettings;
import app.payment2.PaymentConfig2;
import app.payment2.PhoneContact;
import app.payment2.RideSettings;
import app.payment2.SupportInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Models survive the parcel between screens: each reader takes back exactly what its writer wrote. */
@RunWith(RobolectricTestRunner.class)
public class ModelParcelTest {

    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Reading must start where the writer began. Without rewinding, the creator would start
        // reading after the written data.
        parcel.setDataPosition(0);
        T read = creator.createFromParcel(parcel);
        // A reader that skips a field or reads one too many leaves dataPosition apart from
        // dataSize. This catches the writer and reader falling out of step even when the compared
        // fields look right.
        assertEquals("whole parcel read", parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
        return read;
    }

    private static JSONObject json(String text) throws Exception {
        return new JSONObject(text);
    }

    /**
     * A stop with a nested position. Several bookings reuse it as their pickup node, so its name
     * Town hall and place id g1 are checked after reading.
     */
    private static final String NODE = "{\"id\":7,\"name\":\"Town hall\",\"position\":"
            + "{\"address\":\"1 Main St\",\"latitude\":45.5,\"longitude\":5.25,\"place_id\":\"g1\"}}";

    @Test
    public void placeKeepsNameAddressAndCoordinates() throws Exception {
        // The place's coordinates are compared with zero tolerance, so the doubles must come back
        // bit for bit.
        PlaceModel read = roundTrip(new PlaceModel(PlaceType.GOOGLE, "Home", "1 Main St", 45.5, 5.25), PlaceModel.CREATOR);
        assertEquals("Home", read.name);
        assertEquals("1 Main St", read.address);
        assertEquals(45.5, read.latitude, 0.0);
        assertEquals(5.25, read.longitude, 0.0);
        Location3 stop = roundTrip(new Location3(json(NODE)), Location3.CREATOR);
        assertEquals("g1", stop.address.placeId);
        assertEquals("Town hall", stop.name);
        Basket history = new Basket();
        history.coupon = new Location3(json(NODE));
        history.receipt = new PlaceModel(PlaceType.GOOGLE, "Home", "2 Side St", 45.5, 5.25);
        // The basket is filled through coupon and receipt and read back through preferred,
        // fallback and promo. The test requires the name to come back, and fallback and promo to
        // be the identical reference, which also holds when both are null.
        Basket readHistory = roundTrip(history, Basket.CREATOR);
        assertEquals("Home", readHistory.preferred.getName());
        assertTrue(readHistory.fallback == readHistory.promo);
    }

    @Test
    public void bookingKeepsNestedModelsAndErrors() throws Exception {
        // requested_seats is text where a number is expected. The booking keeps a field error
        // under that key instead of failing, and the error map must survive the parcel.
        JSONObject booking = json("{\"id\":12,\"passenger_status\":\"ONBOARD\",\"status\":\"CANCELED_BY_DRIVER\","
                + "\"requested_seats\":\"x\",\"pickup_node\":" + NODE + ",\"pickup_time\":\"2024-05-01T08:00:00Z\","
                + "\"dropoff_time\":\"2024-05-01T08:45:00Z\",\"comment\":\"late\","
                + "\"bus_profile\":{\"id\":3,\"brand\":\"Iveco\",\"color\":\"blue\",\"plate\":\"AB-123\"},"
                + "\"payment\":{\"id\":4,\"amount\":2.5,\"mode\":\"CREDIT\"}}");
        Trip3 read = roundTrip(new Trip3(booking), Trip3.CREATOR);
        assertEquals(12, read.tripId);
        assertEquals(PassengerStatus.ONBOARD, read.getPassengerStatus());
        assertEquals(Currency2.CANCELED_BY_DRIVER, read.getStatus());
        assertTrue(read.getFieldErrors().containsKey("requested_seats"));
        assertEquals("Town hall", read.pickupNode.name);
        // Pickup and dropoff are 45 minutes apart, so the duration reads 45.
        assertEquals(45, read.getDurationMinutes());
        assertEquals("blue", read.getBusProfile().color);
        assertEquals("AB-123", read.getBusProfile().plate);
        assertEquals(PaymentMode.CREDIT, read.getPayment().mode);
        assertEquals("late", read.comment);
    }

    @Test
    public void liveRideKeepsEveryFieldInOrder() throws Exception {
        // refresh_frequency is text, and the trip keeps it among its properties, which are checked
        // after reading. roundTrip's full-read check is what holds every field in order.
        Trip trip = new Trip(json("{\"id\":5,\"passenger_status\":\"DROPPED_OFF\",\"pickup_time\":\"2024-05-01T08:00:00Z\","
                + "\"proposed_dropoff_time\":\"2024-05-01T09:00:00Z\",\"reference_pickup_time\":\"2024-05-01T07:55:00Z\","
                + "\"pickup_node\":" + NODE + ",\"user_message\":\"On its way\",\"refresh_frequency\":\"x\","
                + "\"driver_location\":{\"lat\":45.1,\"lng\":5.1},\"bus_profile\":{\"id\":9}}"));
        Trip read = roundTrip(trip, Trip.CREATOR);
        assertEquals(PassengerStatus.DROPPED_OFF, read.getPassengerStatus());
        // The proposed dropoff is one hour after pickup and is compared against its epoch value.
        assertEquals(new Date(1714554000000L), read.getProposedDropoffTime());
        // The reference pickup time is compared with the original's getter instead of a literal,
        // so only its survival through the parcel is tested.
        assertEquals(trip.getReferencePickupTime(), read.getReferencePickupTime());
        assertEquals("Town hall", read.getPickupNode().name);
        assertEquals("On its way", read.getUserMessage());
        assertEquals(9, read.getBusProfile().id);
        assertEquals(45.1, read.getDriverLocation().lat, 0.0);
        assertTrue(read.properties.containsKey("refresh_frequency"));
    }

    @Test
    public void propositionKeepsPricesPromotionAndReductions() throws Exception {
        Ride ride = new Ride(json("{\"id\":21,\"proposal_id\":210,\"pickup_node\":" + NODE + ","
                + "\"pickup_time\":\"2024-05-01T08:00:00Z\",\"dropoff_time\":\"2024-05-01T08:30:00Z\",\"price\":3.0,"
                + "\"initial_price\":4.0,\"promo_code\":{\"id\":1,\"name\":\"SPRING\"},"
                + "\"discount_infos\":[{\"id\":2,\"discount_profile_id\":6,\"passengers_number\":2}]}"));
        Ride read = roundTrip(ride, Ride.CREATOR);
        assertEquals(210, read.proposalId);
        assertEquals(3.0, read.price, 0.0);
        assertEquals("SPRING", read.promotion.getName());
        assertEquals(2, read.discountInfoList.get(0).passengersNumber);
        // The dropoff half an hour after pickup reads back as getEndDate. getNetAmount gives back
        // the pickup node, so its name is Town hall.
        assertEquals(new Date(1714552200000L), read.getEndDate());
        assertEquals("Town hall", read.getNetAmount().name);
    }

    @Test
    public void walletKeepsDefaultFlagOfEachMethod() throws Exception {
        // isDefault must survive both as true and for a method with no default key, which reads
        // false. The expiry shows the month with two digits, a slash and the year, so month 4 and
        // year 2030 give 04/2030.
        PaymentMethod card = new PaymentMethod(json("{\"id\":1,\"type\":\"card\",\"default\":true,"
                + "\"data\":{\"brand\":\"visa\",\"last4\":\"4242\",\"exp_year\":2030,\"exp_month\":4}}"));
        PaymentMethod read = roundTrip(card, PaymentMethod.CREATOR);
        assertTrue(read.isDefault);
        assertEquals("04/2030", read.getExpiry());
        PaymentMethod sepa = new PaymentMethod(json("{\"id\":2,\"type\":\"sepa_debit\","
                + "\"data\":{\"bank_code\":\"b\",\"branch_code\":\"c\",\"country\":\"FR\",\"last4\":\"0001\"}}"));
        assertFalse(roundTrip(sepa, PaymentMethod.CREATOR).isDefault);
    }

    @Test
    public void profileModelsKeepFlagsAndLists() throws Exception {
        Customer customer = new Customer(json("{\"id\":8,\"first_name\":\"Ana\",\"last_name\":\"Lee\","
                + "\"is_phone_validated\":true,\"territory_key\":\"valmont\"}"));
        // Discount profiles and custom fields are set after construction, so the parcel must carry
        // values that did not come from the JSON.
        customer.discountProfiles = Collections.singletonList(new Discount(json("{\"id\":3,\"name\":\"Student\",\"is_public\":true}")));
        customer.customFields.put("seat", "front");
        Customer read = roundTrip(customer, Customer.CREATOR);
        assertTrue(read.phoneValidated);
        assertEquals("valmont", read.territoryKey);
        assertTrue(read.discountProfiles.get(0).isPublic);
        assertEquals("front", read.customFields.get("seat"));
        // The id is text where a number is expected. driverId is then set by hand to 6, and the
        // raw id is kept in the properties.
        DriverProfile profile = new DriverProfile(json("{\"id\":\"x\"}"));
        profile.driverId = 6;
        DriverProfile driver = roundTrip(profile, DriverProfile.CREATOR);
        assertEquals(6, driver.driverId);
        assertTrue(driver.getProperties().containsKey("id"));
        // The booking pattern again: requested_seats as text leaves an error, and the later
        // assignment of 3 must still read back next to that error.
        RideRequest request = new RideRequest(json("{\"id\":4,\"departure_position\":{\"address\":\"Station\"},\"requested_seats\":\"x\"}"));
        request.requestedSeats = 3;
        RideRequest readRequest = roundTrip(request, RideRequest.CREATOR);
        assertEquals("Station", readRequest.departurePosition.address);
        assertTrue(readRequest.errors.containsKey("requested_seats"));
        assertEquals(3, readRequest.requestedSeats);

        // A contact JSON with no subscription status reads back as null.
        assertNull(roundTrip(new Contact(json("{\"id\":\"c1\",\"name\":\"Bo\"}")), Contact.CREATOR).subscriptionStatus);
        // The offer is built field by field, with no JSON, to check that its enum and counter are
        // written.
        Offer offer = new Offer();
        offer.name = "FRIEND";
        offer.promoType = PromoType.SUBSTRACTION;
        offer.usageCounter = 2;
        Offer readOffer = roundTrip(offer, Offer.CREATOR);
        assertEquals(PromoType.SUBSTRACTION, readOffer.promoType);
        assertEquals(2, readOffer.usageCounter);
    }

    @Test
    public void legKeepsModeAndTimes() throws Exception {
        // The lower-case mode bus finds its constant, and the nested line object keeps its code.
        Leg leg = new Leg(json("{\"id\":1,\"mode\":\"bus\",\"departure_datetime\":\"2024-05-01T08:00:00Z\",\"line\":{\"code\":\"B2\"}}"));
        Leg read = roundTrip(leg, Leg.CREATOR);
        assertEquals(TransportMode.bus, read.mode);
        assertEquals(new Date(1714550400000L), read.departureTime);
        assertEquals("B2", read.line.code);
    }

    @Test
    public void signupFieldKeepsItsFlagsOrderAndOptions() throws Exception {
        FieldSpec field = new FieldSpec(json("{\"key\":\"city\",\"type\":\"select\",\"is_required\":true,\"order\":2,"
                + "\"options\":[{\"value\":\"a\"},{\"value\":\"b\"}]}"));
        FieldSpec read = roundTrip(field, FieldSpec.CREATOR);
        assertEquals("city", read.getKey());
        assertTrue(read.isRequired());
        assertEquals(2, read.getOrder());
        // The option count is checked on the original too, so a loss in parsing can be told apart
        // from a loss in the parcel.
        assertEquals(2, field.getOptions().size());
        assertEquals(2, read.getOptions().size());
    }

    @Test
    public void configSectionsKeepTheirToggles() throws Exception {
        // Each payment section carries its own enabled flag and account or token. Three of the
        // sections are checked after reading.
        PaymentConfig2 payment = new PaymentConfig2(json("{\"enabled\":true,\"stripe\":{\"enabled\":true,\"account\":\"acct\"},"
                + "\"payzone\":{\"enabled\":true,\"token\":\"t\"},\"referral\":{\"enabled\":true},\"paypal\":{\"enabled\":true,\"client_id\":\"id\"}}"));
        PaymentConfig2 readPayment = roundTrip(payment, PaymentConfig2.CREATOR);
        assertTrue(readPayment.getStripe().isEnabled());
        assertEquals("acct", readPayment.getStripe().getAccount());
        assertTrue(readPayment.getPayzone().isEnabled());
        assertTrue(readPayment.getPaypal().isEnabled());

        RideSettings features = new RideSettings(json("{\"notify_contacts\":{\"enabled\":true}}"));
        assertTrue(roundTrip(features, RideSettings.CREATOR).getNotifyContacts().isEnabled());
        AccountSettings user = new AccountSettings(json("{\"login_type\":\"phone\",\"timezone\":\"Europe/Paris\"}"));
        // The timezone string must come back as a TimeZone with the same ID.
        assertEquals("Europe/Paris", roundTrip(user, AccountSettings.CREATOR).getTimeZone().getID());
        // A support section is made empty and filled by hand. Its phone number and its properties
        // both go through the parcel.
        SupportInfo support = new SupportInfo();
        support.getPhoneContacts().add(new PhoneContact("Desk", "0102"));
        support.getProperties().put("x", "y");
        assertEquals("0102", roundTrip(support, SupportInfo.CREATOR).getPhoneContacts().get(0).number);

        Settings2 settings = new Settings2();
        settings.flags.put("sms", true);
        // The flag is compared with Boolean true, so the map must give back a Boolean and not a
        // number or a string.
        assertEquals(true, roundTrip(settings, Settings2.CREATOR).flags.get("sms"));
    }

    @Test
    public void messagesKeepTheirTextsAndErrors() throws Exception {
        // start_date is an empty array instead of a date string. The announcement must still
        // parse, and its properties map must be equal after reading.
        Announcement announcement = new Announcement(json("{\"id\":4,\"short_title\":\"Works\",\"action_type\":\"url\","
                + "\"notification_type\":\"alert\",\"start_date\":[]}"));
        Announcement read = roundTrip(announcement, Announcement.CREATOR);
        assertEquals(NotificationType.ALERT, read.notificationType);
        assertEquals(announcement.getProperties(), read.getProperties());
        InAppMessage popup = new InAppMessage(json("{\"id\":2,\"title\":\"Hi\",\"message\":\"New zone\","
                + "\"cancel_button_title\":\"OK\",\"url_button_title\":\"See\",\"url_button_link\":\"https://x\"}"));
        // The popup's button titles and link are plain strings that must come back unchanged.
        InAppMessage readPopup = roundTrip(popup, InAppMessage.CREATOR);
        assertEquals("OK", readPopup.cancelButtonTitle);
        assertEquals("https://x", readPopup.urlButtonLink);
    }
}
