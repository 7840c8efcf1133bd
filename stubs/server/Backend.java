/*
 * Part of the stand-in for the app's REST backend (see LocalServer): territories and parameters from the data file,
 * users and their tokens, profile, password, phone validation, favourites, notify contacts, notification settings,
 * account deletion, the wallet (credits, credit packs, saved cards and SEPA mandates) and the payment providers'
 * routes (billing: unpaid or declined unless a test set LocalServer.setPaymentsAccepted(true)), in-app notifications.
 */
package server;

import java.security.SecureRandom;
import java.time.OffsetDateTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static server.LocalServer.ApiError;
import static server.LocalServer.Req;
import static server.LocalServer.array;
import static server.LocalServer.bool;
import static server.LocalServer.integer;
import static server.LocalServer.map;
import static server.LocalServer.num;
import static server.LocalServer.obj;
import static server.LocalServer.required;
import static server.LocalServer.str;

/**
 * Keeps the backend's state in memory: territories copied from the data map, users held both in a
 * list and by token, an outbox of sent e-mails and SMS, and the provider objects that intents and
 * Payzone transactions create. publicRoute serves routes that need no token. authenticate turns a
 * token into a User. userRoute serves signed-in routes and hands payment, customers/ and
 * operators/ paths to their own handlers. Unknown routes give null rather than an error. Most
 * methods that change users, ids or provider objects lock on the Backend. Refusals are thrown as
 * LocalServer.ApiError, some with a field message added through field.
 */
final class Backend {
    /**
     * A mutable account record. Its text fields start as empty strings, so the case-insensitive
     * comparisons and isEmpty checks below never meet null. resetToken and phoneCode are null
     * while no reset or phone validation is pending. paymentMethods maps a provider name such as
     * "stripe" or "payline" to the saved methods that methods() creates. profile counts a user's
     * sponsor uses by looking for their customer number in other users' usedPromoCodes. popupShown
     * makes a territory popup appear once per user, whatever the territory.
     */
    static final class User {
        int id;
        String customerNumber;
        String firstName = "", lastName = "", email = "", phoneNumber = "", password = "";
        boolean phoneValidated, optInMarket;
        String territoryKey;
        Map<String, Object> customFields = new LinkedHashMap<>();
        Map<String, Object> home, office;
        String token, resetToken, pendingPhone, phoneCode;
        double credits;
        final List<Map<String, Object>> contacts = new ArrayList<>();
        final List<Map<String, Object>> notificationPreferences = new ArrayList<>();
        final Map<String, List<Map<String, Object>>> paymentMethods = new ConcurrentHashMap<>();
        final List<String> usedPromoCodes = new ArrayList<>();
        boolean popupShown;
    }

    /**
     * The parsed data file. The keys "territories", "regional", "notification_groups" and
     * "notification_channels" are read from it.
     */
    final Map<String, Object> data;
    final List<Map<String, Object>> territories = new ArrayList<>();
    /**
     * Kept in step with users: signUp adds to both and account deletion removes from both under
     * the Backend lock, so a deleted user's token no longer authenticates.
     */
    final Map<String, User> usersByToken = new ConcurrentHashMap<>();
    final List<User> users = new CopyOnWriteArrayList<>();
    /** E-mails and SMS the server "sends": address, then text. */
    final List<String[]> outbox = new ArrayList<>();
    /** Payment intents, setup intents and provider transactions: id -> {user, amount, type}. */
    final Map<String, Map<String, Object>> providerObjects = new ConcurrentHashMap<>();
    /**
     * Volatile, so a change made from another thread is seen by the payment checks in pay and
     * provider.
     */
    volatile boolean paymentsAccepted;
    /**
     * Not set by the constructor. It must be assigned before account deletion, profile,
     * searchrequests or bookings routes run, since they call it without a null check.
     */
    Rides rides;
    final Captchas captchas = new Captchas();
    private final SecureRandom random = new SecureRandom();
    /**
     * One counter for user ids, notification preference ids and saved payment method ids, so none
     * of these ever share a value. It starts at 1.
     */
    private int nextId = 1;

    /**
     * The first territory is the fallback in territoryOf and signUp and the template in
     * addTerritory. Those calls throw IndexOutOfBoundsException if the data holds no territories.
     */
    Backend(Map<String, Object> data) {
        this.data = data;
        for (Object territory : array(data.get("territories"))) territories.add(map(territory));
    }

    /**
     * Post-increment under the lock: the first call returns 1 and leaves 2, and two threads never
     * get the same id.
     */
    synchronized int nextId() { return nextId++; }

