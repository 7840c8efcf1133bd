/*
 * Wraps the backend's endpoints as one method per call: each builds a map of query parameters or
 * body data and hands it to request or requestUrl, with the caller's callbacks wrapped in handler
 * objects. request lets ApiClient.buildUrl turn a function name into the URL. requestUrl builds
 * the URL itself from the environment's base site address, an /api/ path, a query string and the
 * territory. Both get the client by casting accountInfo to Analytics, so accountInfo must be set
 * before any call. createPassengerProfiles and submitBookings send one POST per unit, and the
 * collectors of one batch share the same result and error lists, while the companion gives Java
 * callers static forms that apply a default mask.
 */
package api

import account.AccountInfo
import app.payment2.LoginMethod
import app.callbacks.CallbackLambda
import app.equipment.draw.BorderDrawState
import app.equipment.draw.CategoryFetchLambda
import config.AppConfig
import app.model.Itinerary
import app.model.Customer
import app.model.ErrorResponse
import app.model.Ride
import app.model.Ticket
import app.network2.ApiClient
import payment.PaymentMethodParams
import payment.ParamsProvider
import di.providers.Analytics
import api.response.DispatchingLambda
import api.response.ResponseDispatcher
import app.compose.MultiActionFunction
import app.compose.PassengerResponseHandler
import app.ui.functions.ErrorLogLambda
import utils.itemCount
import utils.javify
import utils.totalCount
import org.json.JSONArray
import org.json.JSONObject

class ApiRequests {
    /**
     * Read by request and requestUrl on every call and cast to Analytics there; while it is null
     * or not an Analytics, that cast throws before anything is sent.
     */
    @JvmField
    var accountInfo : AccountInfo? = null

    /**
     * Posts the cancellation as body data with no query parameters, cacheable; success and failure
     * are wrapped in PassengerResponseHandler and ErrorReporter before they reach request.
     */
    fun cancelReservation(
        reservationId: Int, cancellationReason: String, comment: String? = null,
        success: (Any?) -> Unit,
        failure: (Any?, Any?) -> Unit
    ) {
        val params = HashMap<String, Any>()
        // The id goes as a string, e.g. 42 becomes "42", while the other methods here put Int
        // values into their maps.
        params["reservation_id"] = "" + reservationId
        params["cancellation_reason"] = cancellationReason
        // A null comment leaves the key out of the body rather than sending a null value.
        if (comment != null) {
            params["comment"] = comment
        }

        this.request(
            HttpMethod.POST,
            "comment-cancelled-reservation",
            null,
            params,
            true,
            PassengerResponseHandler(21, success),
            ErrorReporter(failure, 5)
        )
    }

    /**
     * The shared path for function-name calls: params go into the URL through buildUrl together
     * with isCachable, and data goes as the body. The callbacks are wrapped once more, in
     * PassengerResponseHandler and ResultCallback, before ApiClient.request sees them, so callers
     * that pass already wrapped handlers end up with two layers.
     */
    fun request(
        callType: HttpMethod,
        functionName: String,
        params: HashMap<String, Any>? = null,
        data: HashMap<String, Any>? = null,
        isCachable: Boolean = true,
        success: (Any?) -> Any?,
        failure: (String, Int, JSONObject?) -> Any?
    ) {
        Analytics.ensureInitialized()
        val apiClient = (accountInfo as Analytics).requestFactory() as ApiClient

        apiClient.request(
            callType,
            apiClient.buildUrl(functionName, params, isCachable),
            data,
            true,
            null,
            PassengerResponseHandler(17, success),
            ResultCallback(failure, 0)
        )
    }

