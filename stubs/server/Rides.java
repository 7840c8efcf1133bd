/*
 * Part of the stand-in for the app's REST backend (see LocalServer): stops and zones, the ride search (propositions
 * computed from the asked stops or positions, time, restriction and seats: walk, times, duration and price from the
 * territory's service and fares, seats left per vehicle slot), fixed lines, bookings (validate, lists, live infos,
 * change seats or date, cancel, comment, rate), promo codes and discount profiles, and the outside geocoding,
 * places and walking-route calls answered from the stops and a straight line.
 */
package server;

import java.text.Normalizer;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static server.LocalServer.ApiError;
import static server.LocalServer.Req;
import static server.LocalServer.array;
import static server.LocalServer.bool;
import static server.LocalServer.integer;
import static server.LocalServer.map;
import static server.LocalServer.num;
import static server.LocalServer.obj;
import static server.LocalServer.required;
import static server.LocalServer.requiredInt;
import static server.LocalServer.str;

/**
 * Keeps its searches, bookings and votes only in memory. Where it imitates the public Google
 * geocoding and places services and the OSRM router, its answers cover only this program's stops
 * and straight lines, unlike those services, which answer for any address and follow the road
 * network.
 */
final class Rides {
    static final DateTimeFormatter OUT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");

    /** One end of a search: the stop used, the asked position and the walk between them in minutes. */
    static final class End {
        Map<String, Object> stop;
        Map<String, Object> position;
        int walk;
    }

    static final class Search {
        int id;
        Backend.User user;
        Map<String, Object> territory;
        int seats, accessSeats, bikeSeats;
        boolean arrival;
        LocalDateTime datetime;
        End from, to;
        final List<Proposition> propositions = new ArrayList<>();
        final List<Object> passengers = new ArrayList<>(), equipment = new ArrayList<>();
        Integer bookingToChange;
        Booking booking;
    }

    static final class Proposition {
        int id;
        Search search;
        LocalDateTime pickup, dropoff;
        double unitPrice;
    }

    static final class Booking {
        int id;
        Backend.User user;
        Proposition proposition;
        int seats, accessSeats, bikeSeats;
        Map<String, Object> payment;
        double amount;
        String promoCode;
        final List<Object> discounts = new ArrayList<>();
        boolean cancelled;
        final Map<String, Object> feedback = new LinkedHashMap<>();
        final List<Map<String, Object>> passengers = new ArrayList<>();
    }

    private final Backend backend;
    private final List<Search> searches = new ArrayList<>();
    private final List<Booking> bookings = new ArrayList<>();
    private final List<String[]> votes = new ArrayList<>();

    Rides(Backend backend) {
        this.backend = backend;
        backend.rides = this;
    }

    Object route(Req req) {
        String route = req.route;
        Map<String, Object> territory = backend.territoryOf(req);
        synchronized (this) {
            switch (route) {
                case "search-nodes": return searchNodes(req, territory);
                case "get-zones-polygons": return obj("results", territory.get("zones"));
                case "get-rides": {
                    Search search = search(req, territory, null);
                    Map<String, Object> answer = searchJson(search);
                    answer.put("message", message(search));
                    return answer;
                }
                case "get-rides-multinode": {
                    Search search = search(req, territory, null);
                    if (search.propositions.isEmpty()) throw new ApiError(400, 601, message(search));
                    return obj("message", message(search), "reservation_info", searchJson(search),
                            "standard_node", propositionJson(search.propositions.get(0)));
                }
                case "get-search-request": {
                    Search search = findSearch(req.user, requiredInt(req, "search_request_id"));
                    if (req.param("customer_proposition_id") != null) findProposition(search, requiredInt(req, "customer_proposition_id"));
                    return obj("reservation_info", searchJson(search));
                }
                case "fixed-lines/search-trips": return fixedLines(req, territory);
                case "validate-booking": return validate(req);
                case "check-promo-code": {
                    Proposition proposition = findProposition(findSearch(req.user, requiredInt(req, "reservation_history_id")), requiredInt(req, "customer_proposition_id"));
                    String code = required(req, "promo_code");
                    double price = price(proposition, null, null);
                    double reduced = price(proposition, code, null);
                    Map<String, Object> promo = promo(proposition.search.territory, code);
                    // the app reads an int: a code with no use limit (or a referral code, used once) counts its uses left from its limit
                    int left = promo == null ? 1 - uses(req.user, code) : promo.get("max_uses") == null ? Integer.MAX_VALUE : integer(promo, "max_uses") - uses(req.user, code);
                    return obj("promo_code", code, "amount", round(price - reduced), "price", reduced, "reduced_price", reduced,
                            "remaining_usage_count", left, "message", "The code " + code + " takes " + round(price - reduced) + " off.");
                }
                case "get-customer-proposition-price": {
                    Proposition proposition = findProposition(req.user, requiredInt(req, "customer_proposition_id"));
                    String code = req.param("promo_code");
                    double reduced = price(proposition, code, array(req.body.get("discount_info")));
                    Map<String, Object> promo = code == null ? null : promo(proposition.search.territory, code);
                    Integer left = promo == null || promo.get("max_uses") == null ? null : integer(promo, "max_uses") - uses(req.user, code);
                    // the proposition as priced now: its price, and what the code takes off
                    Map<String, Object> priced = propositionJson(proposition);
                    priced.put("price", reduced);
                    priced.put("promo_code_discount_price", round(price(proposition, null, array(req.body.get("discount_info"))) - reduced));
                    priced.put("promo_code", code == null ? null : obj("id", 1, "name", code));
                    return obj("reduced_price", reduced, "message", "Price for " + proposition.search.seats + " seat(s): " + reduced, "remaining_usage_count", left,
                            "customer_proposition", priced, "payment_discount_values", discountValues(proposition, array(req.body.get("discount_info"))));
                }
                case "get-applicable-discount-profiles-for-customer-proposition": {
                    findProposition(req.user, requiredInt(req, "customer_proposition_id"));
                    return obj("results", territory.get("discount_profiles"));
                }
                case "get-customer-next-reservations":
                case "get-customer-next-bookings":
                    return obj("bookings", page(req, list(req.user, 0)));
                case "get-customer-past-reservations": return obj("bookings", page(req, list(req.user, 1)));
                case "get-customer-cancelled-reservations": return obj("bookings", page(req, list(req.user, 2)));
                case "get-customer-last-bookings": {
                    List<Object> results = new ArrayList<>();
                    List<Booking> mine = new ArrayList<>(bookings);
                    mine.removeIf(booking -> booking.user != req.user);
                    mine.sort(Comparator.comparing((Booking booking) -> booking.proposition.pickup).reversed());
                    for (Booking booking : mine) {
                        Search search = booking.proposition.search;
                        results.add(obj("id", booking.id, "pickup_node", node(search.from.stop, search.territory), "departure_position", search.from.position,
                                "dropoff_node", node(search.to.stop, search.territory), "destination_position", search.to.position));
                    }
                    return obj("results", page(req, results));
                }
                case "get-current-reservation-infos":
                case "get-booking-last-update":
                    return liveInfo(findBooking(req.user, requiredInt(req, "reservation_id")));
                case "get-cancellation-reasons": return obj("cancellation_reasons", territory.get("cancellation_reasons"));
                case "cancel-reservation": return cancel(findBooking(req.user, requiredInt(req, "reservation_id")));
                case "comment-cancelled-reservation": {
                    Booking booking = findBooking(req.user, requiredInt(req, "reservation_id"));
                    if (!booking.cancelled) throw new ApiError(400, 400, "Only a cancelled ride takes a cancellation reason.");
                    String reason = required(req, "cancellation_reason");
                    if (!array(booking.proposition.search.territory.get("cancellation_reasons")).contains(reason)) {
                        throw new ApiError(400, 400, "Unknown cancellation reason.").field("cancellation_reason", "Unknown reason.");
                    }
                    booking.feedback.put("cancellation_reason", reason);
                    booking.feedback.put("comment", req.param("comment"));
                    return obj("comment", req.param("comment") == null ? reason : req.param("comment"), "message", "Thank you, your reason was recorded.");
                }
                case "rate-past-reservation": return rate(req, findBooking(req.user, requiredInt(req, "reservation_id")));
                case "vote-for-bus-line": {
                    votes.add(new String[]{required(req, "departure_address"), required(req, "destination_address")});
                    long count = votes.stream().filter(vote -> vote[0].equals(req.param("departure_address")) && vote[1].equals(req.param("destination_address"))).count();
                    return obj("message", "Your vote is counted: " + count + " vote(s) for this line.");
                }
                default:
            }
            int slash = route.indexOf('/');
            if (slash > 0 && route.substring(0, slash).matches("\\d+")) {
                Booking booking = findBooking(req.user, Integer.parseInt(route.substring(0, slash)));
                switch (route.substring(slash + 1)) {
                    case "change-booking-search": {
                        Search search = search(req, booking.proposition.search.territory, booking);
                        Map<String, Object> answer = searchJson(search);
                        answer.put("message", message(search));
                        return answer;
                    }
                    case "change-booking-validate": return changeDate(req, booking);
                    case "change-booking-seats": return changeSeats(req, booking);
                    default:
                }
            }
            return null;
        }
    }