    /**
     * Two hex digits per byte, so 20 bytes give a 40-character token. Formatter prints a negative
     * Byte as its unsigned value, so -1 becomes "ff".
     */
    String randomToken(int bytes) {
        byte[] raw = new byte[bytes];
        random.nextBytes(raw);
        StringBuilder hex = new StringBuilder();
        for (byte b : raw) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    // ---- territories ----

    Map<String, Object> territory(String key) {
        // A linear search on parameters.territory_key. A null key, or a key that matches nothing,
        // gives null.
        for (Map<String, Object> territory : territories) {
            if (key != null && key.equals(str(map(territory.get("parameters")), "territory_key"))) return territory;
        }
        return null;
    }

    /** The territory a request is about: its query parameter, else the user's, else the first one. */
    Map<String, Object> territoryOf(Req req) {
        // Example: a query naming an unknown territory, sent by a user whose territoryKey is
        // known, resolves to the user's territory. Without a user it resolves to the first one.
        Map<String, Object> territory = territory(req.query.get("territory"));
        if (territory == null && req.user != null) territory = territory(req.user.territoryKey);
        return territory != null ? territory : territories.get(0);
    }

    static Map<String, Object> parameters(Map<String, Object> territory) { return map(territory.get("parameters")); }

    /**
     * The Gson round trip makes a deep copy, so the new territory shares no nested maps with the
     * first. Its territory_id is the new list size: with two territories the copy gets 3.
     */
    synchronized void addTerritory(String key, String areaName) {
        Map<String, Object> copy = map(LocalServer.GSON.fromJson(LocalServer.GSON.toJson(territories.get(0)), Object.class));
        parameters(copy).put("territory_key", key);
        parameters(copy).put("territory_id", (long) territories.size() + 1);
        map(parameters(copy).get("geography")).put("area_name", areaName);
        territories.add(copy);
    }

    /**
     * Returns the territories' own parameter maps, not copies.
     */
    List<Object> locals() {
        List<Object> locals = new ArrayList<>();
        for (Map<String, Object> territory : territories) locals.add(parameters(territory));
        return locals;
    }

    // ---- routes without a token ----

    Object publicRoute(Req req) {
        switch (req.route) {
            case "signin": return signIn(req);
            case "signup": return signUp(req, false);
            case "quick-signup": return signUp(req, true);
            case "reset-user-password-email": return resetPasswordEmail(req);
            case "reset-user-password": return resetPassword(req);
            case "get-parameters": return obj("regional", data.get("regional"), "locals", locals());
            case "get-service-zones": {
                List<Object> zones = new ArrayList<>();
                for (Map<String, Object> territory : territories) {
                    zones.add(obj("territory_key", str(parameters(territory), "territory_key"), "zones", territory.get("zones")));
                }
                return obj("results", zones);
            }
            default:
                // Example: "get-territory-parameters/north" looks up the key "north". An unknown
                // key is a 404, while any other unknown route gives null.
                if (req.route.startsWith("get-territory-parameters/")) {
                    Map<String, Object> territory = territory(req.route.substring("get-territory-parameters/".length()));
                    if (territory == null) throw new ApiError(404, 404, "Unknown territory");
                    return parameters(territory);
                }
                return null;
        }
    }

    /**
     * A missing token and an unknown token both give the same 401. The territory is moved only
     * when the query names a known territory. An unknown or absent one leaves territoryKey as it
     * was.
     */
    User authenticate(Req req) {
        User user = req.token == null ? null : usersByToken.get(req.token);
        if (user == null) throw new ApiError(401, 401, "Invalid token.");
        // a signed-in customer moves to the territory that their requests carry
        if (territory(req.query.get("territory")) != null) user.territoryKey = req.query.get("territory");
        return user;
    }

    /**
     * An email parameter wins over phone_number. Email matches ignore case, phone numbers must
     * match exactly, and passwords are compared as stored. A wrong identifier and a wrong password
     * give the same refusal.
     */
    private synchronized Object signIn(Req req) {
        String password = required(req, "password");
        String identifier = req.param("email") != null ? req.param("email") : req.param("phone_number");
        if (identifier == null) throw new ApiError(400, 400, "Missing identifier").field("email", "This field is required.");
        for (User user : users) {
            if ((identifier.equalsIgnoreCase(user.email) || identifier.equals(user.phoneNumber)) && password.equals(user.password)) {
                return obj("token", user.token);
            }
        }
        throw new ApiError(400, 401, "Unable to log in with provided credentials.");
    }

    /**
     * The captcha and every field check run before nextId, so a refused sign-up creates no user
     * and uses no id. A quick sign-up sets only the first name, which leaves email, password and
     * phone number empty. Such a user has only the returned token to get in.
     */
    private synchronized Object signUp(Req req, boolean quick) {
        // the captcha's answer, where the sign-up form sends one
        if (map(req.body.get("captcha")) != null) captchas.check(map(req.body.get("captcha")));
        User user = new User();
        user.firstName = required(req, "first_name");
        if (!quick) {
            user.lastName = required(req, "last_name");
            user.email = required(req, "email").trim();
            user.password = required(req, "password");
            checkEmail(user.email, null);
            checkNewPassword(user.password, required(req, "password_confirmation"), "password", "confirmation_password");
            user.phoneNumber = req.param("phone_number") == null ? "" : req.param("phone_number");
            user.optInMarket = bool(req.body, "opt_in_market", false);
            Map<String, Object> custom = map(req.body.get("custom_fields"));
            if (custom != null) user.customFields.putAll(custom);
        }
        user.id = nextId();
        // Example: id 7 gives "C000007". Larger ids just get longer.
        user.customerNumber = String.format(Locale.ROOT, "C%06d", user.id);
        Map<String, Object> territory = territory(req.query.get("territory"));
        user.territoryKey = str(parameters(territory != null ? territory : territories.get(0)), "territory_key");
        user.token = randomToken(20);
        // One preference per notification group, each with an id from the shared counter. Each
        // gets its own shallow copy of the default channels, so edits made through
        // notification-preferences don't reach the data file or other users.
        for (Object group : array(data.get("notification_groups"))) {
            user.notificationPreferences.add(obj("id", nextId(), "notification_group_key", group,
                    "channels", new LinkedHashMap<>(map(data.get("notification_channels")))));
        }
        users.add(user);
        usersByToken.put(user.token, user);
        // the new customer's number gets its validation code by SMS, which the phone validation page asks for
        if (!user.phoneNumber.isEmpty()) sendPhoneCode(user, user.phoneNumber);
        return obj("token", user.token);
    }

    /** Sends a new validation code by SMS to phone, which validate-phone-number then checks. */
    private synchronized void sendPhoneCode(User user, String phone) {
        user.pendingPhone = phone;
        user.phoneCode = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        outbox.add(new String[]{phone, user.phoneCode});
    }

    private void checkEmail(String email, User self) {
        if (!email.contains("@") || !email.substring(email.indexOf('@')).contains(".")) {
            throw new ApiError(400, 400, "Enter a valid email address.").field("email", "Enter a valid email address.");
        }
        for (User other : users) {
            if (other != self && email.equalsIgnoreCase(other.email)) {
                throw new ApiError(400, 400, "A user with this email already exists.").field("email", "A user with this email already exists.");
            }
        }
    }

    /**
     * Length is checked before the match, so a 5-character password fails as too short even when
     * its confirmation matches. The field names are passed in, so sign-up, reset and change each
     * report their own fields.
     */
    private static void checkNewPassword(String password, String confirmation, String field, String confirmationField) {
        if (password.length() < 8) {
            throw new ApiError(400, 400, "The password must hold at least 8 characters.").field(field, "This password is too short.");
        }
        if (!password.equals(confirmation)) {
            throw new ApiError(400, 400, "The passwords don't match.").field(confirmationField, "The passwords don't match.");
        }
    }

    /**
     * Each user whose address matches gets a fresh 32-hex-digit reset token, which replaces any
     * earlier one. Only the newest link then works.
     */
    private synchronized Object resetPasswordEmail(Req req) {
        String email = required(req, "email");
        for (User user : users) {
            if (email.equalsIgnoreCase(user.email)) {
                user.resetToken = randomToken(16);
                outbox.add(new String[]{user.email, "reset-password?token=" + user.resetToken});
            }
        }
        // the same answer whether the address is known or not
        return obj("message", "If " + email + " belongs to an account, a reset link was sent to it.");
    }

    /**
     * The confirmation is checked only after a token matches. Clearing resetToken makes the link
     * single-use, and a null resetToken never equals the sent token.
     */
    private synchronized Object resetPassword(Req req) {
        String token = required(req, "token");
        String password = required(req, "password");
        for (User user : users) {
            if (token.equals(user.resetToken)) {
                checkNewPassword(password, required(req, "password_confirmation"), "password", "confirmation_password");
                user.password = password;
                user.resetToken = null;
                return obj("message", "The password of " + user.email + " was changed.");
            }
        }
        throw new ApiError(400, 400, "This reset link is invalid or was already used.").field("token", "Invalid token.");
    }

    // ---- routes with a token ----

    Object userRoute(Req req) {
        User user = req.user;
        String route = req.route;
        switch (route) {
            case "update-user-password": {
                // The current password is checked before the new one is looked at, so a wrong
                // current password is reported even when the new pair is also invalid.
                if (!user.password.equals(required(req, "current_password"))) {
                    throw new ApiError(400, 400, "The current password is wrong.").field("current_password", "Wrong password.");
                }
                String password = required(req, "new_password");
                checkNewPassword(password, required(req, "new_password_confirmation"), "new_password", "new_password_confirmation");
                user.password = password;
                return obj("message", "Your password was changed.");
            }
            case "get-phone-number-validation-code": {
                sendPhoneCode(user, required(req, "phone_number"));
                return obj("message", "A validation code was sent to " + user.pendingPhone + ".");
            }
            case "validate-phone-number": {
                String phone = required(req, "phone_number");
                // The code counts only for the number it was sent to, and a null code means none
                // is pending. Clearing the code after success stops it from being reused.
                if (user.phoneCode == null || !phone.equals(user.pendingPhone) || !user.phoneCode.equals(required(req, "validation_code"))) {
                    throw new ApiError(400, 400, "The validation code is wrong.").field("validation_code", "Wrong code.");
                }
                user.phoneNumber = phone;
                user.phoneValidated = true;
                user.phoneCode = null;
                return obj("message", phone + " is validated.", "phone_number", phone);
            }
            case "get-customer-profile": return profile(req);
            case "update-user-profile": {
                // Only parameters that are present change the profile. The email is checked
                // against the other users, and opt_in_market changes only when the body holds that
                // key.
                String email = req.param("email");
                if (email != null) {
                    checkEmail(email, user);
                    user.email = email;
                }
                if (req.param("first_name") != null) user.firstName = req.param("first_name");
                if (req.param("last_name") != null) user.lastName = req.param("last_name");
                if (req.body.containsKey("opt_in_market")) user.optInMarket = bool(req.body, "opt_in_market", user.optInMarket);
                Map<String, Object> custom = map(req.body.get("custom_fields"));
                if (custom != null) user.customFields.putAll(custom);
                return obj("user", userJson(user), "message", "Your profile was saved.");
            }
            case "delete-customer-account": {
                synchronized (this) {
                    users.remove(user);
                    usersByToken.remove(user.token);
                }
                // Called outside the lock, after the user is gone from both collections.
                rides.dropUser(user);
                return obj("message", "The account of " + user.email + " was deleted.");
            }
            case "set-favorite": {
                // A key that is present replaces the stored place. An absent key keeps it.
                if (req.body.containsKey("home")) user.home = map(req.body.get("home"));
                if (req.body.containsKey("office")) user.office = map(req.body.get("office"));
                return obj("favorite", favorite(user), "message", "Your favourites were saved.");
            }
            case "get-favorite": return obj("favorite", favorite(user));
            case "payment/get-credit-balance": return obj("credit_balance", user.credits);
            case "get-credit-purchase-conditions": {
                Map<String, Object> payment = map(parameters(territoryOf(req)).get("payment"));
                return obj("credit_matrix", territoryOf(req).get("credit_packs"),
                        "message", "1 credit = 1 " + str(payment, "currency") + ".");
            }
            case "purchase-credit": return purchaseCredit(req);
            case "get-current-inapp-notifications": {
                List<Object> current = new ArrayList<>();
                OffsetDateTime now = OffsetDateTime.now();
                for (Object item : array(territoryOf(req).get("inapp_notifications"))) {
                    Map<String, Object> notification = map(item);
                    // Current means start_date ≤ now < end_date: the start is inclusive and the
                    // end exclusive. Dates must parse as ISO offset date-times, or parse throws
                    // DateTimeParseException.
                    if (!now.isBefore(OffsetDateTime.parse(str(notification, "start_date"))) && now.isBefore(OffsetDateTime.parse(str(notification, "end_date")))) {
                        current.add(notification);
                    }
                }
                return obj("results", current);
            }
            default:
        }
        // "payment/" is 8 characters, so "payment/stripe/confirm-intent" gives provider "stripe"
        // and action "confirm-intent".
        if (route.startsWith("payment/stripe/") || route.startsWith("payment/payline/")) return provider(req, route.substring(8, route.indexOf('/', 8)), route.substring(route.indexOf('/', 8) + 1));
        if (route.equals("initialize") || route.equalsIgnoreCase("payment/PAYZONE/initialize")) {
            Double amount = num(req.body, "amount");
            if (amount == null || amount <= 0) throw new ApiError(400, 400, "A positive amount is required.").field("amount", "This field is required.");
            String id = "pz_" + randomToken(8);
            // Stored with type "payzone", so pay compares its amount unscaled, unlike a stripe
            // intent.
            providerObjects.put(id, obj("user", user.id, "amount", amount, "type", "payzone"));
            return obj("payment_url", "http://" + req.host + "/payzone/pay/" + id, "transaction_id", id);
        }
        if (route.startsWith("customers/")) return customerRoute(req);
        if (route.startsWith("operators/")) return operatorRoute(req);
        return null;
    }

    Map<String, Object> userJson(User user) {
        List<Object> emergency = new ArrayList<>();
        // Emergency contacts are the contacts flagged is_emergency_contact. A contact without the
        // flag is not one.
        for (Map<String, Object> contact : user.contacts) if (bool(contact, "is_emergency_contact", false)) emergency.add(contact);
        return obj("id", user.id, "customer_id", user.id, "customer_number", user.customerNumber,
                "first_name", user.firstName, "last_name", user.lastName, "email", user.email, "phone_number", user.phoneNumber,
                "territory_key", user.territoryKey, "is_phone_validated", user.phoneValidated, "opt_in_market", user.optInMarket,
                "custom_fields", user.customFields, "emergency_contacts", emergency);
    }

    private Map<String, Object> favorite(User user) {
        // Null, not an empty object, when neither place is saved.
        if (user.home == null && user.office == null) return null;
        return obj("id", user.id, "home", user.home, "office", user.office);
    }

    private Object profile(Req req) {
        User user = req.user;
        Map<String, Object> territory = territoryOf(req);
        Object popup = null;
        // popupShown is set on the first profile fetch that carries a popup, so later fetches get
        // popup null, even in another territory.
        if (territory.get("popup") != null && !user.popupShown) {
            popup = territory.get("popup");
            user.popupShown = true;
        }
        Map<String, Object> answer = obj("user", userJson(user), "favorite", favorite(user), "popup", popup,
                "last_reservation_to_rate", rides.lastToRate(user), "sponsor_code", null, "territory_parameters", obj("locals", locals()),
                "available_discount_profiles", territory.get("discount_profiles"));
        Map<String, Object> referral = map(map(parameters(territory).get("payment")).get("referral"));
        if (bool(referral, "enabled", false)) {
            int uses = 0;
            // Counts users whose usedPromoCodes hold this user's customer number. For example, two
            // such users give usage_counter 2.
            for (User other : users) if (other.usedPromoCodes.contains(user.customerNumber)) uses++;
            answer.put("sponsor_code", obj("id", user.id, "name", user.customerNumber, "promo_type", "SUBSTRACTION",
                    "amount", num(referral, "sponsor_balance_gift_value"), "usage_counter", uses));
        }
        return answer;
    }

    // ---- wallet and payment providers ----

    /**
     * Whether a payment of `amount` by these payment parameters is accepted; credits are taken here.
     * {"method": CREDIT|CASH|ZERO|STRIPE|PAYZONE|PAYLINE|PAYPAL, "data": {...}} as the app's payment params send it.
     */
    synchronized void pay(User user, Map<String, Object> territory, Map<String, Object> payment, double amount) {
        String method = str(payment, "method");
        if (method == null) throw new ApiError(400, 400, "A payment method is required.").field("payment", "This field is required.");
        Map<String, Object> settings = map(parameters(territory).get("payment"));
        // The method is matched ignoring case. ZERO tolerates up to 0.001, so 0.0005 counts as
        // free.
        switch (method.toUpperCase(Locale.ROOT)) {
            case "ZERO":
                if (amount > 0.001) throw new ApiError(400, 402, "This ride is not free.");
                return;
            case "CASH":
                if (!bool(map(settings.get("onboard")), "enabled", false)) throw new ApiError(400, 402, "Payment on board is not accepted here.");
                return;
            case "CREDIT":
                if (!bool(map(settings.get("credit")), "enabled", false)) throw new ApiError(400, 402, "Credits are not accepted here.");
                if (user.credits + 0.001 < amount) throw new ApiError(400, 402, "Your credit balance (" + user.credits + ") doesn't cover " + amount + ".");
                // Rounded to hundredths after the subtraction: 10.0 − 3.333 = 6.667, which becomes
                // 6.67.
                user.credits = Math.round((user.credits - amount) * 100) / 100.0;
                return;
            default:
                // With no settings block for the method, provider is null and nothing refuses it
                // here. Only an explicitly disabled block is refused.
                Map<String, Object> provider = map(settings.get(method.toLowerCase(Locale.ROOT)));
                if (provider != null && !bool(provider, "enabled", false)) throw new ApiError(400, 402, method + " payments are not accepted here.");
                Map<String, Object> data = map(payment.get("data"));
                // The reference key is payment_intent_id, else customerToken, else order_id. A
                // "_secret_" suffix is cut so a client secret maps back to its id:
                // "pi_ab_secret_cd" gives "pi_ab".
                String reference = data == null ? null : str(data, data.containsKey("payment_intent_id") ? "payment_intent_id" : data.containsKey("customerToken") ? "customerToken" : "order_id");
                if (reference != null && reference.contains("_secret_")) reference = reference.substring(0, reference.indexOf("_secret_"));
                Map<String, Object> known = reference == null ? null : providerObjects.get(reference);
                // An unknown reference or an object without an amount counts as covering. A stripe
                // intent's amount is read in hundredths: a payment of 12.5 needs a stored amount
                // of at least about 1250.
                boolean covers = known == null || num(known, "amount") == null || num(known, "amount") + 0.001 >= ("stripe".equals(known.get("type")) ? amount * 100 : amount);
                if (!paymentsAccepted || !covers) throw new ApiError(400, 402, "The payment was declined.");
                // a card paid with "save this card" (setup_future_usage) is saved once the payment is accepted
                if (known != null && Boolean.TRUE.equals(known.remove("setup_future_usage")) && known.get("payment_method") != null) {
                    addMethod(methods(user, "stripe"), map(known.get("payment_method")));
                }
        }
    }

    private Object purchaseCredit(Req req) {
        // Example: with a pack [10, 9.5], credit_amount 10 with credit_purchasing_price 9.5
        // matches. The credits must match exactly and the price within 0.001.
        double credits = LocalServer.requiredInt(req, "credit_amount");
        Double price = num(req.body, "credit_purchasing_price");
        boolean known = false;
        for (Object pack : array(territoryOf(req).get("credit_packs"))) {
            List<Object> pair = array(pack);
            if (((Number) pair.get(0)).doubleValue() == credits && price != null && Math.abs(((Number) pair.get(1)).doubleValue() - price) < 0.001) known = true;
        }
        if (!known) throw new ApiError(400, 400, "No credit pack of " + (int) credits + " credits at this price.").field("credit_amount", "Unknown credit pack.");
        Map<String, Object> payment = map(req.body.get("payment"));
        if (payment != null && "CREDIT".equalsIgnoreCase(str(payment, "method"))) throw new ApiError(400, 402, "Credits can't buy credits.");
        // pay throws before the balance changes, so a declined payment adds no credits. price
        // cannot be null here, because a matching pack requires it.
        pay(req.user, territoryOf(req), payment, price);
        synchronized (this) {
            req.user.credits += credits;
        }
        return obj("wallet", obj("id", req.user.id, "credit_cards", methods(req.user, "stripe"), "credit_balance", req.user.credits),
                "message", (int) credits + " credits were added to your wallet.");
    }

    List<Map<String, Object>> methods(User user, String provider) {
        // Creates and stores the list on first use, so later calls return the same list and
        // methods added to it persist.
        return user.paymentMethods.computeIfAbsent(provider, key -> new ArrayList<>());
    }

    /** payment/stripe/... and payment/payline/...: intents, setup intents and saved cards or SEPA mandates. */
    private synchronized Object provider(Req req, String provider, String action) {
        User user = req.user;
        List<Map<String, Object>> methods = methods(user, provider);
        switch (action) {
            case "create-payment-intent": {
                Double amount = num(req.body, "amount");
                if (amount == null || amount <= 0) throw new ApiError(400, 400, "A positive amount is required.").field("amount", "This field is required.");
                String id = "pi_" + randomToken(8);
                providerObjects.put(id, obj("user", user.id, "amount", amount, "type", provider, "setup_future_usage", bool(req.body, "setup_future_usage", false)));
                // The client secret is the id plus "_secret_" and 12 more hex digits. pay and
                // confirm-intent cut that suffix to find the intent.
                return obj("id", id, "client_secret", id + "_secret_" + randomToken(6));
            }
            case "create-setup-intent": {
                String id = "seti_" + randomToken(8);
                providerObjects.put(id, obj("user", user.id, "type", req.param("type") == null ? "card" : req.param("type")));
                return obj("id", id, "client_secret", id + "_secret_" + randomToken(6));
            }
            case "confirm-intent": {
                // stands for Stripe: the Stripe SDK step confirms a payment or setup intent with the card or IBAN typed in the app
                String id = required(req, "client_secret");
                if (id.contains("_secret_")) id = id.substring(0, id.indexOf("_secret_"));
                Map<String, Object> intent = providerObjects.get(id);
                Map<String, Object> method = map(req.body.get("payment_method"));
                if (intent == null) throw new ApiError(404, 404, "Unknown intent " + id);
                if (method == null) throw new ApiError(400, 400, "A payment method is required.").field("payment_method", "This field is required.");
                // Records the typed method on the intent without checking paymentsAccepted. pay or
                // confirm-setup-intent decide later.
                intent.put("payment_method", method);
                return obj("id", id, "status", "succeeded");
            }
            case "confirm-setup-intent": {
                String id = required(req, "setup_intent_id");
                if (id.contains("_secret_")) id = id.substring(0, id.indexOf("_secret_"));
                Map<String, Object> intent = providerObjects.get(id);
                // Succeeds only after confirm-intent attached a method and while payments are
                // accepted.
                if (intent == null || intent.get("payment_method") == null || !paymentsAccepted) throw new ApiError(400, 402, "The payment method was declined.");
                return addMethod(methods, map(intent.get("payment_method")));
            }
            case "user/payment-methods":
                if (req.method.equals("POST")) {
                    // Payline: a card typed in the app
                    String number = required(req, "card_number");
                    String expiry = required(req, "expiration_date");
                    if (!paymentsAccepted) throw new ApiError(400, 402, "The card was declined.");
                    // expiration_date is read as two month digits followed by the year, so "1228"
                    // gives month "12" and year "28", which addMethod turns into 2028.
                    return addMethod(methods, obj("type", "card", "number", number, "exp_month", expiry.substring(0, 2), "exp_year", expiry.substring(2)));
                }
                return methods;
            case "user/set-default-payment-method": {
                Map<String, Object> chosen = findMethod(methods, required(req, "payment_method_id"));
                // Every other method is set to false, so exactly one saved method is the default.
                for (Map<String, Object> method : methods) method.put("default", method == chosen);
                return obj("message", "Default payment method set.");
            }
            default:
                if (action.startsWith("user/payment-method/")) {
                    Map<String, Object> method = findMethod(methods, action.substring("user/payment-method/".length()));
                    if (!req.method.equals("DELETE")) return method;
                    methods.remove(method);
                    // When the deleted method was the default, the first remaining one becomes the
                    // default, so one stays marked while any remain.
                    if (bool(method, "default", false) && !methods.isEmpty()) methods.get(0).put("default", true);
                    return obj("message", "Payment method deleted.");
                }
                return null;
        }
    }

    /**
     * Saves the typed card or IBAN as Stripe keeps it: a card's brand (from its number), last four digits and expiry
     * (a year of two digits is in this century); an IBAN's country, last four and, for a French one, bank and branch codes.
     */
    private Map<String, Object> addMethod(List<Map<String, Object>> methods, Map<String, Object> typed) {
        String type = str(typed, "type");
        boolean sepa = "sepa_debit".equals(type);
        String number = str(typed, sepa ? "iban" : "number").replace(" ", "").toUpperCase(Locale.ROOT);
        // Math.max keeps numbers shorter than four characters whole, not failing.
        String last4 = number.substring(Math.max(0, number.length() - 4));
        // 28 and 2028 both give 2028.
        int year = sepa ? 0 : integer(typed, "exp_year") % 2000 + 2000;
        Map<String, Object> details = sepa
                ? obj("bank_code", number.startsWith("FR") ? number.substring(4, 9) : "", "branch_code", number.startsWith("FR") ? number.substring(9, 14) : "",
                        "country", number.substring(0, 2), "last4", last4)
                : obj("brand", brand(number), "last4", last4, "exp_month", integer(typed, "exp_month"), "exp_year", year);
        // The first saved method becomes the default. For SEPA, expired is false without building
        // YearMonth.of(0, …), because && stops at !sepa. A card is expired only after its expiry
        // month, not during it.
        Map<String, Object> method = obj("id", nextId(),
                "name", (sepa ? "IBAN" : brand(number).toUpperCase(Locale.ROOT)) + " •••• " + last4, "type", type, "data", details,
                "default", methods.isEmpty(), "expired", !sepa && YearMonth.of(year, integer(typed, "exp_month")).isBefore(YearMonth.now()));
        methods.add(method);
        return method;
    }

    /** A card's brand from its number, as Stripe names it. */
    private static String brand(String number) {
        if (number.startsWith("4")) return "visa";
        // Checked after the leading 4 for visa. Covers 51–55 and 2221–2720: "2720…" is mastercard,
        // "2721…" is unknown.
        if (number.matches("(5[1-5]|2(22[1-9]|2[3-9]\\d|[3-6]\\d\\d|7[01]\\d|720)).*")) return "mastercard";
        if (number.matches("3[47].*")) return "amex";
        return "unknown";
    }

    /** Saved methods have integer ids, as the app reads them; a JSON body may carry the id as 7 or 7.0. */
    private static Map<String, Object> findMethod(List<Map<String, Object>> methods, String id) {
        // The regex turns "7.0" or "7.00" into "7". A miss throws 404 and never returns null, so
        // callers use the result directly.
        for (Map<String, Object> method : methods) if (id.replaceAll("\\.0+$", "").equals(str(method, "id"))) return method;
        throw new ApiError(404, 404, "Unknown payment method " + id);
    }

    // ---- customers/{n}/... and operators/{id}/... (app world) ----

    private Object customerRoute(Req req) {
        String[] parts = req.route.split("/");
        User user = req.user;
        // The second segment may be the customer number or the numeric id. Anything else, or a
        // path shorter than customers/{n}/{section}, gives 403.
        if (parts.length < 3 || !(parts[1].equals(user.customerNumber) || parts[1].equals(String.valueOf(user.id)))) {
            throw new ApiError(403, 403, "You can't reach another customer's data.");
        }
        switch (parts[2]) {
            case "contacts": {
                if (parts.length == 3 && req.method.equals("GET")) return obj("results", user.contacts);
                if (parts.length == 3 && req.method.equals("POST")) {
                    Map<String, Object> contact = obj("id", java.util.UUID.randomUUID().toString(), "customer", user.id,
                            "name", required(req, "name"), "email", required(req, "email"), "phone_number", req.param("phone_number"),
                            "is_emergency_contact", bool(req.body, "is_emergency_contact", false),
                            "is_notify_contact", bool(req.body, "is_notify_contact", true),
                            "notify_contact_subscription_status_display", "Pending");
                    user.contacts.add(contact);
                    outbox.add(new String[]{str(contact, "email"), user.firstName + " asks you to follow their rides."});
                    return contact;
                }
                Map<String, Object> contact = null;
                // Contacts are found by their UUID string in the fourth segment. Without one, the
                // request is 404.
                for (Map<String, Object> candidate : user.contacts) if (parts.length > 3 && parts[3].equals(candidate.get("id"))) contact = candidate;
                if (contact == null) throw new ApiError(404, 404, "Unknown contact.");
                if (req.method.equals("DELETE")) {
                    user.contacts.remove(contact);
                    return obj("message", "Contact deleted.");
                }
                // Only the name, email and phone_number parameters that are present change the
                // contact.
                for (String key : new String[]{"name", "email", "phone_number"}) if (req.param(key) != null) contact.put(key, req.param(key));
                return contact;
            }
            case "notification-preferences": {
                if (req.method.equals("GET")) return obj("results", user.notificationPreferences);
                // A path id that is not a number makes Integer.valueOf throw
                // NumberFormatException. Stored ids are Integers from nextId, so equals matches.
                Integer id = parts.length > 3 ? Integer.valueOf(parts[3]) : integer(req.body, "id");
                for (Map<String, Object> preference : user.notificationPreferences) {
                    if (id != null && id.equals(preference.get("id"))) {
                        Map<String, Object> channels = map(req.body.get("channels"));
                        // Merges the sent channels into the stored ones, so channels that are not
                        // sent keep their values.
                        if (channels != null) map(preference.get("channels")).putAll(channels);
                        return preference;
                    }
                }
                throw new ApiError(404, 404, "Unknown notification preference.");
            }
            case "searchrequests":
                return parts.length > 4 ? rides.searchRequestExtra(req, Integer.parseInt(parts[3]), parts[4]) : null;
            case "bookings":
                return parts.length > 4 && parts[4].equals("passengers") ? rides.bookingPassengers(req, Integer.parseInt(parts[3]), parts.length > 5 ? parts[5] : null) : null;
            default:
                return null;
        }
    }

    private Object operatorRoute(Req req) {
        String[] parts = req.route.split("/");
        Map<String, Object> territory = territoryOf(req);
        // The operator segment must equal the territory's territory_id as str gives it. Otherwise
        // the request is 404.
        if (parts.length < 3 || !parts[1].equals(str(parameters(territory), "territory_id"))) throw new ApiError(404, 404, "Unknown operator.");
        if (parts[2].equals("passengerprofiles")) {
            String enabled = req.query.get("is_enabled");
            List<Object> profiles = new ArrayList<>();
            for (Object profile : array(territory.get("passenger_profiles"))) {
                // Without is_enabled, every profile is listed. A profile without the flag counts
                // as enabled.
                if (enabled == null || Boolean.parseBoolean(enabled) == bool(map(profile), "is_enabled", true)) profiles.add(profile);
            }
            return obj("results", profiles);
        }
        if (parts[2].equals("personalequipments") && parts.length > 4 && parts[4].equals("categories")) {
            for (Object equipment : array(territory.get("equipment"))) {
                if (parts[3].equals(str(map(equipment), "id"))) return obj("results", map(equipment).get("categories"));
            }
            throw new ApiError(404, 404, "Unknown equipment.");
        }
        if (parts[2].equals("personalequipments")) return obj("results", territory.get("equipment"));
        return null;
    }

    synchronized List<String> messagesTo(String address) {
        List<String> texts = new ArrayList<>();
        // Addresses are compared ignoring case, and texts come back in the order they were sent.
        for (String[] message : outbox) if (message[0].equalsIgnoreCase(address)) texts.add(message[1]);
        return texts;
    }
}