    /**
     * Builds the URL by hand instead of through buildUrl, so no cache flag applies. Example:
     * endpoint "operators/5/passengerprofiles/", params {is_enabled=true} and territory "fr" give
     * the base URL followed by /api/operators/5/passengerprofiles/?&is_enabled=true&territory=fr.
     */
    fun requestUrl(
        type: HttpMethod, endpoint: String, params: HashMap<String, Any>? = null,
        data: HashMap<String, Any>? = null,
        success: (Any?) -> Any?, failure: (String, Int, JSONObject?) -> Any?
    ) {
        Analytics.ensureInitialized()
        val apiClient = (accountInfo as Analytics).requestFactory() as ApiClient

        // The replace turns the template into "/api/" followed by the endpoint, which is appended
        // to the environment's base site URL.
        var apiCall = (apiClient.environment as Analytics).baseCompanySiteAPIURL +
                "/api/function_name".replace("function_name", endpoint)
        // The "?" is added even with no parameters, and each pair then starts with "&", so the
        // query begins "?&"; with no params and no territory the URL ends in a bare "?".
        apiCall += "?"
        if (params != null) {
            for (key in params.keys) {
                // Keys and values go in through string templates as they are, and HashMap gives no
                // fixed order for them.
                apiCall += "&$key=${params[key]}"
            }
        }

        // An empty territory counts as none, so no territory= pair is added.
        val territoryCode = AppConfig.current.territory.takeIf { it.isNotEmpty() }
        if (territoryCode != null) {
            apiCall += "&territory=$territoryCode"
        }

        apiClient.request(
            type,
            apiCall.replace(" ", "%20"),
            data,
            true,
            null,
            PassengerResponseHandler(19, success),
            ResultCallback(failure, 1)
        )
    }

    fun getCancellationReasons(
        success: DispatchingLambda,
        failure: (Any?, Any?) -> Unit
    ) {
        request(
            HttpMethod.GET,
            "get-cancellation-reasons",
            null,
            null,
            true,
            ResponseParser(0, success),
            ErrorReporter(failure, 14)
        )
    }

    fun getNextBookings(offset: Int, success: (Any?) -> Unit, failure: (Any?, Any?) -> Unit) {

        // The page size is fixed at 10 and the offset passes through unchanged; both reach the
        // query string through buildUrl.
        val paramHash = hashMapOf<String, Any>("limit" to 10, "offset" to offset)
        request(
            HttpMethod.GET,
            "get-customer-next-bookings",
            paramHash,
            null,
            true,
            ResponseParser(6, success),
            ErrorReporter(failure, 25)
        )
    }


    fun searchNodes(search: String? = null,
                    searchLimit: Int? = null,
                    success: (Any?) -> Unit,
                    failure: (Any?, Any?) -> Unit) {

        val searchParams = HashMap<String, Any>()

        // Null arguments are left out of the query rather than sent empty; with both null the map
        // is empty.
        if (search != null) {
            searchParams["search"] = search
        }

        if (searchLimit != null) {
            searchParams["limit"] = searchLimit
        }

        this.request(
            HttpMethod.GET,
            "search-nodes",
            searchParams,
            null,
            true,
            ResponseParser(14, success),
            ErrorHandler(failure, 6)
        )
    }


    /**
     * Posts one passengers entry for each unit of each ticket's quantity, e.g. tickets with
     * quantities 2 and 1 make three POSTs. Every ResultCollector and ErrorCollector gets the same
     * responseList, errorList and ticket list, so their state is shared across the whole batch.
     */
    fun createPassengerProfiles(searchRequestId: Int, selectedTicketList: ArrayList<Ticket>, success: () -> Unit, failure: (Any?, Any?) -> Unit) {
        val passengerMap = HashMap<String, Any>()
        // currentUser must be a Customer here; the cast throws otherwise, before any request is
        // made.
        val currCustomer = Analytics.currentUser as Customer
        // The customer number and the search request id fill the path, e.g. customer 77 and
        // request 12 give customers/77/searchrequests/12/passengers/.
        val requestURL = String.format("customers/%s/searchrequests/%s/passengers/", currCustomer.customerNumber, searchRequestId)

        val responseList = ArrayList<Boolean>()
        val errorList = ArrayList<ErrorResponse>()

        // When totalCount reports zero or less, success is called directly here.
        if (selectedTicketList.totalCount() <= 0) {
            success()
        }
        // Each ticket is posted once per passenger it stands for, with its passenger profile id.
        for (ticket in selectedTicketList) {
            var i = 0
            val l = ticket.quantity
            while (i < l) {
                // The same map instance is reused for every POST, with its passenger_profile key
                // overwritten on each pass.
                passengerMap["passenger_profile"] = ticket.ticketId
                this.requestUrl(
                    HttpMethod.POST, requestURL, null, passengerMap,
                    ResultCollector(responseList, selectedTicketList, errorList, success, failure, 1),
                    ErrorCollector(responseList, errorList, selectedTicketList, failure, 1)
                )
                i++
            }
        }
    }