    // ---- geometry and time ----

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static double metres(Map<String, Object> a, Map<String, Object> b) {
        return metres(num(a, "latitude"), num(a, "longitude"), num(b, "latitude"), num(b, "longitude"));
    }

    /** Ray casting over a zone's [lng, lat] ring. */
    static boolean inside(Map<String, Object> zone, double lat, double lng) {
        List<Object> ring = array(zone.get("coordinates"));
        boolean in = false;
        for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
            List<Object> p = array(ring.get(i)), q = array(ring.get(j));
            double xi = ((Number) p.get(0)).doubleValue(), yi = ((Number) p.get(1)).doubleValue();
            double xj = ((Number) q.get(0)).doubleValue(), yj = ((Number) q.get(1)).doubleValue();
            if ((yi > lat) != (yj > lat) && lng < (xj - xi) * (lat - yi) / (yj - yi) + xi) in = !in;
        }
        return in;
    }

    static Map<String, Object> service(Map<String, Object> territory) { return map(territory.get("service")); }

    static int walkMinutes(Map<String, Object> territory, double metres) {
        return (int) Math.ceil(metres * 1.2 / (num(service(territory), "walk_speed_kmh") * 1000 / 60));
    }

    static int rideMinutes(Map<String, Object> territory, Map<String, Object> from, Map<String, Object> to) {
        Map<String, Object> service = service(territory);
        return (int) Math.ceil(metres(from, to) * num(service, "detour") / (num(service, "speed_kmh") * 1000 / 60)) + integer(service, "stop_minutes");
    }

    static String out(LocalDateTime time) { return time.atZone(ZoneId.systemDefault()).format(OUT); }

    static LocalDateTime parseTime(String text) {
        try {
            return OffsetDateTime.parse(text).atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime();
        } catch (DateTimeParseException e) {
            try {
                return LocalDateTime.parse(text);
            } catch (DateTimeParseException again) {
                throw new ApiError(400, 400, "Unreadable date: " + text).field("datetime", "Use yyyy-MM-ddTHH:mm.");
            }
        }
    }

    static double round(double value) { return Math.round(value * 100) / 100.0; }

    // ---- stops and nodes ----

    static String plain(String text) {
        return Normalizer.normalize(text == null ? "" : text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    Map<String, Object> node(Map<String, Object> stop, Map<String, Object> territory) {
        return obj("id", integer(stop, "id"), "name", stop.get("name"), "address", stop.get("address"), "position", position(stop),
                "position_type", "NODE", "territory_key", str(Backend.parameters(territory), "territory_key"));
    }

    static Map<String, Object> position(Map<String, Object> stop) {
        return obj("address", stop.get("address"), "latitude", num(stop, "latitude"), "longitude", num(stop, "longitude"),
                "place_id", "stop-" + str(stop, "id"), "position_type", "NODE");
    }

    private Object searchNodes(Req req, Map<String, Object> territory) {
        String text = plain(req.query.getOrDefault("search", ""));
        List<Object> found = new ArrayList<>();
        for (Object item : array(territory.get("stops"))) {
            Map<String, Object> stop = map(item);
            if (plain(str(stop, "name")).contains(text) || plain(str(stop, "address")).contains(text)) found.add(node(stop, territory));
        }
        found.sort(Comparator.comparing(node -> str(map(node), "name")));
        String limit = req.query.get("limit");
        return obj("results", limit == null ? found : found.subList(0, Math.min(found.size(), Integer.parseInt(limit))));
    }

    Map<String, Object> stop(Map<String, Object> territory, int id) {
        for (Object stop : array(territory.get("stops"))) if (integer(map(stop), "id") == id) return map(stop);
        throw new ApiError(404, 404, "Unknown stop " + id);
    }

    /** The stop nearest to a position inside the territory's zones, with the walk to it. */
    End end(Map<String, Object> territory, Map<String, Object> position, String field) {
        Double lat = num(position, "latitude"), lng = num(position, "longitude");
        if (lat == null || lng == null) throw new ApiError(400, 400, "A position needs a latitude and a longitude.").field(field, "Latitude and longitude are required.");
        boolean served = false;
        for (Object zone : array(territory.get("zones"))) served |= inside(map(zone), lat, lng);
        if (!served) throw new ApiError(400, 602, "This address is outside the service area.").field(field, "Outside the service area.");
        End end = new End();
        double best = Double.MAX_VALUE;
        for (Object item : array(territory.get("stops"))) {
            double metres = metres(lat, lng, num(map(item), "latitude"), num(map(item), "longitude"));
            if (metres < best) {
                best = metres;
                end.stop = map(item);
            }
        }
        end.walk = walkMinutes(territory, best);
        if (end.walk > integer(service(territory), "max_walk_minutes")) throw new ApiError(400, 604, "No stop is within walking distance of this address.").field(field, "Too far from a stop.");
        end.position = obj("address", str(position, "address"), "latitude", lat, "longitude", lng,
                "place_id", str(position, str(position, "google_place_id") != null ? "google_place_id" : "place_id"), "position_type", "GOOGLE");
        return end;
    }

    End end(Req req, Map<String, Object> territory, String side) {
        String nodeId = req.param(side + "_position_node_id") != null ? req.param(side + "_position_node_id") : req.param(side + "_node_id");
        if (nodeId != null) {
            End end = new End();
            end.stop = stop(territory, (int) Double.parseDouble(nodeId));
            end.position = position(end.stop);
            return end;
        }
        Map<String, Object> position = map(req.body.get(side + "_position"));
        if (position == null && req.query.get(side + "_position") != null) position = map(req.query.get(side + "_position"));
        if (position == null) throw new ApiError(400, 400, "The " + side + " is missing.").field(side + "_position", "This field is required.");
        return end(territory, position, side + "_position");
    }

    // ---- search ----

    /** A new search request from the request's criteria, or, for a change of date, from the booking's. */
    Search search(Req req, Map<String, Object> territory, Booking change) {
        Search search = new Search();
        search.user = req.user;
        search.territory = territory;
        if (change == null) {
            search.seats = requiredInt(req, "requested_seats");
            Map<String, Object> access = map(req.body.get("extras_access"));
            search.accessSeats = access == null ? 0 : integer(access, "requested_access_seats");
            search.from = end(req, territory, "departure");
            search.to = end(req, territory, "destination");
        } else {
            if (!upcoming(change)) throw new ApiError(400, 400, "Only an upcoming ride can change.");
            search.seats = change.seats;
            search.accessSeats = change.accessSeats;
            search.bikeSeats = change.bikeSeats;
            search.from = change.proposition.search.from;
            search.to = change.proposition.search.to;
            search.bookingToChange = change.id;
        }
        int max = integer(service(territory), "max_seats");
        if (search.seats + search.accessSeats < 1 || search.seats + search.accessSeats > max) {
            throw new ApiError(400, 400, "Book between 1 and " + max + " seats.").field("requested_seats", "Between 1 and " + max + ".");
        }
        if (integer(search.from.stop, "id").equals(integer(search.to.stop, "id"))) {
            throw new ApiError(400, 603, "The departure and the destination are the same stop.");
        }
        String type = req.param("request_type");
        search.datetime = "next_service".equalsIgnoreCase(type) || req.param("datetime") == null && change == null
                ? LocalDateTime.now() : parseTime(required(req, "datetime"));
        search.arrival = "ARRIVAL".equalsIgnoreCase(req.param("time_restriction_type"));
        search.id = backend.nextId();
        propose(search);
        searches.add(search);
        return search;
    }

    /** Pickup slots around the asked time that are in service hours, far enough ahead, and have the seats left. */
    private void propose(Search search) {
        Map<String, Object> service = service(search.territory);
        int slot = integer(service, "slot_minutes");
        int ride = rideMinutes(search.territory, search.from.stop, search.to.stop);
        LocalDateTime earliest = LocalDateTime.now().plusMinutes(integer(service, "min_notice_minutes"));
        LocalTime first = LocalTime.parse(str(service, "first_pickup")), last = LocalTime.parse(str(service, "last_pickup"));
        LocalDateTime base;
        if (search.arrival) {
            LocalDateTime dropoff = search.datetime.minusMinutes(search.to.walk).truncatedTo(ChronoUnit.MINUTES);
            dropoff = dropoff.minusMinutes(dropoff.getMinute() % slot);
            base = dropoff.minusMinutes(ride);
        } else {
            base = search.datetime.plusMinutes(search.from.walk).truncatedTo(ChronoUnit.MINUTES);
            if (base.isBefore(earliest)) base = earliest.truncatedTo(ChronoUnit.MINUTES);
            if (base.getMinute() % slot != 0) base = base.plusMinutes(slot - base.getMinute() % slot);
        }
        for (int k = 0; search.propositions.size() < integer(service, "propositions") && k < 4 * integer(service, "propositions"); k++) {
            LocalDateTime pickup = search.arrival ? base.minusMinutes((long) k * slot) : base.plusMinutes((long) k * slot);
            if (pickup.isBefore(earliest) || pickup.toLocalTime().isBefore(first) || pickup.toLocalTime().isAfter(last)) continue;
            if (seatsTaken(search.territory, pickup, search.bookingToChange) + search.seats + search.accessSeats > integer(service, "vehicle_seats")) continue;
            Proposition proposition = new Proposition();
            proposition.id = backend.nextId();
            proposition.search = search;
            proposition.pickup = pickup;
            proposition.dropoff = pickup.plusMinutes(ride);
            Map<String, Object> fares = map(search.territory.get("fares"));
            // the territory's first rides of the day may be free (fares.free_before)
            boolean free = fares.get("free_before") != null && pickup.toLocalTime().isBefore(LocalTime.parse(str(fares, "free_before")));
            proposition.unitPrice = free ? 0 : round(num(fares, "base") + num(fares, "per_km") * metres(search.from.stop, search.to.stop) / 1000);
            search.propositions.add(proposition);
        }
        search.propositions.sort(Comparator.comparing(proposition -> proposition.pickup));
    }

    private int seatsTaken(Map<String, Object> territory, LocalDateTime pickup, Integer except) {
        int taken = 0;
        for (Booking booking : bookings) {
            if (!booking.cancelled && booking.proposition.search.territory == territory && booking.proposition.pickup.equals(pickup)
                    && (except == null || booking.id != except)) taken += booking.seats + booking.accessSeats;
        }
        return taken;
    }

    private static String message(Search search) {
        return search.propositions.isEmpty() ? "No ride is available around this time." : search.propositions.size() + " ride(s) found.";
    }

    Map<String, Object> searchJson(Search search) {
        List<Object> propositions = new ArrayList<>();
        for (Proposition proposition : search.propositions) propositions.add(propositionJson(proposition));
        return obj("id", search.id, "requested_seats", search.seats, "extras_access", obj("requested_access_seats", search.accessSeats),
                "datetime", out(search.datetime), "time_restriction_type", search.arrival ? "ARRIVAL" : "DEPARTURE",
                "departure_position", search.from.position, "destination_position", search.to.position,
                "pickup_node", node(search.from.stop, search.territory), "dropoff_node", node(search.to.stop, search.territory),
                "proposed_datetimes", propositions);
    }

    Map<String, Object> propositionJson(Proposition proposition) {
        Search search = proposition.search;
        int duration = (int) Duration.between(proposition.pickup, proposition.dropoff).toMinutes();
        double price = round(proposition.unitPrice * (search.seats + search.accessSeats));
        return obj("id", proposition.id, "proposal_id", proposition.id, "ride_id", search.id, "requested_seats", search.seats,
                "pickup_node", node(search.from.stop, search.territory), "dropoff_node", node(search.to.stop, search.territory),
                "pickup_time", out(proposition.pickup), "dropoff_time", out(proposition.dropoff),
                "pickup_walking_time", search.from.walk, "dropoff_walking_time", search.to.walk,
                "trip_duration", duration, "pickup_to_dropoff_duration", duration, "total_time", duration + search.from.walk + search.to.walk,
                "price", price, "initial_price", price, "initial_unit_price", proposition.unitPrice, "promo_code_discount_price", 0.0, "discount", 0.0,
                "currency", str(map(search.territory.get("fares")), "currency"));
    }

    Search findSearch(Backend.User user, int id) {
        for (Search search : searches) if (search.id == id && search.user == user) return search;
        throw new ApiError(404, 404, "Unknown search request " + id);
    }

    static Proposition findProposition(Search search, int id) {
        for (Proposition proposition : search.propositions) if (proposition.id == id) return proposition;
        throw new ApiError(404, 404, "Unknown proposition " + id);
    }

    Proposition findProposition(Backend.User user, int id) {
        for (Search search : searches) {
            if (search.user != user) continue;
            for (Proposition proposition : search.propositions) if (proposition.id == id) return proposition;
        }
        throw new ApiError(404, 404, "Unknown proposition " + id);
    }

    /** customers/{n}/searchrequests/{id}/passengers/ and .../personalequipments/ (app world). */
    synchronized Object searchRequestExtra(Req req, int searchId, String kind) {
        Search search = findSearch(req.user, searchId);
        if (kind.equals("passengers")) {
            int profile = requiredInt(req, "passenger_profile");
            boolean known = false;
            for (Object item : array(search.territory.get("passenger_profiles"))) known |= integer(map(item), "id") == profile;
            if (!known) throw new ApiError(400, 400, "Unknown passenger profile.").field("passenger_profile", "Unknown profile.");
            if (search.passengers.size() >= search.seats + search.accessSeats) throw new ApiError(400, 400, "Every seat already has a passenger.");
            search.passengers.add(profile);
            return obj("id", backend.nextId(), "search_request", searchId, "passenger_profile", profile);
        }
        if (kind.equals("personalequipments")) {
            int equipment = requiredInt(req, "personal_equipment");
            boolean known = false;
            for (Object item : array(search.territory.get("equipment"))) known |= integer(map(item), "id") == equipment;
            if (!known) throw new ApiError(400, 400, "Unknown equipment.").field("personal_equipment", "Unknown equipment.");
            search.equipment.add(equipment);
            return obj("id", backend.nextId(), "search_request", searchId, "personal_equipment", equipment);
        }
        return null;
    }

    /** customers/{n}/bookings/{id}/passengers/[{passenger}/] (app world): a booking's passengers, one a seat at most. */
    synchronized Object bookingPassengers(Req req, int bookingId, String passengerId) {
        Booking booking = findBooking(req.user, bookingId);
        if (req.method.equals("GET")) return obj("results", booking.passengers);
        if (req.method.equals("DELETE")) {
            if (!booking.passengers.removeIf(passenger -> String.valueOf(passenger.get("id")).equals(passengerId))) throw new ApiError(404, 404, "Unknown passenger.");
            return obj("message", "The passenger is removed.");
        }
        if (booking.passengers.size() >= booking.seats + booking.accessSeats) throw new ApiError(400, 400, "Every seat already has a passenger.");
        return addPassenger(booking, requiredInt(req, "passenger_profile"));
    }

    /** A passenger of that profile joins the booking; it carries its profile's type, as the app reads it. */
    private Map<String, Object> addPassenger(Booking booking, int profile) {
        for (Object item : array(booking.proposition.search.territory.get("passenger_profiles"))) {
            if (integer(map(item), "id") != profile) continue;
            Map<String, Object> passenger = obj("id", backend.nextId(), "booking", booking.id, "passenger_profile", profile,
                    "passenger_type", map(item).get("passenger_type"), "passenger_type_display", map(item).get("passenger_type_display"));
            booking.passengers.add(passenger);
            return passenger;
        }
        throw new ApiError(400, 400, "Unknown passenger profile.").field("passenger_profile", "Unknown profile.");
    }

    // ---- prices ----

    Map<String, Object> promo(Map<String, Object> territory, String code) {
        for (Object promo : array(territory.get("promo_codes"))) if (code.equalsIgnoreCase(str(map(promo), "code"))) return map(promo);
        return null;
    }

    int uses(Backend.User user, String code) {
        int uses = 0;
        for (String used : user.usedPromoCodes) if (used.equalsIgnoreCase(code)) uses++;
        return uses;
    }

    /** The discount profiles asked that apply to a proposition's seats, each with its passengers, what they pay and what is taken off. */
    List<Object> discountValues(Proposition proposition, List<Object> discounts) {
        Search search = proposition.search;
        int seats = search.seats + search.accessSeats;
        List<Object> values = new ArrayList<>();
        int reduced = 0;
        for (Object item : discounts == null ? List.of() : discounts) {
            Map<String, Object> discount = map(item);
            Integer profileId = integer(discount, discount.containsKey("discount_profile_id") ? "discount_profile_id" : "discount_profile");
            int passengers = Math.min(integer(discount, "passengers_number") == null ? 1 : integer(discount, "passengers_number"), seats - reduced);
            for (Object profile : array(search.territory.get("discount_profiles"))) {
                if (profileId == null || !profileId.equals(integer(map(profile), "id")) || passengers <= 0) continue;
                double off = "PERCENTAGE".equals(str(map(profile), "discount_type")) ? proposition.unitPrice * num(map(profile), "value") / 100 : Math.min(proposition.unitPrice, num(map(profile), "value"));
                values.add(obj("discount_profile", profile, "passengers_number", passengers, "discount_value", num(map(profile), "value"),
                        "unit_discounted_price", round(proposition.unitPrice - off), "discounted_price", round((proposition.unitPrice - off) * passengers), "total_discount", off * passengers));
                reduced += passengers;
            }
        }
        return values;
    }

    /** The price of a proposition for its seats, less the discount profiles asked and the promo code. */
    double price(Proposition proposition, String code, List<Object> discounts) {
        Search search = proposition.search;
        double price = proposition.unitPrice * (search.seats + search.accessSeats);
        for (Object value : discountValues(proposition, discounts)) price -= num(map(value), "total_discount");
        if (code != null && !code.isEmpty()) {
            Map<String, Object> promo = promo(search.territory, code);
            boolean referral = false;
            for (Backend.User other : backend.users) referral |= other != search.user && code.equalsIgnoreCase(other.customerNumber);
            if (promo == null && referral) {
                promo = obj("promo_type", "SUBSTRACTION", "amount", num(map(map(Backend.parameters(search.territory).get("payment")).get("referral")), "sponsor_balance_gift_value"), "max_uses", 1.0);
            }
            if (promo == null) throw new ApiError(400, 691, "The code " + code + " doesn't exist.").field("promo_code", "Unknown code.");
            if (promo.get("max_uses") != null && uses(search.user, code) >= integer(promo, "max_uses")) {
                throw new ApiError(400, 692, "The code " + code + " was already used.").field("promo_code", "Already used.");
            }
            price -= "PERCENTAGE".equals(str(promo, "promo_type")) ? price * num(promo, "amount") / 100 : num(promo, "amount");
        }
        return round(Math.max(0, price));
    }

    // ---- bookings ----

    private Object validate(Req req) {
        Search search = findSearch(req.user, requiredInt(req, "reservation_history_id"));
        Proposition proposition = findProposition(search, requiredInt(req, "selected_ride_proposal_id"));
        if (search.booking != null || search.bookingToChange != null) throw new ApiError(400, 400, "This search request is already booked.");
        check(proposition, null);
        String code = req.param("promo_code");
        double amount = price(proposition, code, array(req.body.get("discount_info")));
        Map<String, Object> payment = map(req.body.get("payment"));
        backend.pay(req.user, search.territory, payment, amount);
        Booking booking = new Booking();
        booking.id = backend.nextId();
        booking.user = req.user;
        booking.proposition = proposition;
        booking.seats = search.seats;
        booking.accessSeats = search.accessSeats;
        booking.bikeSeats = search.bikeSeats;
        booking.payment = payment;
        booking.amount = amount;
        booking.promoCode = code;
        // the discount tickets the booking was paid with, as its invoice lists them
        for (Object item : array(req.body.get("discount_info"))) {
            Integer passengers = integer(map(item), "passengers_number"), profileId = integer(map(item), "discount_profile_id");
            for (Object profile : array(search.territory.get("discount_profiles"))) {
                if (passengers != null && passengers > 0 && integer(map(profile), "id").equals(profileId)) {
                    booking.discounts.add(obj("discount_profile", profile, "passengers_number", passengers, "discount_value", num(map(profile), "value")));
                }
            }
        }
        if (code != null && !code.isEmpty()) req.user.usedPromoCodes.add(code);
        // the passengers named in the search request ride on the booking
        for (Object profile : search.passengers) addPassenger(booking, (Integer) profile);
        search.booking = booking;
        bookings.add(booking);
        return obj("reservation", bookingJson(booking), "message", "Your ride of " + out(proposition.pickup) + " is booked.");
    }

    private void check(Proposition proposition, Booking change) {
        Map<String, Object> service = service(proposition.search.territory);
        if (proposition.pickup.isBefore(LocalDateTime.now().plusMinutes(integer(service, "min_notice_minutes")))) {
            throw new ApiError(400, 605, "This ride leaves too soon to be booked.");
        }
        int seats = proposition.search.seats + proposition.search.accessSeats;
        if (seatsTaken(proposition.search.territory, proposition.pickup, change == null ? null : change.id) + seats > integer(service, "vehicle_seats")) {
            throw new ApiError(400, 606, "This ride has no seats left.");
        }
    }

    /** Test-only: moves a booking's pickup and drop-off by that many minutes (negative: into the past). */
    synchronized void move(int bookingId, long minutes) {
        for (Booking booking : bookings) {
            if (booking.id == bookingId) {
                booking.proposition.pickup = booking.proposition.pickup.plusMinutes(minutes);
                booking.proposition.dropoff = booking.proposition.dropoff.plusMinutes(minutes);
                return;
            }
        }
        throw new IllegalArgumentException("Unknown booking " + bookingId);
    }

    boolean upcoming(Booking booking) { return !booking.cancelled && booking.proposition.dropoff.isAfter(LocalDateTime.now()); }

    /** 0 next, 1 past, 2 cancelled. */
    private List<Object> list(Backend.User user, int kind) {
        List<Booking> found = new ArrayList<>();
        for (Booking booking : bookings) {
            if (booking.user == user && (kind == 2 ? booking.cancelled : !booking.cancelled && upcoming(booking) == (kind == 0))) found.add(booking);
        }
        Comparator<Booking> byPickup = Comparator.comparing(booking -> booking.proposition.pickup);
        found.sort(kind == 0 ? byPickup : byPickup.reversed());
        List<Object> json = new ArrayList<>();
        for (Booking booking : found) json.add(bookingJson(booking));
        return json;
    }

    private static List<Object> page(Req req, List<Object> items) {
        int offset = req.query.get("offset") == null ? 0 : Integer.parseInt(req.query.get("offset"));
        int limit = req.query.get("limit") == null ? 10 : Integer.parseInt(req.query.get("limit"));
        return new ArrayList<>(items.subList(Math.min(offset, items.size()), Math.min(offset + limit, items.size())));
    }

    Booking findBooking(Backend.User user, int id) {
        for (Booking booking : bookings) if (booking.id == id && booking.user == user) return booking;
        throw new ApiError(404, 404, "Unknown reservation " + id);
    }

    Map<String, Object> bookingJson(Booking booking) {
        Proposition proposition = booking.proposition;
        Search search = proposition.search;
        LocalDateTime now = LocalDateTime.now();
        String status = booking.cancelled ? "CANCELED_BY_CUSTOMER" : !now.isBefore(proposition.dropoff) ? "DONE"
                : now.isAfter(proposition.pickup.minusMinutes(30)) ? "INFORMED" : "VALIDATED";
        String passenger = booking.cancelled || now.isBefore(proposition.pickup) ? "INITIAL" : now.isBefore(proposition.dropoff) ? "ONBOARD" : "DROPPED_OFF";
        Map<String, Object> feedback = obj("driver_rating", null, "service_rating", null, "comment", null, "cancellation_reason", null);
        feedback.putAll(booking.feedback);
        double initial = round(proposition.unitPrice * (booking.seats + booking.accessSeats));
        return obj("id", booking.id, "search_request_id", search.id, "status", status, "passenger_status", passenger,
                "requested_seats", booking.seats + booking.accessSeats + booking.bikeSeats,
                "extras_access", obj("requested_access_seats", booking.accessSeats), "extras_bike", obj("requested_bike_seats", booking.bikeSeats),
                "pickup_node", node(search.from.stop, search.territory), "pickup_time", out(proposition.pickup),
                "initial_pickup_time", out(proposition.pickup), "proposed_pickup_time", out(proposition.pickup), "pickup_walking_time", search.from.walk,
                "dropoff_node", node(search.to.stop, search.territory), "dropoff_time", out(proposition.dropoff),
                "proposed_dropoff_time", out(proposition.dropoff), "dropoff_walking_time", search.to.walk,
                "user_feedback", feedback, "departure_position", search.from.position, "destination_position", search.to.position,
                "payment", obj("id", booking.id, "mode", str(booking.payment, "method"), "amount", booking.amount, "initial_amount", initial,
                        "promo_code", booking.promoCode, "invoice", null, "used_credit_card", null, "payment_discount_values", booking.discounts),
                "bus_profile", status.equals("INFORMED") || status.equals("DONE") ? map(search.territory.get("vehicle")) : null,
                "comment", booking.feedback.get("comment"));
    }

    /** The driver's position under both spellings its readers use: latitude/longitude (SDK), lat/lng (app world). */
    private static Map<String, Object> position(double latitude, double longitude) {
        return obj("latitude", latitude, "longitude", longitude, "lat", latitude, "lng", longitude);
    }

    private Object liveInfo(Booking booking) {
        Map<String, Object> info = bookingJson(booking);
        Proposition proposition = booking.proposition;
        Map<String, Object> from = proposition.search.from.stop, to = proposition.search.to.stop;
        LocalDateTime now = LocalDateTime.now();
        double share = now.isBefore(proposition.pickup) ? 0 : Math.min(1, Duration.between(proposition.pickup, now).toSeconds()
                / (double) Math.max(1, Duration.between(proposition.pickup, proposition.dropoff).toSeconds()));
        info.put("driver_location", "INFORMED".equals(info.get("status")) || "ONBOARD".equals(info.get("passenger_status"))
                ? position(num(from, "latitude") + share * (num(to, "latitude") - num(from, "latitude")),
                      num(from, "longitude") + share * (num(to, "longitude") - num(from, "longitude"))) : null);
        info.put("refresh_frequency", 30);
        info.put("trip_map", null);
        info.put("user_message", booking.cancelled ? "This ride is cancelled." : now.isBefore(proposition.pickup)
                ? "Be at " + str(from, "name") + " at " + proposition.pickup.toLocalTime() + "." : "Arrival at " + str(to, "name") + " at " + proposition.dropoff.toLocalTime() + ".");
        info.put("dropoff_remaining_time", Math.max(0, Duration.between(now, proposition.dropoff).toMinutes()));
        info.put("reference_pickup_time", out(proposition.pickup));
        info.put("pickup_waiting_time", Math.max(0, Duration.between(now, proposition.pickup).toMinutes()));
        return info;
    }

    /** Charges or refunds the difference when a booking's price changes; credits go back to the wallet. */
    private void settle(Booking booking, double amount) {
        double difference = round(amount - booking.amount);
        String method = str(booking.payment, "method");
        if (difference > 0) {
            backend.pay(booking.user, booking.proposition.search.territory, booking.payment, difference);
        } else if ("CREDIT".equals(method)) {
            booking.user.credits = round(booking.user.credits - difference);
        }
        booking.amount = amount;
    }

    private Object changeSeats(Req req, Booking booking) {
        if (!upcoming(booking)) throw new ApiError(400, 400, "Only an upcoming ride can change.");
        Integer seats = integer(req.body, "requested_standard_seats");
        Map<String, Object> access = map(req.body.get("extras_access")), bike = map(req.body.get("extras_bike"));
        int newSeats = seats == null ? booking.seats : seats;
        int newAccess = access == null ? booking.accessSeats : integer(access, "requested_access_seats");
        int newBike = bike == null ? booking.bikeSeats : integer(bike, "requested_bike_seats");
        Map<String, Object> service = service(booking.proposition.search.territory);
        if (newSeats + newAccess < 1 || newSeats + newAccess > integer(service, "max_seats")
                || seatsTaken(booking.proposition.search.territory, booking.proposition.pickup, booking.id) + newSeats + newAccess > integer(service, "vehicle_seats")) {
            throw new ApiError(400, 606, "These seats aren't available on this ride.").field("requested_standard_seats", "Not available.");
        }
        settle(booking, round(booking.proposition.unitPrice * (newSeats + newAccess) * (booking.amount / Math.max(0.01, booking.proposition.unitPrice * (booking.seats + booking.accessSeats)))));
        booking.seats = newSeats;
        booking.accessSeats = newAccess;
        booking.bikeSeats = newBike;
        return obj("message", "Your ride now has " + (newSeats + newAccess) + " seat(s).", "reservation", bookingJson(booking));
    }

    private Object changeDate(Req req, Booking booking) {
        Search search = findSearch(req.user, requiredInt(req, "reservation_history_id"));
        if (search.bookingToChange == null || search.bookingToChange != booking.id) throw new ApiError(400, 400, "This search request isn't a change of this ride.");
        Proposition proposition = findProposition(search, requiredInt(req, "customer_proposition_id"));
        check(proposition, booking);
        settle(booking, round(proposition.unitPrice * (booking.seats + booking.accessSeats)));
        booking.proposition = proposition;
        search.booking = booking;
        return obj("reservation", bookingJson(booking), "message", "Your ride now leaves at " + out(proposition.pickup) + ".");
    }

    private Object cancel(Booking booking) {
        if (!upcoming(booking)) throw new ApiError(400, 400, "Only an upcoming ride can be cancelled.");
        if (booking.proposition.pickup.isBefore(LocalDateTime.now().plusMinutes(integer(service(booking.proposition.search.territory), "cancel_notice_minutes")))) {
            throw new ApiError(400, 607, "This ride leaves too soon to be cancelled.");
        }
        booking.cancelled = true;
        if ("CREDIT".equals(str(booking.payment, "method"))) booking.user.credits = round(booking.user.credits + booking.amount);
        return obj("reservation", bookingJson(booking), "message", "Your ride of " + out(booking.proposition.pickup) + " is cancelled.");
    }

    private Object rate(Req req, Booking booking) {
        if (booking.cancelled || upcoming(booking)) throw new ApiError(400, 400, "Only a past ride can be rated.");
        for (String key : new String[]{"driver_rating", "service_rating"}) {
            String value = req.param(key);
            if (value == null) continue;
            int rating = (int) Double.parseDouble(value);
            if (rating < 1 || rating > 5) throw new ApiError(400, 400, "A rating goes from 1 to 5.").field(key, "From 1 to 5.");
            booking.feedback.put(key, rating);
        }
        if (req.param("comment") != null) booking.feedback.put("comment", req.param("comment"));
        Object service = booking.feedback.get("service_rating");
        return obj("message", "Thank you for your rating.", "is_to_rate_app", service instanceof Integer && (Integer) service >= 4);
    }

    /** The user's latest past ride not rated yet, for the profile. */
    synchronized Map<String, Object> lastToRate(Backend.User user) {
        Booking last = null;
        for (Booking booking : bookings) {
            if (booking.user == user && !booking.cancelled && !upcoming(booking) && !booking.feedback.containsKey("service_rating")
                    && (last == null || booking.proposition.pickup.isAfter(last.proposition.pickup))) last = booking;
        }
        return last == null ? null : bookingJson(last);
    }

    /** Cancels a deleted account's upcoming rides. */
    synchronized void dropUser(Backend.User user) {
        for (Booking booking : bookings) if (booking.user == user && upcoming(booking)) booking.cancelled = true;
    }

    // ---- fixed lines ----

    private Object fixedLines(Req req, Map<String, Object> territory) {
        Map<String, Object> features = map(map(backend.data.get("regional")).get("features"));
        List<Object> trips = new ArrayList<>();
        if (!bool(map(features.get("fixed_lines")), "enabled", false)) return obj("results", trips);
        LocalDateTime when = parseTime(required(req, "departure_datetime"));
        End from = end(territory, obj("latitude", Double.valueOf(required(req, "departure_latitude")),
                "longitude", Double.valueOf(required(req, "departure_longitude"))), "departure_position");
        End to = end(territory, obj("latitude", Double.valueOf(required(req, "destination_latitude")),
                "longitude", Double.valueOf(required(req, "destination_longitude"))), "destination_position");
        for (Object item : array(territory.get("fixed_lines"))) {
            Map<String, Object> line = map(item);
            List<Integer> stops = new ArrayList<>();
            for (Object stop : array(line.get("stops"))) stops.add(((Number) stop).intValue());
            int board = stops.indexOf(integer(from.stop, "id")), alight = stops.indexOf(integer(to.stop, "id"));
            if (board < 0 || alight < 0 || board >= alight) continue;
            int between = integer(line, "minutes_between_stops"), every = integer(line, "every_minutes");
            LocalDateTime start = when.toLocalDate().atTime(LocalTime.parse(str(line, "first")));
            LocalDateTime lastStart = when.toLocalDate().atTime(LocalTime.parse(str(line, "last")));
            for (LocalDateTime run = start; !run.isAfter(lastStart) && trips.size() < 3; run = run.plusMinutes(every)) {
                LocalDateTime departure = run.plusMinutes((long) board * between), arrival = run.plusMinutes((long) alight * between);
                if (departure.minusMinutes(from.walk).isBefore(when)) continue;
                Map<String, Object> lineJson = obj("id", integer(line, "id"), "code", line.get("code"), "color", line.get("color"),
                        "text_color", line.get("text_color"), "destination", line.get("destination"));
                List<Object> sections = new ArrayList<>();
                sections.add(leg("walking", from.position, node(from.stop, territory), departure.minusMinutes(from.walk), departure, null));
                sections.add(leg("bus", node(from.stop, territory), node(to.stop, territory), departure, arrival, lineJson));
                sections.add(leg("walking", node(to.stop, territory), to.position, arrival, arrival.plusMinutes(to.walk), null));
                trips.add(obj("id", backend.nextId(), "departure_datetime", out(departure.minusMinutes(from.walk)),
                        "arrival_datetime", out(arrival.plusMinutes(to.walk)),
                        "duration", (int) Duration.between(departure.minusMinutes(from.walk), arrival.plusMinutes(to.walk)).toSeconds(), "sections", sections));
            }
        }
        return obj("results", trips);
    }

    private Map<String, Object> leg(String mode, Object from, Object to, LocalDateTime start, LocalDateTime end, Object line) {
        return obj("id", backend.nextId(), "mode", mode, "departure_stop", from, "arrival_stop", to, "departure_datetime", out(start),
                "arrival_datetime", out(end), "duration", (int) Duration.between(start, end).toSeconds(), "line", line);
    }

    // ---- outside hosts: Google geocoding and places, OSRM walking route ----

    private List<Map<String, Object>> stopsMatching(String text) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> territory : backend.territories) {
            for (Object item : array(territory.get("stops"))) {
                Map<String, Object> stop = map(item);
                // the outside hosts' callers form-encode their text, so '+' stands for a space there
                if (plain(str(stop, "name") + " " + str(stop, "address")).contains(plain(text.replace('+', ' ')).trim())) found.add(stop);
            }
        }
        return found;
    }

    private static Map<String, Object> place(Map<String, Object> stop) {
        return obj("place_id", "stop-" + str(stop, "id"), "name", stop.get("name"), "formatted_address", stop.get("address"),
                "geometry", obj("location", obj("lat", num(stop, "latitude"), "lng", num(stop, "longitude"))), "types", List.of("transit_station"));
    }

    /**
     * A latlng request here gives exactly one result: the nearest stop of any territory, however
     * far away it is. Google's reverse geocoding instead returns addresses around the point, each
     * with address_components and a Google place id. This stub gives neither, and it marks every
     * stop with the fixed type transit_station.
     */
    Object geocode(Req req) {
        List<Object> results = new ArrayList<>();
        String latlng = req.query.get("latlng");
        if (latlng != null) {
            String[] parts = latlng.split(",");
            Map<String, Object> nearest = null;
            double best = Double.MAX_VALUE;
            for (Map<String, Object> stop : stopsMatching("")) {
                double metres = metres(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]), num(stop, "latitude"), num(stop, "longitude"));
                if (metres < best) {
                    best = metres;
                    nearest = stop;
                }
            }
            if (nearest != null) results.add(place(nearest));
        } else if (req.query.get("place_id") != null) {
            for (Map<String, Object> stop : stopsMatching("")) if (("stop-" + str(stop, "id")).equals(req.query.get("place_id"))) results.add(place(stop));
        } else {
            // With no address parameter, the empty text matches every stop, so all stops come back
            // with status OK. Google's geocoding answers INVALID_REQUEST when a request has no
            // address, latlng, place_id or components.
            for (Map<String, Object> stop : stopsMatching(req.query.getOrDefault("address", ""))) results.add(place(stop));
        }
        return obj("status", results.isEmpty() ? "ZERO_RESULTS" : "OK", "results", results);
    }

    /**
     * These predictions carry only description, place_id and structured_formatting, without the
     * matched_substrings, terms and types that Google's Place Autocomplete returns. A missing
     * input matches every stop here, where Google answers INVALID_REQUEST.
     */
    Object autocomplete(Req req) {
        List<Object> predictions = new ArrayList<>();
        for (Map<String, Object> stop : stopsMatching(req.query.getOrDefault("input", ""))) {
            predictions.add(obj("description", str(stop, "name") + ", " + str(stop, "address"), "place_id", "stop-" + str(stop, "id"),
                    "structured_formatting", obj("main_text", stop.get("name"), "secondary_text", stop.get("address"))));
        }
        return obj("status", predictions.isEmpty() ? "ZERO_RESULTS" : "OK", "predictions", predictions);
    }

    /**
     * A missing place_id falls through to NOT_FOUND here, while Google's Place Details answers
     * INVALID_REQUEST when the place_id is missing.
     */
    Object placeDetails(Req req) {
        for (Map<String, Object> stop : stopsMatching("")) {
            if (("stop-" + str(stop, "id")).equals(req.query.get("place_id"))) return obj("status", "OK", "result", place(stop));
        }
        return obj("status", "NOT_FOUND");
    }

    /** "lng,lat;lng,lat": a straight-line walk at the first territory's walking speed. */
    Object walkingRoute(String coordinates) {
        // OSRM routes through every coordinate given, with one leg for each consecutive pair. This
        // stub reads only the first two points, so any further points are ignored and there is
        // always a single leg.
        String[] points = coordinates.split(";");
        if (points.length < 2) throw new ApiError(400, 400, "Two points are needed.");
        String[] a = points[0].split(","), b = points[1].split(",");
        double lngA = Double.parseDouble(a[0]), latA = Double.parseDouble(a[1]), lngB = Double.parseDouble(b[0]), latB = Double.parseDouble(b[1]);
        // The distance is the great-circle line between the two raw points. OSRM snaps each point
        // to the walking network and measures along it, so its distance is usually longer.
        double distance = Math.round(metres(latA, lngA, latB, lngB) * 10) / 10.0;
        double duration = Math.round(distance / (num(service(backend.territories.get(0)), "walk_speed_kmh") / 3.6) * 10) / 10.0;
        List<Object> steps = List.of(
                obj("distance", distance, "duration", duration, "name", "", "mode", "walking", "maneuver", obj("type", "depart", "location", List.of(lngA, latA))),
                obj("distance", 0.0, "duration", 0.0, "name", "", "mode", "walking", "maneuver", obj("type", "arrive", "location", List.of(lngB, latB))));
        // OSRM by default also puts an encoded geometry on each route and gives each waypoint its
        // snapped distance and a hint. This stub has no geometry and echoes the input points as
        // the waypoint locations.
        return obj("code", "Ok", "routes", List.of(obj("distance", distance, "duration", duration, "weight_name", "duration", "weight", duration,
                        "legs", List.of(obj("distance", distance, "duration", duration, "summary", "", "steps", steps)))),
                "waypoints", List.of(obj("name", "", "location", List.of(lngA, latA)), obj("name", "", "location", List.of(lngB, latB))));
    }
}