    /**
     * The identifier is stored under the key that type.stringValue gives, next to the password;
     * the call is not cacheable.
     */
    fun signIn(type: LoginMethod, identifier: String, password: String, success: (Any?) -> Unit, failure: (String, Int, JSONObject?) -> Any?) {

    val data = HashMap<String, Any>()
        data[type.stringValue] = identifier
        data["password"] = password

        this.request(
            HttpMethod.POST,
            "signin",
            null,
            data,
            false,
            ResponseParser(12, success),
            ResultCallback(failure, 2)
        )
    }

    fun validateBooking(reservationId: Int,
                        proposalId: Int,
                        paymentParams: ParamsProvider,
                        promoCode: String?,
                        discountCard: JSONArray?,
                        success: (Any?, Any?) -> Unit,
                        failure: (Any?, Any?) -> Unit) {

        val params = HashMap<String, Any>()
        params["payment"] = paymentParams.params.javify()
        params["reservation_history_id"] = reservationId
        params["selected_ride_proposal_id"] = proposalId

        // Null and empty promo codes are both left out of the body.
        if (promoCode != null && promoCode.length > 0) {
            params["promo_code"] = promoCode
        }


        val themeData = discountCard
        if (themeData != null) {
            params["discount_info"] = themeData
        }

        // Its success takes two arguments through ResponseDispatcher, so submitBookings can pass
        // its BookingResultCallback straight in.
        this.request(
            HttpMethod.POST,
            "validate-booking",
            null,
            params,
            true,
            ResponseDispatcher(success, 13),
            ErrorHandler(failure, 13)
        )
    }


    /**
     * Sends amount and price as Float values next to the javified payment params, cacheable.
     */
    fun purchaseCredit(amount: Float, price: Float, payment: ParamsProvider, success: (Any?, Any?) -> Unit, failure: (Any?, Any?) -> Unit) {

        val params = HashMap<String, Any>()
        params["credit_amount"] = amount
        params["credit_purchasing_price"] = price
        params["payment"] = payment.params.javify()

        this.request(
            HttpMethod.POST,
            "purchase-credit",
            null,
            params,
            true,
            ResponseDispatcher(success, 8),
            ErrorHandler(failure, 4)
        )
    }


    fun getPassengerProfiles(operatorId: Int, withDiscountCard: Boolean? = null, success: (Any?) -> Unit, failure: (Any?, Any?) -> Unit) {

        // With withDiscountCard set, the path gains a trailing slash and an is_enabled pair. For
        // example, operator 5 with false gives operators/5/passengerprofiles/?&is_enabled=false,
        // while null gives operators/5/passengerprofiles with a bare "?".
        var requestURL = String.format("operators/%s/passengerprofiles", operatorId)
        requestURL += if (withDiscountCard != null) "/" else ""

        this.requestUrl(
            HttpMethod.GET,
            requestURL,
            if (withDiscountCard != null) hashMapOf<String, Any>("is_enabled" to withDiscountCard) else null,
            null,
            PassengerResponseHandler(27, success),
            ErrorReporter(failure, 11)
        )
    }




    /** The operator's personal equipments, each with its categories (CategoryFetchLambda), for the search's equipment step. */
    fun getPersonalEquipments(operatorId: Int) {
        // The response goes to CategoryFetchLambda, which receives this instance and the operator
        // id; the failure lambda discards its message, code and body, so an error here reaches no
        // caller.
        requestUrl(HttpMethod.GET, String.format("operators/%s/personalequipments", operatorId), null, null,
            CategoryFetchLambda(BorderDrawState(null, 0, null), this, operatorId), { _, _, _ -> })
    }

    /**
     * Only non-null arguments enter the body; with all of them null an empty map is still posted.
     * Not cacheable.
     */
    fun updateUserProfile(
        email: String? = null,
        firstName: String? = null,
        lastName: String? = null,
        optInMarket: Boolean? = null,
        customFields: JSONObject? = null,
        success: CallbackLambda,
        failure: (String, Int, JSONObject?) -> Any?
    ) {
        var params = HashMap<String, Any>()

        if (email != null) params["email"] = email
        if (firstName != null) params["first_name"] = firstName
        if (lastName != null) params["last_name"] = lastName
        if (optInMarket != null) params["opt_in_market"] = optInMarket
        if (customFields != null) params["custom_fields"] = customFields

        this.request(
            HttpMethod.POST,
            "update-user-profile", null,
            params,
            false,
            ResponseParser(19, success),
            ResultCallback(failure, 5)
        )
    }

    /**
     * For each ride in bookingMap, either posts the requested personal equipments first or calls
     * validateBooking directly. resultMap, resultList, bookingMap and the caller's callback go
     * into every ride's BookingResultCallback pair, so all rides of the batch write into the same
     * result containers.
     */
    fun submitBookings(bookingMap: HashMap<Int, Ride>, discountCard: JSONArray?, personalEquipmentsRequested: List<Itinerary>, paymentParam: ParamsProvider, simpleKeyValueCallback: MultiActionFunction) {

        // Shared by the result callbacks of every booking
        val resultMap = HashMap<Any?, Any?>()
        val resultList = ArrayList<Any?>()

        // Loop over every ride id
        for ((currentRideId, currentRide) in bookingMap) {
            // Free rides use the no-payment params
            val cParams = if (currentRide.price <= 0.0) PaymentMethodParams.free else paymentParam
            // Get the proposal id
            val proposalId = currentRide.proposalId
            // Get the promo code
            val promoCode = currentRide.promotion?.name
            // Callback for booking success
            val onBookingSuccess = BookingResultCallback(resultMap, currentRide, resultList, bookingMap, simpleKeyValueCallback)
            // Callback for booking failure
            val onBookingFailure = BookingResultCallback(resultMap, currentRide, bookingMap, simpleKeyValueCallback, resultList)

            // If equipment was requested, post each item first
            if (personalEquipmentsRequested.itemCount() > 0) {
                // BookingFetchTask is built from the same values that validateBooking gets in the
                // else branch, and it serves as the success path of the equipment collectors.
                val itineraryCallback = BookingFetchTask(
                    this,
                    currentRideId,
                    proposalId,
                    cParams,
                    promoCode,
                    discountCard,
                    onBookingSuccess,
                    onBookingFailure
                )
                // ErrorLogLambda wraps the ride's failure callback and is given to both collectors
                // as their failure path.
                val equipmentLambda = ErrorLogLambda(onBookingFailure, 4)

                // One body map per ride, reused across its equipment POSTs with the key
                // overwritten each time.
                val bookingParams = HashMap<String, Any>()
                val c = Analytics.currentUser as Customer
                // The ride id stands in the searchrequests position, e.g. customer 77 and ride 12
                // give customers/77/searchrequests/12/personalequipments/.
                val toleranceMeter = String.format("customers/%s/searchrequests/%s/personalequipments/", c.customerNumber, currentRideId)
                // Fresh lists for each ride keep one ride's equipment results apart from
                // another's, while personalEquipmentsRequested itself is shared by all rides.
                val responseList = ArrayList<Boolean>()
                val errorList = ArrayList<ErrorResponse>()

                for (equipment in personalEquipmentsRequested) {
                    var i = 0
                    // sequence is the repeat count, so an entry with sequence 2 is posted twice
                    // with the same itineraryId.
                    val x = equipment.sequence
                    while (i < x) {
                        bookingParams["personal_equipment"] = equipment.itineraryId
                        this.requestUrl(
                            HttpMethod.POST,
                            toleranceMeter,
                            null,
                            bookingParams,
                            ResultCollector(responseList, personalEquipmentsRequested, errorList, itineraryCallback, equipmentLambda, 3),
                            ErrorCollector(responseList, errorList, personalEquipmentsRequested, equipmentLambda, 3)
                        )
                        i++
                    }
                }
            } else {
                // If there are no equipments to take care of, just go to validate
                this.validateBooking(
                    reservationId = currentRideId,
                    proposalId = proposalId,
                    paymentParams = cParams,
                    promoCode = promoCode,
                    discountCard = discountCard,
                    success = onBookingSuccess,
                    failure = onBookingFailure
                )
            }
        }
    }

    fun validatePhoneNumber(phoneNumber: String, code: String, success: (Any?, Any?) -> Unit, failure: (Any?, Any?) -> Unit) {

        val params = HashMap<String, Any>()
        params["validation_code"] = code
        params["phone_number"] = phoneNumber

        // Posts the phone number with its validation code, not cacheable, with a two-argument
        // success through ResponseDispatcher.
        this.request(
            HttpMethod.POST,
            "validate-phone-number",
            null,
            params,
            false,
            ResponseDispatcher(success, 14),
            ErrorHandler(failure, 14)
        )
    }

    /** The signed-in customer's profile (get-customer-profile), read into the session as after sign-in; success then runs. */
    fun fetchCustomer(success: (Any?) -> Any?, failure: (String, Int) -> Any?) =
        Analytics.getSessionManager().fetchProfile({ success(it) }, { message, code -> failure(message, code) })

    /**
     * The static forms the Java callers use: the instance first and, last, the mask of the
     * arguments left at their defaults (as Kotlin's default bridges take them).
     */
    companion object {
        // Mask bits follow Kotlin's default bridges: 4 sets params to null, 8 sets data to null
        // and 16 forces isCachable to true, while bits 1 and 2 are ignored. For example, mask 12
        // sends neither params nor data and keeps the given isCachable.
        @JvmStatic
        fun requestWithDefaults(
            api: ApiRequests, callType: HttpMethod, functionName: String, params: HashMap<String, Any>?,
            data: HashMap<String, Any>?, isCachable: Boolean, success: (Any?) -> Any?,
            failure: (String, Int, JSONObject?) -> Any?, mask: Int,
        ) = api.request(callType, functionName, if (mask and 4 != 0) null else params,
            if (mask and 8 != 0) null else data, if (mask and 16 != 0) true else isCachable, success, failure)

        // Forwards unchanged to requestWithDefaults, with the same mask handling.
        @JvmStatic
        fun request(
            api: ApiRequests, callType: HttpMethod, functionName: String, params: HashMap<String, Any>?,
            data: HashMap<String, Any>?, isCachable: Boolean, success: (Any?) -> Any?,
            failure: (String, Int, JSONObject?) -> Any?, mask: Int,
        ) = requestWithDefaults(api, callType, functionName, params, data, isCachable, success, failure, mask)

        /**
         * The form without query parameters and cache flag: the body goes as data, cacheable; success gets the
         * answer's raw text (its callers' parsers read it so), the failure message and code.
         */
        @JvmStatic
        fun request(
            api: ApiRequests, callType: HttpMethod, functionName: String, data: HashMap<String, Any>?,
            success: (Any?) -> Any?, failure: (String, Int) -> Any?, mask: Int,
        ) = api.request(callType, functionName, null, data, true,
            { json -> success((json as JSONObject).optJSONArray("results")?.toString() ?: json.toString()) },
            { error, code, _ -> failure(error, code) })

        // Another name for requestWithDefaults, with the same mask handling.
        @JvmStatic
        fun send(
            api: ApiRequests, callType: HttpMethod, functionName: String, params: HashMap<String, Any>?,
            data: HashMap<String, Any>?, isCachable: Boolean, success: (Any?) -> Any?,
            failure: (String, Int, JSONObject?) -> Any?, mask: Int,
        ) = requestWithDefaults(api, callType, functionName, params, data, isCachable, success, failure, mask)

        /** The requestUrl form (an endpoint path, no cache flag). */
        @JvmStatic
        fun send(
            api: ApiRequests, type: HttpMethod, endpoint: String, params: HashMap<String, Any>?,
            data: HashMap<String, Any>?, success: (Any?) -> Any?, failure: (String, Int, JSONObject?) -> Any?, mask: Int,
        ) = requestUrl(api, type, endpoint, params, data, success, failure, mask)

        // Bits 4 and 8 clear params and data; there is no cache flag, so bit 16 has no effect
        // here.
        @JvmStatic
        fun requestUrl(
            api: ApiRequests, type: HttpMethod, endpoint: String, params: HashMap<String, Any>?,
            data: HashMap<String, Any>?, success: (Any?) -> Any?, failure: (String, Int, JSONObject?) -> Any?, mask: Int,
        ) = api.requestUrl(type, endpoint, if (mask and 4 != 0) null else params, if (mask and 8 != 0) null else data, success, failure)

        // Bit 1 clears search and bit 2 clears searchLimit, e.g. mask 3 sends search-nodes with an
        // empty parameter map.
        @JvmStatic
        fun searchNodes(
            api: ApiRequests, search: String?, searchLimit: Int?, success: (Any?) -> Unit,
            failure: (Any?, Any?) -> Unit, mask: Int,
        ) = api.searchNodes(if (mask and 1 != 0) null else search, if (mask and 2 != 0) null else searchLimit, success, failure)
    }
}
