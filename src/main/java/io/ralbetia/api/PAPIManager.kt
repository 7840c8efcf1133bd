package io.ralbetia.api

import io.ralbetia.Ralbetia
import io.ralbetia.models.backend.PBooking
import io.ralbetia.models.backend.PCurrentBookingInfo
import io.ralbetia.models.backend.PCustomer
import io.ralbetia.models.backend.PCustomerBooking
import io.ralbetia.models.backend.PDriver
import io.ralbetia.models.backend.PDriverBooking
import io.ralbetia.models.backend.PDriverService
import io.ralbetia.models.backend.PFavorites
import io.ralbetia.models.backend.PMarketingEvent
import io.ralbetia.models.backend.PNode
import io.ralbetia.models.backend.PPlace
import io.ralbetia.models.backend.PPopup
import io.ralbetia.models.backend.PPosition
import io.ralbetia.models.backend.PProposition
import io.ralbetia.models.backend.PRequestInfo
import io.ralbetia.models.backend.PRideHistory
import io.ralbetia.models.backend.PTerritoryZone
import io.ralbetia.models.backend.PWallet
import io.ralbetia.models.backend.parameters.PServerParameters
import io.ralbetia.models.backend.parameters.PTerritoryParameters
import io.ralbetia.models.frontend.payment.PaymentParams
import io.ralbetia.models.frontend.payment.SimplePaymentParams
import io.ralbetia.models.frontend.payment.toJson
import io.ralbetia.models.frontend.server.PServer
import io.ralbetia.models.backend.PRestError
import io.ralbetia.api.ralbetiaAPICallBuilder.hasNullValue
import io.ralbetia.services.RequestType
import io.ralbetia.services.TimeRestrictionType
import io.ralbetia.utils.DateFormatter
import io.ralbetia.utils.Toolbox
import io.ralbetia.utils.putIfExist

import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineDispatcher

import org.json.JSONArray
import org.json.JSONObject

/**
 * Every backend route goes through callRalbetiaAPI, which reads parameters each time it runs. A token
 * or server URL changed in parameters therefore applies to every request issued afterwards.
 * Methods that pass this.parameters.token!! throw a NullPointerException when no token is stored.
 * Only logIn, sendRequestResetPassword, resetPassword, quickSignUp, signup, getServiceZone,
 * getTerritoryParameters and getParameters send no token.
 */
class PAPIManager(private var parameters: RalbetiaGeneralParameters) {

    companion object {

        //--------------------------------------------------------------------------------------------//
        //                                          PRIVATE VALUES
        //--------------------------------------------------------------------------------------------//

        // ROUTE
        private const val DRIVER_INSERTION_PASSENGER = "driver-insertion-passenger"
        private const val GET_RIDES = "get-rides"
        private const val GET_RIDES_MULTINODE = "get-rides-multinode"
        private const val UPDATE_DRIVER_LOCATION = "update-driver-location"
        private const val SIGNIN = "signin"
        private const val RESET_PASSWORD_EMAIL = "reset-user-password-email"
        private const val RESET_USER_PASSWORD = "reset-user-password"
        private const val UPDATE_USER_PASSWORD = "update-user-password"
        private const val GET_SERVICE_ZONES = "get-service-zones"
        private const val GET_TERRITORY_PARAMETERS = "get-territory-parameters"
        private const val GET_PARAMETERS = "get-parameters"
        private const val QUICK_SIGNUP = "quick-signup"
        private const val SIGNUP = "signup"
        private const val VALIDATE_PHONE_NUMBER = "validate-phone-number"
        private const val GET_PHONE_NUMBER_VALIDATION_CODE = "get-phone-number-validation-code"
        private const val GET_CUSTOMER_PROFILE = "get-customer-profile"
        private const val UPDATE_USER_PROFILE = "update-user-profile"
        private const val DELETE_CUSTOMER_ACCOUNT = "delete-customer-account"
        /**
         * This is the only route here with a path prefix; every other route is a single segment.
         */
        private const val GET_CREDIT_BALANCE = "payment/get-credit-balance"
        private const val PURCHASE_CREDIT = "purchase-credit"
        private const val GET_PURCHASE_CREDIT_CONDITIONS = "get-credit-purchase-conditions"
        private const val CHECK_PROMO_CODE = "check-promo-code"
        private const val SET_FAVORITE = "set-favorite"
        private const val GET_FAVORITE = "get-favorite"
        private const val SEARCH_NODES = "search-nodes"
        private const val GET_ZONES_POLYGON = "get-zones-polygons"
        private const val GET_SEARCH_REQUEST = "get-search-request"
        private const val VALIDATE_BOOKING = "validate-booking"
        private const val GET_CURRENT_RESERVATION_INFOS = "get-current-reservation-infos"
        private const val GET_BOOKING_LAST_UPDATE = "get-booking-last-update"
        private const val GET_CUSTOMER_LAST_BOOKINGS = "get-customer-last-bookings"
        private const val GET_CUSTOMER_NEXT_BOOKINGS = "get-customer-next-reservations"
        private const val GET_CUSTOMER_PAST_RESERVATIONS = "get-customer-past-reservations"
        private const val GET_CUSTOMER_CANCELLED_RESERVATIONS = "get-customer-cancelled-reservations"
        private const val RATE_PAST_RESERVATION = "rate-past-reservation"
        private const val CHANGE_BOOKING_SEARCH = "change-booking-search"
        private const val CHANGE_BOOKING_VALIDATE = "change-booking-validate"
        private const val CHANGE_BOOKING_SEAT = "change-booking-seats"
        private const val CANCEL_RESERVATION = "cancel-reservation"
        private const val GET_CURRENT_INAPP_NOTIFICATIONS = "get-current-inapp-notifications"
        private const val GET_CANCELLATION_REASONS = "get-cancellation-reasons"
        private const val COMMENT_CANCELLED_RESERVATIONS = "comment-cancelled-reservation"
        private const val VOTE_FOR_BUS_LINE = "vote-for-bus-line"
        private const val GET_DRIVER_PROFILE = "get-driver-profile"
        private const val START_DRIVER_SERVICE = "start-driver-service"
        private const val GET_CURRENT_DRIVER_SERVICE = "get-current-driver-service"
        private const val GET_DRIVER_NEXT_SERVICES = "get-driver-next-services"
        private const val GET_DRIVER_PAST_SERVICES = "get-driver-past-services"
        private const val GET_DRIVER_CANCELLED_SERVICES = "get-driver-cancelled-services"
        private const val GET_DRIVER_SERVICE_DETAILS = "get-driver-service-places"
        private const val SYNC_DRIVER_PLACES = "sync-driver-places"
        private const val PERMANENCE_CONTACT = "permanence-contact"
        private const val CONFIRM_DRIVER_DEVIATION = "confirm-driver-deviation"

        //--------------------------------------------------------------------------------------------//

        private const val LIMIT_PAGINATION = 10

        const val CODE_UNBOOKABLE_LINE = 745
    }

    //--------------------------------------------------------------------------------------------//
    //                                          PRIVATE FUNCTIONS
    //--------------------------------------------------------------------------------------------//

    private fun callRalbetiaAPI(token: String? = null, callType: PRestBuilder.HTTPVerb, function: String,
                             getParameters: Map<String, Any>? = null, postParameters: Map<String, Any>? = null,
                             server: PServer? = null, coroutineScope: CoroutineDispatcher? = null,
                             success: (response: JSONObject) -> Unit,
                             failure: (message: String, statut: Int, bodyResponse: JSONObject) -> Unit) {
        // This counter is bumped once for every request this class issues, before the builder is
        // called. It therefore also counts requests that later fail.
        Ralbetia.testManager.incrementAsyncCall()
        // A supplied server replaces only the base URL. User type, territory, app version and
        // platform token still come from the current parameters. Both callbacks are wrapped by
        // callRalbetiaAPISuccess and callRalbetiaAPIFailure before the builder sees them, so callers
        // never receive the builder's raw results.
        this.parameters.builder.ralbetiaCall(token ,callType, this.parameters.userType, server?.URL ?: this.parameters.serverUrl,
            this.parameters.serverTerritory, this.parameters.appVersion, this.parameters.platformToken, function, getParameters,
            postParameters, coroutineScope, callRalbetiaAPISuccess(success), callRalbetiaAPIFailure(failure))
    }

    //--------------------------------------------------------------------------------------------//
    //                                          PUBLIC FUNCTIONS
    //--------------------------------------------------------------------------------------------//

    // General management
    // LOGIN

    /***
     * logIn is used to connect your user to the API with his pseudo and password
     * @param type
     * @param identifier
     * @param password
     * @param success
     * @param failure
     */
    fun logIn(type: PServerParameters.UserSettings.LoginType,
              identifier: String,
              password: String,
              success: (token: String) -> Unit,
              failure: (message: String, statut: Int, bodyResponse: JSONObject) -> Unit) {
        // This local map shadows the parameters property. Methods that also need the token reach
        // the property through this.parameters.
        val parameters = HashMap<String, Any>()
        // The field name comes from the login type, so the identifier is sent under whatever key
        // that type's stringValue holds, next to password.
        parameters[type.stringValue] = identifier
        parameters["password"] = password

        callRalbetiaAPI(callType = PRestBuilder.HTTPVerb.POST, function = SIGNIN,
            postParameters = parameters, success = logInSuccess(success), failure = logInFailure(failure))
    }

    // Password

    /***
     * sendRequestResetPassword is used to send a request to know if the user want to change his password
     * @param email
     * @param success
     * @param failure
     */
    fun sendRequestResetPassword(email: String,
                                 success: (message: String) -> Unit,
                                 failure: (message: String, statut: Int) -> Unit) {
        val parameters = HashMap<String, Any>()
        parameters["email"] = email

        callRalbetiaAPI(callType = PRestBuilder.HTTPVerb.POST, function = RESET_PASSWORD_EMAIL,
            postParameters = parameters, success = sendRequestResetPasswordSuccess(success), failure = sendRequestResetPasswordFailure(failure))
    }

    /***
     * resetPassword is used to reset the password of a user with a reset token
     * @param password
     * @param confirmedPassword
     * @param token
     * @param success
     * @param failure
     */
    fun resetPassword(password: String,
                      confirmedPassword: String,
                      token: String,
                      success: (message: String) -> Unit,
                      failure: (message: String, statut: Int, bodyResponse: JSONObject) -> Unit) {
        val parameters = HashMap<String, Any>()
        parameters["password"] = password
        parameters["password_confirmation"] = confirmedPassword
        parameters["token"] = token

        callRalbetiaAPI(callType = PRestBuilder.HTTPVerb.POST, function = RESET_USER_PASSWORD,
            postParameters = parameters, success = resetPasswordSuccess(success), failure = resetPasswordFailure(failure))
    }

    /***
     * updatePassword is used to update the password of an authenticate user
     * @param currentPassword: the current password before update by the new password
     * @param newPassword
     * @param confirmedPassword
     * @param success
     * @param failure
     */
    fun updatePassword(currentPassword: String,
                       newPassword: String,
                       confirmedPassword: String,
                       success: (message: String) -> Unit,
                       failure: (message: String, statut: Int, bodyResponse: JSONObject) -> Unit) {
        val parameters = HashMap<String, Any>()
        parameters["current_password"] = currentPassword
        parameters["new_password"] = newPassword
        parameters["new_password_confirmation"] = confirmedPassword

        // The this qualifier is required here, because plain parameters would name the local map,
        // which has no token.
        callRalbetiaAPI(token = this.parameters.token!!, callType = PRestBuilder.HTTPVerb.POST, function = UPDATE_USER_PASSWORD,
            postParameters = parameters, success = updatePasswordSuccess(success), failure = updatePasswordFailure(failure))
    }

    // Get Informations
    // Zones

    /***
     * getServiceZone is used to get the list of operational zones
     * @param server: The supplied server on which the function will be called
     * @param success
     * @param failure
     */
    fun getServiceZone(server: PServer? = null, success: () -> Unit, failure: (message: String, statut: Int) -> Unit) {
        callRalbetiaAPI(callType = PRestBuilder.HTTPVerb.GET, function = GET_SERVICE_ZONES, server = server,
            success = getServiceZoneSuccess(success), failure = getServiceZoneFailure(failure))
    }

    // Territory

    /***
     * getTerritoryParameters is used to get the parameters of the given territory
     * @param territory: The territory identifier on which the function retrieves the parameters
     * @param success
     * @param failure
     */
    fun getTerritoryParameters(territory: String, success: (territoryParameter: PTerritoryParameters) -> Unit,
                               failure: (message: String, statut: Int) -> Unit) {
        // The territory identifier is appended as a path segment exactly as given, so territory
        // "abc" calls get-territory-parameters/abc.
        callRalbetiaAPI(callType = PRestBuilder.HTTPVerb.GET, function = "$GET_TERRITORY_PARAMETERS/$territory",
            success = getTerritoryParametersSuccess(success), failure = getTerritoryParametersFailure(failure))
    }

    // Parameters

    /***
     * getParameters is use to get the server informations and territory parameters
     * @param success
     * @param failure
     */
    fun getParameters(success: (serverParameter: PServerParameters, territoryParameters: ArrayList<PTerritoryParameters>) -> Unit,
                      failure: (message: String, statut: Int) -> Unit) {
        callRalbetiaAPI(callType = PRestBuilder.HTTPVerb.GET, function = GET_PARAMETERS,
            success = getParametersSuccess(success), failure = getParametersFailure(failure))
    }

    // Signup and login

    /***
     * quickSignUp is used to create a user with only a first name
     * @param username: The first name of the user
     * @param success
     * @param failure
     */
    fun quickSignUp(username: String, success: (token: String) -> Unit,
                    failure: (message: String, statut: Int) -> Unit) {
        val parameters = HashMap<String, Any>()
        parameters["first_name"] = username

        callRalbetiaAPI(callType = PRestBuilder.HTTPVerb.POST, function = QUICK_SIGNUP,
            postParameters = parameters, success = quickSignUpSuccess(success), failure = quickSignUpFailure(failure))
    }

    /***
     * signup is used to create a user with full account information
     * @param firstName
     * @param lastName
     * @param email
     * @param phoneNumber
     * @param optInMarket
     * @param password
     * @param confirmedPassword
     * @param passportId
     * @param success
     * @param failure
     */
    fun signup(firstName: String, lastName: String, email: String, phoneNumber: String, optInMarket: Boolean,
               password: String, confirmedPassword: String, passportId: String? = null,
               success: (token: String) -> Unit, failure: (message: String, statut: Int, bodyResponse: JSONObject) -> Unit) {
        val parameters = HashMap<String, Any>()
        parameters["first_name"] = firstName
        parameters["last_name"] = lastName
        parameters["email"] = email
        parameters["phone_number"] = phoneNumber
        parameters["opt_in_market"] = optInMarket
        parameters["password"] = password
        parameters["password_confirmation"] = confirmedPassword
        // custom_fields is sent only when a passport id is given. It nests the value under
        // passport_id.
        if (passportId != null) parameters["custom_fields"] = Toolbox.generateChildJson("passport_id", passportId)

        callRalbetiaAPI(callType = PRestBuilder.HTTPVerb.POST, function = SIGNUP,
            postParameters = parameters, success = signupSuccess(success), failure = signupFailure(failure))
    }

    /***
     * validatePhoneNumber is used to validate the phone number of a user
     * @param phoneNumber
     * @param validationCode
     * @param success
     * @param failure
     */
    fun validatePhoneNumber(phoneNumber: String, validationCode: String,
                            success: (message: String, type: String) -> Unit,
                            failure: (message: String, statut: Int) -> Unit) {
        val parameters = HashMap<String, Any>()
        parameters["validation_code"] = validationCode
        parameters["phone_number"] = phoneNumber

        callRalbetiaAPI(token = this.parameters.token!!, callType = PRestBuilder.HTTPVerb.POST, function = VALIDATE_PHONE_NUMBER,
            postParameters = parameters, success = validatePhoneNumberSuccess(success), failure = validatePhoneNumberFailure(failure))
    }

    /***
     * getPhoneNumberValidationCode is use to get the verification code to verify the user phone number
     * @param phoneNumber
     * @param success
     * @param failure
     */
    fun getPhoneNumberValidationCode(phoneNumber: String, success: (message: String) -> Unit,
                                     failure: (message: String, statut: Int) -> Unit) {
        val parameters = HashMap<String, Any>()
        parameters["phone_number"] = phoneNumber

        // Requesting a code also needs a stored token, and only the phone number is posted.
        callRalbetiaAPI(token = this.parameters.token!!, callType = PRestBuilder.HTTPVerb.POST, function = GET_PHONE_NUMBER_VALIDATION_CODE,
            postParameters = parameters, success = getPhoneNumberValidationCodeSuccess(success), failure = getPhoneNumberValidationCodeFailure(failure))
    }

    // GET CUSTOMER INFORMATIONS
    // Profile

    /***
     * getCustomerProfile is use to get the userProfile of a customer
     * @param success
     * @param failure
     */
    fun getCustomerProfile(success: (popup: PPopup?, profile: PCustomer, favoris: PFavorites?, listTerritoryParameter: ArrayList<PTerritoryParameters>) -> Unit,
                           failure: (message: String, statut: Int) -> Unit) {
        callRalbetiaAPI(token = parameters.token!!, callType = PRestBuilder.HTTPVerb.GET, function = GET_CUSTOMER_PROFILE,
            success = getCustomerProfileSuccess(success), failure = getCustomerProfileFailure(failure))
    }

    /***
     * updateCustomerProfile is used to update the user customer
     * @param email
     * @param firstName
     * @param lastName
     * @param optInMarket
     * @param success
     * @param failure
     */
    fun updateCustomerProfile(
        email: String? = null,
        firstName: String? = null,
        lastName: String? = null,
        optInMarket: Boolean? = null,
        success: (profile: PCustomer) -> Unit,
        failure: (message: String, statut: Int, bodyResponse: JSONObject?) -> Unit) {
        val parameters = HashMap<String, Any>()

        // Only non-null arguments are sent, so a null argument is absent from the body. With every
        // argument null, the body is empty.
        email?.let { parameters["email"] = it }

        firstName?.let { parameters["first_name"] = it }

        lastName?.let { parameters["last_name"] = it }

        optInMarket?.let { parameters["opt_in_market"] = it }

        callRalbetiaAPI(token = this.parameters.token!!, callType = PRestBuilder.HTTPVerb.POST, function = UPDATE_USER_PROFILE,
            postParameters = parameters, success = updateCustomerProfileSuccess(success), failure = updateCustomerProfileFailure(failure))
    }

    // Customer account

    /***
     * deleteCustomerAccount is use to delete the account of a customer
     * @param success
     * @param failure
     */
    fun deleteCustomerAccount(success: (message: String) -> Unit, failure: (message: String, statut: Int) -> Unit) {
        // Deletion is a POST with no body, so the request carries only the token.
        callRalbetiaAPI(token = parameters.token!!, callType = PRestBuilder.HTTPVerb.POST, function = DELETE_CUSTOMER_ACCOUNT,
            success = deleteCustomerAccountSuccess(success), failure = deleteCustomerAccountFailure(failure))
    }

    // Credit

    /***
     * getCreditBalance is use to get the credit balance of a customer account
     * @param success
     * @param failure
     */
    fun getCreditBalance(success: (credit: Double) -> Unit, failure: (message: String, statut: Int) -> Unit) {
        callRalbetiaAPI(token = parameters.token!!, callType = PRestBuilder.HTTPVerb.GET, function = GET_CREDIT_BALANCE,
            success = getCreditBalanceSuccess(success), failure = getCreditBalanceFailure(failure))
    }

    /***
     * purchaseCredits allow users to make a payment of credits.
     * @param creditAmount: credit amount desired
     * @param priceToPay: price to be paid for the credits
     * @param payment: object to provide payment informations
     * @param success
     * @param failure
     */
    fun purchaseCredits(creditAmount: Float, priceToPay: Float, payment: PaymentParams,
                        success: (wallet: PWallet, message: String) -> Unit,
                        failure: (message: String, statut: Int) -> Unit) {
        val parameters = HashMap<String, Any>()
        parameters["credit_amount"] = creditAmount
        parameters["credit_purchasing_price"] = priceToPay
        // The payment details travel as one JSON value built from payment.params. The credit
        // amount and price are sent as Floats.
        parameters["payment"] = payment.params.toJson()

        callRalbetiaAPI(token = this.parameters.token!!, callType = PRestBuilder.HTTPVerb.POST, function = PURCHASE_CREDIT,
            postParameters = parameters, success = purchaseCreditsSuccess(success), failure = purchaseCreditsFailure(failure))
    }

    /***
     * getCreditPurchaseConditions is used to get the conditions parameter to know if the credits can be purchased
     * @param success
     * @param failure
     */
    fun getCreditPurchaseConditions(success: (conditionsList: List<IntArray>, message: String) -> Unit,
                                    failure: (message: String, statut: Int) -> Unit) {
        callRalbetiaAPI(token = parameters.token!!, callType = PRestBuilder.HTTPVerb.GET, function = GET_PURCHASE_CREDIT_CONDITIONS,
            success = getCreditPurchaseConditionsSuccess(success), failure = getCreditPurchaseConditionsFailure(failure))
    }

    // Promo codes

    /***
     * checkPromoCode is used to check if a promo code is valid
     * @param promoCode: promo code to check
     * @param reservationId: id of the reservation
     * @param propositionId: id of the proposition
     * @param success
     * @param failure
     */
    fun checkPromoCode(promoCode: String, reservationId: Int, propositionId: Int,
                       success: (amount: Float, promoCode: String) -> Unit,
                       failure: (message: String, statut: Int) -> Unit) {
        val parameters = HashMap<String, Any>()
        parameters["promo_code"] = promoCode
        // reservationId goes out as reservation_history_id and propositionId as
        // customer_proposition_id.
        parameters["reservation_history_id"] = reservationId
        parameters["customer_proposition_id"] = propositionId

        callRalbetiaAPI(token = this.parameters.token!!, callType = PRestBuilder.HTTPVerb.POST, function = CHECK_PROMO_CODE,
            postParameters = parameters, success = checkPromoCodeSuccess(success), failure = checkPromoCodeFailure(failure))
    }

    // Favorites

    /***
     * setFavorite allows users to save their favorite locations ; home and/or office can be set at the same time.
     * @param home: favorite home location (can be null). If null, it is not sent.
     * @param office: favorite office location (can be null). If null, it is not sent.
     * @param success
     * @param failure
     */
    fun setFavorite(home: PPosition?, office: PPosition?,
                    success: (favorite: PFavorites, message: String) -> Unit, failure: (message: String, statut: Int) -> Unit) {
        val parameters = HashMap<String, Any>()

        // home and office are each sent only when non-null, in their json form. Passing both null
        // posts an empty body.
        home?.let { parameters["home"] = it.json }

        office?.let { parameters["office"] = it.json }

        callRalbetiaAPI(token = this.parameters.token!!, callType = PRestBuilder.HTTPVerb.POST, function = SET_FAVORITE,
            postParameters = parameters, success = setFavoriteSuccess(success), failure = setFavoriteFailure(failure))
    }

    /***
     * getFavorite is use to get favorites from customer account
     * @param success
     * @param failure
     */
    fun getFavorite(success: (favoris: PFavorites?) -> Unit, failure: (message: String, statut: Int) -> Unit) {
        callRalbetiaAPI(token = this.parameters.token!!, callType = PRestBuilder.HTTPVerb.GET, function = GET_FAVORITE,
            success = getFavoriteSuccess(success), failure = getFavoriteFailure(failure))
    }

    // GET SERVER INFORMATIONS

    /***
     * searchNodes allows users to search for bus departure and arrival nodes
     * @param input: string to search for
     * @param originAddress: origin location
     * @param destinationAddress: destination location
     * @param limit: maximum number of nodes to return
     * @param success
     * @param failure
     */
    fun searchNodes(input: String? = null, originAddress: String? = null, destinationAddress: String? = null,
                    limit: Int? = null, success: (departureNode: ArrayList<PNode>) -> Unit, failure: (message: String, statut: Int) -> Unit) {
        val parameters = HashMap<String, Any>()

        input?.let { parameters["search" ] = it }

        originAddress?.let { parameters["origin_address"] = it }

        destinationAddress?.let { parameters["destination_address"] = it }

        limit?.let { parameters["limit"] = it }

        // Every null argument is left out of the query.
        callRalbetiaAPI(token = this.parameters.token!!, callType = PRestBuilder.HTTPVerb.GET, function = SEARCH_NODES,
            getParameters = parameters, success = searchNodesSuccess(success), failure = searchNodesFailure(failure))
    }

    /***
     * getZones is use to get the list of zones available for the territory
     * @param success
     * @param failure
     */
    fun getZones(success: (ArrayList<PTerritoryZone>) -> Unit, failure: (message: String, statut: Int) -> Unit) {
        callRalbetiaAPI(token = this.parameters.token!!, callType = PRestBuilder.HTTPVerb.GET, function = GET_ZONES_POLYGON,
            success = getZonesSuccess(success), failure = getZonesFailure(failure))
    }

    // BOOKING
    // Informations

    /***
     * searchRequest allows users to search their booking informations
     * @param requestId: id of the request
     * @param propositionId: id of the proposition
     * @param success
     * @param failure
     */
    fun searchRequest(requestId: String, propositionId: String, success: (requestInfo: PRequestInfo, propositionsList: List<PProposition>) -> Unit,
                      failure: (message: String, statut: Int) -> Unit) {
        val parameters = HashMap<String, Any>()
        parameters["search_request_id"] = requestId
        parameters["customer_proposition_id"] = propositionId

        // Both ids are posted as the strings given, under search_request_id and
        // customer_proposition_id.
        callRalbetiaAPI(token = this.parameters.token!!, callType = PRestBuilder.HTTPVerb.POST, function = GET_SEARCH_REQUEST,
            postParameters = parameters, success = searchRequestSuccess(success), failure = searchRequestFailure(failure))
    }

    /***
     * getRides is use to get the possible rides for a customer to book
     * @param requestType
     * @param requestedSeat
     * @param dateTime
     * @param timeRestrictionType
     * @param departurePosition
     * @param departureNodeId
     * @param destinationPosition
     * @param destinationNodeId
     * @param success
     * @param failure
     */
    fun getRides(requestType: RequestType?, requestedSeat: Int, dateTime: Date, timeRestrictionType: TimeRestrictionType,
                 departurePosition: PPosition? = null, departureNodeId: Int? = null, destinationPosition: PPosition? = null, destinationNodeId: Int? = null,
                 success: (searchRequestId: PBooking, ridesProposition: List<PProposition>, message: String) -> Unit, failure: (message: String, statut: Int) -> Unit) {
        val parameters = HashMap<String, Any>()
        // A null requestType (getRidesForMultidate) leaves request_type out.
        requestType?.let { parameters["request_type"] = it.toString() }
        // The seat count is sent as text, while the node ids below keep their Int type.
        parameters["requested_seats"] = requestedSeat.toString()
        parameters["datetime"] = DateFormatter.formatForJSON(dateTime)
        parameters["time_restriction_type"] = timeRestrictionType.toString()

        departurePosition?.let { parameters["departure_position"] = it.json }

        departureNodeId?.let { parameters["departure_node_id"] = it }

        destinationPosition?.let { parameters["destination_position"] = it.json }

        destinationNodeId?.let { parameters["destination_node_id"] = it }

        callRalbetiaAPI(token = this.parameters.token!!, callType = PRestBuilder.HTTPVerb.GET, function = GET_RIDES,
            getParameters = parameters, success = getRidesSuccess(success), failure = getRidesFailure(failure))
    }

    /***
     * getRidesForMultidate is use to get the possible books for multiple date
     * @param dates: list of dates
     * @param requestedSeat
     * @param timeRestrictionType
     * @param departurePosition
     * @param departureNodeId
     * @param destinationPosition
     * @param destinationNodeId
     */
    fun getRidesForMultidate(dates: List<Date>, requestedSeat: Int, timeRestrictionType: TimeRestrictionType,
                             departurePosition: PPosition? = null, departureNodeId: Int? = null, destinationPosition: PPosition? = null, destinationNodeId: Int? = null,
                             ready: (response: HashMap<Date, Any>) -> Unit) {
        // One getRides call is issued per date, and none waits for another. Each success or
        // failure handler gets the same result map, the date it answers for, the full date list
        // and ready. Results are keyed by Date, so two equal dates in the list share one map
        // entry. With an empty list no request is made, and ready is never invoked from here.
        val parameters = HashMap<Date, Any>()
        dates.forEach {
            getRides(null, requestedSeat, it, timeRestrictionType, departurePosition, departureNodeId, destinationPosition, destinationNodeId,
                success = getRidesForMultidateSuccess(parameters, it, dates, ready), failure = getRidesForMultidateFailure(parameters, it, dates, ready))
        }
    }

    /***
     * getRidesMultinode is use to get the possible rides between positions or nodes.
     * @param requestType: type of request
     * @param requestedSeat: number of requested seats
     * @param requestAccessSeats: number of requested access seats (optional)
     * @param dateTime: requested datetime
     * @param timeRestrictionType: time restriction type
     * @param departurePosition: departure address (optional)
     * @param departureNodeId: departure node id (optional)
     * @param destinationPosition: destination address (optional)
     * @param destinationNodeId: destination node id (optional)
     */
    fun getRidesMultinode(requestType: RequestType, requestedSeat: Int, requestAccessSeats: Int? = null,
                          dateTime: Date, timeRestrictionType: TimeRestrictionType, departurePosition: PPosition? = null, departureNodeId: Int? = null,
                          destinationPosition: PPosition? = null, destinationNodeId: Int? = null,
                          success: (searchRequestId: PRequestInfo, intermediateMatching: PProposition, ridesProposition: List<PProposition>, message: String) -> Unit,
                          failure: (message: String, statut: Int) -> Unit) {
        val parameters = HashMap<String, Any>()
        // Unlike getRides, the request type is lowercased here, using the device's default locale.
        parameters["request_type"] = requestType.toString().lowercase(Locale.getDefault())
        parameters["requested_seats"] = requestedSeat.toString()
        parameters["datetime"] = DateFormatter.formatForJSON(dateTime)
        parameters["time_restriction_type"] = timeRestrictionType.toString()

        // Positions are rebuilt field by field through putIfExist instead of using PPosition.json.
        // Node ids go under departure_position_node_id and destination_position_node_id, not the
        // departure_node_id and destination_node_id keys that getRides uses.
        departurePosition?.let { parameters["departure_position"] = JSONObject().apply {
            putIfExist("address", it.address)
            putIfExist("google_place_id", it.googlePlaceId)
            putIfExist("latitude", it.latitude)
            putIfExist("longitude", it.longitude)
        } }

        departureNodeId?.let { parameters["departure_position_node_id"] = it }

        destinationPosition?.let { parameters["destination_position"] = JSONObject().apply {
            putIfExist("address", it.address)
            putIfExist("google_place_id", it.googlePlaceId)
            putIfExist("latitude", it.latitude)
            putIfExist("longitude", it.longitude)
        }  }

        destinationNodeId?.let { parameters["destination_position_node_id"] = it }

        // Access seats are sent only when given, nested under extras_access as
        // requested_access_seats. This is the same shape changePassengerSeats posts.
        requestAccessSeats?.let { parameters["extras_access"] = Toolbox.generateJSONfromKey("requested_access_seats", it) }

        callRalbetiaAPI(token = this.parameters.token!!, callType = PRestBuilder.HTTPVerb.POST, function = GET_RIDES_MULTINODE,
            postParameters = parameters, success = getRidesMultinodeSuccess(success), failure = getRidesMultinodeFailure(failure))
    }

    /***
     * validateBooking is use to validate a proposition for a customer
     * @param requestId
     * @param propositionId
     * @param paymentParams
     * @param promoCode
     * @param success
     * @param failure
     */
    fun validateBooking(requestId: Int, propositionId: Int, paymentParams: PaymentParams, promoCode: String? = null,
                        success: (reservation: PBooking, message: String) -> Unit, failure: (message: String, statut: Int) -> Unit) {
        val parameters = HashMap<String, Any>()
        parameters["payment"] = paymentParams.params.toJson()
        // requestId goes out as reservation_history_id. propositionId goes out as
        // selected_ride_proposal_id, not as the customer_proposition_id key that checkPromoCode
        // and changeBookingValidate use.
        parameters["reservation_history_id"] = requestId
        parameters["selected_ride_proposal_id"] = propositionId
        // An empty promo code is treated like null and left out of the body.
        promoCode?.let { if (it.isNotEmpty()) parameters["promo_code"] = it }

        callRalbetiaAPI(token = this.parameters.token!!, callType = PRestBuilder.HTTPVerb.POST, function = VALIDATE_BOOKING,
            postParameters = parameters, success = validateBookingSuccess(success), failure = validateBookingFailure(failure))
    }

    /***
     * validateBookingFreeForMultidate validates each booking of the map with a free payment
     * and reports the results through ready
     */
    fun validateBookingFreeForMultidate(bookingMap: HashMap<PCustomerBooking, PProposition>, promoCode: String?, ready: (response: HashMap<Date, Any>) -> Unit) {
        // Each map entry is validated by its own request. The key's id goes out as the reservation
        // id and the value's id as the proposal id, always with free payment and no promo code.
        // All handlers share one result map and receive the whole bookingMap along with ready. An
        // empty map makes no request, so ready is never invoked from here.
        val parameters = HashMap<Date, Any>()
        bookingMap.forEach { booking ->
            validateBooking(booking.key.id, booking.value.id, paymentParams = SimplePaymentParams.free, promoCode = null,
                success = validateBookingFreeForMultidateSuccess(parameters, booking.value, bookingMap, ready),
                failure = validateBookingFreeForMultidateFailure(parameters, booking.value, bookingMap, ready))
        }
    }

    /***
     * getCurrentBookingInfo is used to get the ongoing booking for the authenticated user
     * @param id: id of the reservation to get infos
     * @param success
     * @param failure
     */
    fun getCurrentBookingInfo(id: Int, success: (reservationInfos: PCurrentBookingInfo) -> Unit, failure: (message: String, statut: Int) -> Unit) {
        val parameters = HashMap<String, Any>()

        // The id is sent as text here, whereas getBookingLastUpdate sends the same reservation_id
        // key as an Int.
        parameters["reservation_id"] = id.toString()

        callRalbetiaAPI(token = this.parameters.token!!, callType = PRestBuilder.HTTPVerb.POST, function = GET_CURRENT_RESERVATION_INFOS,
            postParameters = parameters, success = getCurrentBookingInfoSuccess(success), failure = getCurrentBookingInfoFailure(failure))
    }

    /***
     * getBookingLastUpdate allows users to see last information from their booking.
     * @param bookingId: id of the booking
     * @param success
     * @param failure
     */
    fun getBookingLastUpdate(bookingId: Int, success: (reservationInfos: PCurrentBookingInfo) -> Unit, failure: (message: String, statut: Int) -> Unit) {
        val parameters = HashMap<String, Any>()
        // The reservation id keeps its Int type here.
        parameters["reservation_id"] = bookingId

        callRalbetiaAPI(token = this.parameters.token!!, callType = PRestBuilder.HTTPVerb.POST, function = GET_BOOKING_LAST_UPDATE,
            postParameters = parameters, success = getBookingLastUpdateSuccess(success), failure = getBookingLastUpdateFailure(failure))
    }

    /***
     * getRidesHistory allows users to get the last bookings made.
     * @params limit: the number of bookings to retrieve (default: 3)
     * @params offset: the number of bookings to skip (default: 2)
     */
    fun getRidesHistory(limit: Int = 3, offset: Int = 2, success: (rides: ArrayList<PRideHistory>) -> Unit, failure: (message: String, statut: Int) -> Unit) {
        // With the defaults, 3 bookings are requested after skipping 2.
        val parameters = HashMap<String, Any>()
        parameters["limit"] = limit
        parameters["offset"] = offset

        callRalbetiaAPI(token = this.parameters.token!!, callType = PRestBuilder.HTTPVerb.GET, function = GET_CUSTOMER_LAST_BOOKINGS,
            getParameters = parameters, success = getRidesHistorySuccess(success), failure = getRidesHistoryFailure(failure))
    }

    /***
     * getNextBookings allows users to view all booked bookings.
     * @param offset: offset number to be used for pagination
     * @param success
     * @param failure
     */
    fun getNextBookings(offset: Int = 2, success: (bookings: List<PBooking>) -> Unit, failure: (message: String, statut: Int) -> Unit) {
        val parameters = HashMap<String, Any>()
        // The limit is fixed at LIMIT_PAGINATION (10), and offset defaults to 2 when the caller
        // gives none.
        parameters["limit"] = LIMIT_PAGINATION
        parameters["offset"] = offset

        callRalbetiaAPI(token = this.parameters.token!!, callType = PRestBuilder.HTTPVerb.GET, function = GET_CUSTOMER_NEXT_BOOKINGS,
            getParameters = parameters, success = getNextBookingsSuccess(success), failure = getNextBookingsFailure(failure))
    }

    /***
     * getPastBookings allows users to view past bookings.
     * @param offset: offset number to be used for pagination
     * @param success
     * @param failure
     */
    fun getPastBookings(offset: Int, success: (pastBookings: List<PBooking>) -> Unit, failure: (message: String, statut: Int) -> Unit) {
        val parameters = HashMap<String, Any>()
        parameters["limit"] = LIMIT_PAGINATION
        parameters["offset"] = offset

        callRalbetiaAPI(token = this.parameters.token!!, callType = PRestBuilder.HTTPVerb.GET, function = GET_CUSTOMER_PAST_RESERVATIONS,
            getParameters = parameters, success = getPastBookingsSuccess(success), failure = getPastBookingsFailure(failure))
    }

    /***
     * getCancelledBookings allows users to view cancelled bookings.
     * @param offset: offset number to be used for pagination
     * @param success
     * @param failure
     */
    fun getCancelledBookings(offset: Int, success: (cancelledBookings: List<PBooking>) -> Unit, failure: (message: String, statut: Int) -> Unit) {
        val parameters = HashMap<String, Any>()
        parameters["limit"] = LIMIT_PAGINATION
        parameters["offset"] = offset

        callRalbetiaAPI(token = this.parameters.token!!, callType = PRestBuilder.HTTPVerb.GET, function = GET_CUSTOMER_CANCELLED_RESERVATIONS,
            getParameters = parameters, success = getCancelledBookingsSuccess(success), failure = getCancelledBookingsFailure(failure))
    }

    /***
     * ratePastBooking is used to rate a past booking.
     * @param bookingId: id of the booking to rate
     * @param driverRating: rating of the driver
     * @param serviceRating: rating of the service
     * @param comment: any commentaries
     */
    fun ratePastBooking(bookingId: Int, driverRating: Int?, serviceRating: Int?, comment: String?,
                        success: (message: String, isCommentOnly: Boolean) -> Unit, failure: (message: String, statut: Int) -> Unit) {
        val parameters = HashMap<String, Any>()
        // The booking id and both ratings are sent as text. A null rating or a null comment is
        // left out.
        parameters["reservation_id"] = bookingId.toString()

        driverRating?.let { parameters["driver_rating"] = it.toString() }

        serviceRating?.let { parameters["service_rating"] = it.toString() }

        comment?.let { parameters["comment"] = it }

        callRalbetiaAPI(token = this.parameters.token!!, callType = PRestBuilder.HTTPVerb.POST, function = RATE_PAST_RESERVATION,
            postParameters = parameters, success = ratePastBookingSuccess(success), failure = ratePastBookingFailure(failure))
    }

    // Change booking

    /***
     * changeBookingSearch allows users to make a new search with a modified datetime.
     * @param bookingId: the current booking id
     * @param datetime: new datetime
     * @param timeRestrictionType: time restriction type
     * @param success
     * @param failure
     */
    fun changeBookingSearch(bookingId: Int, datetime: Date, timeRestrictionType: TimeRestrictionType,
                            success: (searchRequest: PBooking, propositionsList: List<PProposition>) -> Unit,
                            failure: (message: String, statut: Int) -> Unit) {
        val parameters = HashMap<String, Any>()
        parameters["datetime"] = DateFormatter.formatForJSON(datetime)
        parameters["time_restriction_type"] = timeRestrictionType.toString()

        // The booking id becomes the first path segment, so booking 42 calls
        // 42/change-booking-search.
        callRalbetiaAPI(token = this.parameters.token!!, callType = PRestBuilder.HTTPVerb.POST, function = "$bookingId/$CHANGE_BOOKING_SEARCH",
            postParameters = parameters, success = changeBookingSearchSuccess(success), failure = changeBookingSearchFailure(failure))
    }

    /***
     * changePassengerSeats allows users to change the number of seats of a booking.
     * @param bookingId: the current booking id
     * @param requestStandardSeat: number of seats to change of type standard
     * @param requestBikeSeat:  number of seats to change of type bike
     * @param requestAccessSeat: number of seats to change of type access
     * @param success
     * @param failure
     */
    fun changePassengerSeats(bookingId: Int, requestStandardSeat: Int, requestBikeSeat: Int = 0, requestAccessSeat: Int = 0,
                             success: (confirmation: PBooking, message: String) -> Unit, failure: (message: String, statut: Int) -> Unit) {
        val parameters = HashMap<String, Any>()

        // Counts of zero or less are left out. For example, changePassengerSeats(7, 2, 1) posts
        // requested_standard_seats = 2 and an extras_bike object holding requested_bike_seats = 1,
        // with no extras_access. Passing all zeros posts an empty body.
        if (requestStandardSeat > 0) parameters["requested_standard_seats"] = requestStandardSeat

        if (requestBikeSeat > 0) parameters["extras_bike"] = Toolbox.generateJSONfromKey("requested_bike_seats", requestBikeSeat)

        if (requestAccessSeat > 0) parameters["extras_access"] = Toolbox.generateJSONfromKey("requested_access_seats", requestAccessSeat)

        // The booking id is the first path segment here too, so booking 42 calls
        // 42/change-booking-seats.
        callRalbetiaAPI(token = this.parameters.token!!, callType = PRestBuilder.HTTPVerb.POST, function = "$bookingId/$CHANGE_BOOKING_SEAT",
            postParameters = parameters, success = changePassengerSeatsSuccess(success), failure = changePassengerSeatsFailure(failure))
    }

    /***
     * changeBookingValidate is used to validate the change of a booking.
     * @param requestId: the new request id
     * @param bookingId: the current booking id
     * @param propositionId: the chosen proposal id
     * @param success
     * @param failure
     */
    fun changeBookingValidate(requestId: Int, bookingId: Int, propositionId: Int,
                              success: (reservation: PBooking) -> Unit, failure: (message: String, statut: Int) -> Unit) {
        val parameters = HashMap<String, Any>()
        parameters["reservation_history_id"] = requestId
        parameters["customer_proposition_id"] = propositionId

        // requestId and propositionId travel in the body, while the booking itself is identified
        // only through the path, e.g. 42/change-booking-validate.
        callRalbetiaAPI(token = this.parameters.token!!, callType = PRestBuilder.HTTPVerb.POST, function = "$bookingId/$CHANGE_BOOKING_VALIDATE",
            postParameters = parameters, success = changeBookingValidateSuccess(success), failure = changeBookingValidateFailure(failure))
    }

    // Cancel booking

    /***
     * cancelBooking allows users to cancel their booking.
     * @param reservationId: booking id
     * @param success
     * @param failure
     */
    fun cancelBooking(reservationId: Int, success: (booking: PBooking, message: String) -> Unit, failure: (message: String, statut: Int) -> Unit) {
        val parameters = HashMap<String, Any>()
        parameters["reservation_id"] = reservationId.toString()

        // The reservation id is sent as text, and the request needs a stored token.
        callRalbetiaAPI(token = this.parameters.token!!, callType = PRestBuilder.HTTPVerb.POST, function = CANCEL_RESERVATION,
            postParameters = parameters, success = cancelBookingSuccess(success), failure = cancelBookingFailure(failure))
    }

    // MARKETING

    /***
     * getCancellationReasons allows users to see a list of cancellation reasons.
     * @param success
     * @param failure
     */
    fun getCancellationReasons(success: (cancellationReasons: List<String>) -> Unit, failure: (message: String, statut: Int) -> Unit) {
        callRalbetiaAPI(token = this.parameters.token!!, callType = PRestBuilder.HTTPVerb.GET, function = GET_CANCELLATION_REASONS,
            success = getCancellationReasonsSuccess(success), failure = getCancellationReasonsFailure(failure))
    }

    /***
     * commentCancelledBooking allows users to comment their cancelled booking.
     * @param bookingId: booking id
     * @param cancellationReason: reason for cancellation, one of the reasons returned by getCancellationReasons
     * @param comment: customer comments
     * @param success
     * @param failure
     */
    fun commentCancelledBooking(bookingId: Int, cancellationReason: String, comment: String?,
                                success: (comment: String) -> Unit, failure: (message: String, statut: Int) -> Unit) {
        val parameters = HashMap<String, Any>()
        parameters["reservation_id"] = bookingId.toString()
        // cancellationReason is sent exactly as given. comment is left out when null.
        parameters["cancellation_reason"] = cancellationReason

        comment?.let { parameters["comment"] = it }

        callRalbetiaAPI(token = this.parameters.token!!, callType = PRestBuilder.HTTPVerb.POST, function = COMMENT_CANCELLED_RESERVATIONS,
            postParameters = parameters, success = commentCancelledBookingSuccess(success), failure = commentCancelledBookingFailure(failure))
    }

    /***
     * getMarketingEvents allows users to get the list of available in-app events.
     * @param success
     * @param failure
     */
    fun getMarketingEvents(success: (marketingEvent: List<PMarketingEvent>) -> Unit, failure: (message: String, statut: Int) -> Unit) {
        callRalbetiaAPI(token = this.parameters.token!!, callType = PRestBuilder.HTTPVerb.GET, function = GET_CURRENT_INAPP_NOTIFICATIONS,
            success = getMarketingEventsSuccess(success), failure = getMarketingEventsFailure(failure))
    }

    /***
     * voteForBusLines allows users to vote for a bus line.
     * @param departureAddress: user selected line departure address
     * @param destinationAddress: user selected line destination address
     * @param success
     * @param failure
     */
    fun voteForBusLines(departureAddress: String, destinationAddress: String,
                        success: (message: String) -> Unit, failure: (message: String, statut: Int) -> Unit) {
        val parameters = HashMap<String, Any>()
        parameters["departure_address"] = departureAddress
        parameters["destination_address"] = destinationAddress

        callRalbetiaAPI(token = this.parameters.token!!, callType = PRestBuilder.HTTPVerb.POST, function = VOTE_FOR_BUS_LINE,
            postParameters = parameters, success = voteForBusLinesSuccess(success), failure = voteForBusLinesFailure(failure))
    }

    /******************************
     *        DRIVER SPACE         **
     * ********************** * ****
     */

    /***
     * getDriverProfile is used to get the profile information of the driver.
     * @param success
     * @param failure
     */
    fun getDriverProfile(success: (profile: PDriver, popup: PPopup?) -> Unit, failure: (message: String, statut: Int) -> Unit) {
        callRalbetiaAPI(token = this.parameters.token!!, callType = PRestBuilder.HTTPVerb.GET, function = GET_DRIVER_PROFILE,
            success = getDriverProfileSuccess(success), failure = getDriverProfileFailure(failure))
    }

    /***
     * updateDriverProfile is used to update the user driver
     * @param email
     * @param firstName
     * @param lastName
     * @param success
     * @param failure
     */
    fun updateDriverProfile(email: String? = null, firstName: String? = null, lastName: String? = null,
                            success: (profile: PDriver, popup: PPopup?) -> Unit, failure: (message: String, statut: Int) -> Unit) {
        val parameters = HashMap<String, Any>()

        email?.let { parameters["email"] = it }

        firstName?.let { parameters["first_name"] = it }

        lastName?.let { parameters["last_name"] = it }

        // Drivers share the customer profile route. Unlike updateCustomerProfile, this method has
        // no opt_in_market field, and only non-null fields are sent.
        callRalbetiaAPI(token = this.parameters.token!!, callType = PRestBuilder.HTTPVerb.POST, function = UPDATE_USER_PROFILE,
            postParameters = parameters, success = updateDriverProfileSuccess(success), failure = updateDriverProfileFailure(failure))
    }

    /***
     * startDriverService is use to start the driver routine
     * @param success
     * @param failure
     */
    fun startDriverService(success: (message: String) -> Unit, failure: (message: String, statut: Int) -> Unit) {
        // The service is started by a POST with no body; only the token goes with it.
        callRalbetiaAPI(token = this.parameters.token!!, callType = PRestBuilder.HTTPVerb.POST, function = START_DRIVER_SERVICE,
            success = startDriverServiceSuccess(success), failure = startDriverServiceFailure(failure))
    }

    /***
     * getCurrentDriverService is use to get the current routine
     * @param success
     * @param failure
     */
    fun getCurrentDriverService(success: (service: PDriverService?, mode: String) -> Unit, failure: (message: String, statut: Int) -> Unit) {
        callRalbetiaAPI(token = this.parameters.token!!, callType = PRestBuilder.HTTPVerb.GET, function = GET_CURRENT_DRIVER_SERVICE,
            success = getCurrentDriverServiceSuccess(success), failure = getCurrentDriverServiceFailure(failure))
    }

    /***
     * getNextDriverServices is use to get driver routine planned from today
     * @param offset
     * @param success
     * @param failure
     */
    fun getNextDriverServices(offset: Int? = null, success: (nextServices: List<PDriverService>, offset: Int?, mode: String) -> Unit,
                              failure: (message: String, statut: Int) -> Unit) {
        val parameters = HashMap<String, Any>()
        parameters["limit"] = LIMIT_PAGINATION
        offset?.let { parameters["offset"] = it }

        callRalbetiaAPI(token = this.parameters.token!!, callType = PRestBuilder.HTTPVerb.GET, function = GET_DRIVER_NEXT_SERVICES,
            getParameters = parameters,
            success = getNextDriverServicesSuccess(success), failure = getNextDriverServicesFailure(failure))
    }

    /***
     * getPastDriverServices is use to get driver past routine
     * @param offset
     * @param success
     * @param failure
     */
    fun getPastDriverServices(offset: Int? = null, success: (pastServices: List<PDriverService>, offset: Int?, mode: String) -> Unit,
                              failure: (message: String, statut: Int) -> Unit) {
        val parameters = HashMap<String, Any>()
        parameters["limit"] = LIMIT_PAGINATION
        offset?.let { parameters["offset"] = it }

        callRalbetiaAPI(token = this.parameters.token!!, callType = PRestBuilder.HTTPVerb.GET, function = GET_DRIVER_PAST_SERVICES,
            getParameters = parameters,
            success = getPastDriverServicesSuccess(success), failure = getPastDriverServicesFailure(failure))
    }

    /***
     * getCancelledDriverServices is use to get the services who have been cancelled
     * @param offset
     * @param success
     * @param failure
     */
    fun getCancelledDriverServices(offset: Int? = null, success: (cancelledServices: List<PDriverService>, offset: Int?, mode: String) -> Unit,
                                   failure: (message: String, statut: Int) -> Unit) {
        val parameters = HashMap<String, Any>()
        parameters["limit"] = LIMIT_PAGINATION
        offset?.let { parameters["offset"] = it }

        callRalbetiaAPI(token = this.parameters.token!!, callType = PRestBuilder.HTTPVerb.GET, function = GET_DRIVER_CANCELLED_SERVICES,
            getParameters = parameters,
            success = getCancelledDriverServicesSuccess(success), failure = getCancelledDriverServicesFailure(failure))
    }

    /***
     * getDriverServiceDetails is use to get the details of a routine
     * @param serviceId
     * @param success
     * @param failure
     */
    fun getDriverServiceDetails(serviceId: Int, success: (serviceDetails: List<PPlace>, mode: String) -> Unit,
                                failure: (message: String, statut: Int) -> Unit) {
        val parameters = HashMap<String, Any>()
        parameters["driver_service_id"] = serviceId

        // serviceId is sent in the POST body as driver_service_id.
        callRalbetiaAPI(token = this.parameters.token!!, callType = PRestBuilder.HTTPVerb.POST, function = GET_DRIVER_SERVICE_DETAILS,
            postParameters = parameters, success = getDriverServiceDetailsSuccess(success), failure = getDriverServiceDetailsFailure(failure))
    }

    /***
     * syncDriverPlaces is use to synchronize the driver places
     * @param success
     * @param failure
     */
    fun syncDriverPlaces(success: (placesList: List<PPlace>, bookings: List<PDriverBooking>, mode: String) -> Unit,
                         failure: (message: String, statut: Int) -> Unit) {
        // This posts no body. The same SYNC_DRIVER_PLACES route also serves
        // syncDriverForBookingPlaces and syncDriverForParkingPlaces, which differ only in the
        // fields they post.
        callRalbetiaAPI(token = this.parameters.token!!, callType = PRestBuilder.HTTPVerb.POST, function = SYNC_DRIVER_PLACES,
            success = syncDriverPlacesSuccess(success), failure = syncDriverPlacesFailure(failure))
    }

    /***
     * syncDriverForBookingPlaces is use to synchronizing the driver's "booking" position
     * @param placeId
     * @param placeAction
     * @param pickups
     * @param dropoffs
     * @param absents
     * @param success
     * @param failure
     */
    fun syncDriverForBookingPlaces(placeId: Int, placeAction: String, pickups: List<HashMap<String, Int>>,
                                   dropoffs: List<Int>, absents: List<Int>, success: (placesList: List<PPlace>, bookings: List<PDriverBooking>, message: String) -> Unit,
                                   failure: (message: String, statut: Int) -> Unit) {
        val parameters = HashMap<String, Any>()
        // place_id and place_action are the fields shared with parking sync.
        parameters["place_id"] = placeId
        parameters["place_action"] = placeAction
        // pickups is a list of maps turned into JSON, while dropoffs and absents are lists of ids.
        // All three are sent even when a list is empty.
        parameters["pickups"] = Toolbox.formatListWithHashmapToJSON(pickups)
        parameters["dropoffs"] = Toolbox.formatListIntegerToJSON(dropoffs)
        parameters["absents"] = Toolbox.formatListIntegerToJSON(absents)

        callRalbetiaAPI(token = this.parameters.token!!, callType = PRestBuilder.HTTPVerb.POST, function = SYNC_DRIVER_PLACES,
            postParameters = parameters, success = syncDriverForBookingPlacesSuccess(success), failure = syncDriverForBookingPlacesFailure(failure))
    }

    /***
     * syncDriverForParkingPlaces is use to synchronizing the driver's "parking" position
     * @param placeId
     * @param placeAction
     * @param success
     * @param failure
     */
    fun syncDriverForParkingPlaces(placeId: Int, placeAction: String, success: (placesList: List<PPlace>, bookings: List<PDriverBooking>, mode: String) -> Unit,
                                   failure: (message: String, statut: Int) -> Unit) {
        val parameters = HashMap<String, Any>()
        parameters["place_id"] = placeId
        parameters["place_action"] = placeAction

        // Parking sync posts only place_id and place_action. It omits the pickups, dropoffs and
        // absents that booking sync adds.
        callRalbetiaAPI(token = this.parameters.token!!, callType = PRestBuilder.HTTPVerb.POST, function = SYNC_DRIVER_PLACES,
            postParameters = parameters, success = syncDriverForParkingPlacesSuccess(success), failure = syncDriverForParkingPlacesFailure(failure))
    }

    /***
     * insertPassengers allows drivers to add passengers between a pickup place and a dropoff place.
     * @param pickupPlaceId: pickup place id
     * @param dropoffPlaceId: dropoff place id
     * @param requestedSeats: number of seats added
     * @param success
     * @param failure
     */
    fun insertPassengers(pickupPlaceId: Int, dropoffPlaceId: Int, requestedSeats: Int,
                         success: (placesList: List<PPlace>, driverBookings: List<PDriverBooking>, message: String) -> Unit,
                         failure: (message: String, statut: Int) -> Unit) {
        val parameters = HashMap<String, Any>()
        parameters["pickup_place_id"] = pickupPlaceId
        parameters["dropoff_place_id"] = dropoffPlaceId
        // requestedSeats is sent under the key nb_passenger.
        parameters["nb_passenger"] = requestedSeats

        callRalbetiaAPI(token = this.parameters.token!!, callType = PRestBuilder.HTTPVerb.POST, function = DRIVER_INSERTION_PASSENGER,
            postParameters = parameters, success = insertPassengersSuccess(success), failure = insertPassengersFailure(failure))
    }

    /***
     * confirmDriverDeviation is use to confirm the postponed insertion
     * @param nextPlaceId: the id of the next place
     * @param success
     * @param failure
     */
    fun confirmDriverDeviation(nextPlaceId: Int, success: () -> Unit, failure: (message: String, statut: Int) -> Unit) {
        val parameters = HashMap<String, Any>()
        parameters["next_place_id"] = nextPlaceId

        // next_place_id is the only field posted.
        callRalbetiaAPI(token = this.parameters.token!!, callType = PRestBuilder.HTTPVerb.POST, function = CONFIRM_DRIVER_DEVIATION,
            postParameters = parameters, success = confirmDriverDeviationSuccess(success), failure = confirmDriverDeviationFailure(failure))
    }

    /***
     * updateDriverLocation
     *
     * @param latitude: The latitude of the current position of a driver
     * @param longitude: The longitude of the current position of a driver
     * @param dateTime: The date when driver's position have been register
     * @param bearing: The bearing of the driver
     * @param accuracy: The accuracy of the driver position
     * @param success
     * @param failure
     */
    fun updateDriverLocation(latitude: String, longitude: String, dateTime: String, bearing: String,
                             accuracy: String, success: (statut: Int, message: String) -> Unit,
                             failure: (message: String, statut: Int) -> Unit) {
        val parameters = HashMap<String, Any>()
        parameters["latitude"] = latitude
        parameters["longitude"] = longitude
        // The key is camelCase dateTime, unlike the datetime key used by ride searches. Every
        // location value is passed through as the string given, with no conversion.
        parameters["dateTime"] = dateTime
        parameters["bearing"] = bearing
        parameters["accuracy"] = accuracy

        callRalbetiaAPI(token = this.parameters.token!!, callType = PRestBuilder.HTTPVerb.POST, function = UPDATE_DRIVER_LOCATION,
            postParameters = parameters, success = updateDriverLocationSuccess(success), failure = updateDriverLocationFailure(failure))
    }

    /***
     * getPermanenceContact is use for get numbers contact of support center.
     *
     * @param success
     * @param failure
     */
    fun getPermanenceContact(success: (message: String) -> Unit, failure: (message: String, statut: Int) -> Unit) {
        callRalbetiaAPI(token = this.parameters.token!!, callType = PRestBuilder.HTTPVerb.GET, function = PERMANENCE_CONTACT,
            success = getPermanenceContactSuccess(success), failure = getPermanenceContactFailure(failure))
    }

    //--------------------------------------------------------------------------------------------//
    //                                          CALLBACKS
    //--------------------------------------------------------------------------------------------//

    /**
     * Every answer counts the call as finished before the caller's handler runs.
     */
    private fun callRalbetiaAPISuccess(success: (JSONObject) -> Unit): (JSONObject) -> Unit = { json ->
        Ralbetia.testManager.decrementAsyncCall()
        success(json)
    }

    /**
     * A failure without a body hands the handler an empty object.
     */
    private fun callRalbetiaAPIFailure(failure: (String, Int, JSONObject) -> Unit): (String, Int, JSONObject?) -> Unit = { message, code, body ->
        Ralbetia.testManager.decrementAsyncCall()
        failure(message, code, body ?: JSONObject())
    }

    /**
     * Failures that hand on only the message and the code.
     */
    private fun messageFailure(failure: (String, Int) -> Unit): (String, Int, JSONObject) -> Unit = { message, code, _ -> failure(message, code) }

    private fun bodyFailure(failure: (String, Int, JSONObject) -> Unit) = SignupFailure { message, code, body -> failure(message, code, body ?: JSONObject()) }

    private fun messageSuccess(success: (String) -> Unit): (JSONObject) -> Unit = { success(it.optString("message")) }

    private fun <T> JSONObject.objects(key: String, read: (JSONObject) -> T): ArrayList<T> {
        val array = optJSONArray(key) ?: JSONArray()
        return ArrayList((0 until array.length()).map { read(array.getJSONObject(it)) })
    }

    private fun JSONObject.propositions() = objects("proposed_datetimes") { PProposition(it) }

    private fun JSONObject.optObject(key: String): JSONObject? = if (hasNullValue(this, key)) null else getJSONObject(key)

    private fun logInSuccess(success: (String) -> Unit) = SignupSuccess(success)
    private fun logInFailure(failure: (String, Int, JSONObject) -> Unit) = bodyFailure(failure)
    private fun sendRequestResetPasswordSuccess(success: (String) -> Unit) = messageSuccess(success)
    private fun sendRequestResetPasswordFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun resetPasswordSuccess(success: (String) -> Unit) = messageSuccess(success)
    private fun resetPasswordFailure(failure: (String, Int, JSONObject) -> Unit) =
        ResetPasswordFailure { message, code, body -> failure(message, code, body ?: JSONObject()) }
    private fun updatePasswordSuccess(success: (String) -> Unit) = messageSuccess(success)
    private fun updatePasswordFailure(failure: (String, Int, JSONObject) -> Unit) = bodyFailure(failure)
    private fun getServiceZoneSuccess(success: () -> Unit): (JSONObject) -> Unit = { success() }
    private fun getServiceZoneFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun getTerritoryParametersSuccess(success: (PTerritoryParameters) -> Unit): (JSONObject) -> Unit = { success(PTerritoryParameters(it)) }
    private fun getTerritoryParametersFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun getParametersSuccess(success: (PServerParameters, ArrayList<PTerritoryParameters>) -> Unit): (JSONObject) -> Unit = {
        success(PServerParameters(it.optJSONObject("regional") ?: JSONObject()), it.objects("locals") { local -> PTerritoryParameters(local) })
    }
    private fun getParametersFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun quickSignUpSuccess(success: (String) -> Unit) = SignupSuccess(success)
    private fun quickSignUpFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun signupSuccess(success: (String) -> Unit) = SignupSuccess(success)
    private fun signupFailure(failure: (String, Int, JSONObject) -> Unit) = bodyFailure(failure)
    private fun validatePhoneNumberSuccess(success: (String, String) -> Unit): (JSONObject) -> Unit = {
        success(it.optString("message"), it.optString("phone_number"))
    }
    private fun validatePhoneNumberFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun getPhoneNumberValidationCodeSuccess(success: (String) -> Unit) = messageSuccess(success)
    private fun getPhoneNumberValidationCodeFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun getCustomerProfileSuccess(success: (PPopup?, PCustomer, PFavorites?, ArrayList<PTerritoryParameters>) -> Unit) =
        GetCustomerProfileSuccess(success)
    private fun getCustomerProfileFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun updateCustomerProfileSuccess(success: (PCustomer) -> Unit): (JSONObject) -> Unit = { success(PCustomer(it.getJSONObject("user"))) }
    private fun updateCustomerProfileFailure(failure: (String, Int, JSONObject?) -> Unit) = SignupFailure(failure)
    private fun deleteCustomerAccountSuccess(success: (String) -> Unit) = messageSuccess(success)
    private fun deleteCustomerAccountFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun getCreditBalanceSuccess(success: (Double) -> Unit): (JSONObject) -> Unit = { success(it.getDouble("credit_balance")) }
    private fun getCreditBalanceFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun purchaseCreditsSuccess(success: (PWallet, String) -> Unit): (JSONObject) -> Unit = {
        success(PWallet(it.getJSONObject("wallet")), it.optString("message"))
    }
    private fun purchaseCreditsFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun getCreditPurchaseConditionsSuccess(success: (List<IntArray>, String) -> Unit): (JSONObject) -> Unit = { json ->
        val matrix = json.getJSONArray("credit_matrix")
        success((0 until matrix.length()).map { row -> matrix.getJSONArray(row).let { pair -> IntArray(pair.length()) { pair.getInt(it) } } },
            json.optString("message"))
    }
    private fun getCreditPurchaseConditionsFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun checkPromoCodeSuccess(success: (Float, String) -> Unit): (JSONObject) -> Unit = {
        success(it.getDouble("amount").toFloat(), it.getString("promo_code"))
    }
    private fun checkPromoCodeFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun setFavoriteSuccess(success: (PFavorites, String) -> Unit): (JSONObject) -> Unit = {
        success(PFavorites(it.optObject("favorite") ?: JSONObject()), it.optString("message"))
    }
    private fun setFavoriteFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun getFavoriteSuccess(success: (PFavorites?) -> Unit): (JSONObject) -> Unit = { success(it.optObject("favorite")?.let { favorite -> PFavorites(favorite) }) }
    private fun getFavoriteFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun searchNodesSuccess(success: (ArrayList<PNode>) -> Unit): (JSONObject) -> Unit = { success(it.objects("results") { node -> PNode(node) }) }
    private fun searchNodesFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun getZonesSuccess(success: (ArrayList<PTerritoryZone>) -> Unit): (JSONObject) -> Unit = { success(it.objects("results") { zone -> PTerritoryZone(zone) }) }
    private fun getZonesFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun searchRequestSuccess(success: (PRequestInfo, List<PProposition>) -> Unit): (JSONObject) -> Unit = {
        val info = it.getJSONObject("reservation_info")
        success(PRequestInfo(info), info.propositions())
    }
    private fun searchRequestFailure(failure: (String, Int) -> Unit) = SearchRequestFailure(failure)
    private fun getRidesSuccess(success: (PBooking, List<PProposition>, String) -> Unit): (JSONObject) -> Unit = {
        success(PBooking(it), it.propositions(), it.optString("message"))
    }
    private fun getRidesFailure(failure: (String, Int) -> Unit) = messageFailure(failure)

    /**
     * Each date's answer (the search request and its propositions, or the error) is kept under the
     * date; ready runs once every date has answered.
     */
    private fun getRidesForMultidateSuccess(results: HashMap<Date, Any>, date: Date, dates: List<Date>,
                                            ready: (HashMap<Date, Any>) -> Unit): (PBooking, List<PProposition>, String) -> Unit = { booking, propositions, _ ->
        results[date] = Pair(booking, propositions)
        if (results.keys.containsAll(dates)) ready(results)
    }
    private fun getRidesForMultidateFailure(results: HashMap<Date, Any>, date: Date, dates: List<Date>,
                                            ready: (HashMap<Date, Any>) -> Unit): (String, Int) -> Unit = { message, code ->
        results[date] = PRestError(JSONObject().put("message", message).put("code", code))
        if (results.keys.containsAll(dates)) ready(results)
    }
    private fun getRidesMultinodeSuccess(success: (PRequestInfo, PProposition, List<PProposition>, String) -> Unit): (JSONObject) -> Unit = {
        val info = it.getJSONObject("reservation_info")
        success(PRequestInfo(info), PProposition(it.optObject("standard_node") ?: JSONObject()), info.propositions(), it.optString("message"))
    }
    private fun getRidesMultinodeFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun validateBookingSuccess(success: (PBooking, String) -> Unit): (JSONObject) -> Unit = {
        success(PBooking(it.getJSONObject("reservation")), it.optString("message"))
    }
    private fun validateBookingFailure(failure: (String, Int) -> Unit) = messageFailure(failure)

    /**
     * Each booking (or its error) is kept under its proposition's pickup time; ready runs once every
     * booking of the map has answered.
     */
    private fun validateBookingFreeForMultidateSuccess(results: HashMap<Date, Any>, proposition: PProposition, bookingMap: HashMap<PCustomerBooking, PProposition>,
                                                       ready: (HashMap<Date, Any>) -> Unit): (PBooking, String) -> Unit = { booking, _ ->
        results[proposition.pickupTime] = booking
        if (results.size == bookingMap.size) ready(results)
    }
    private fun validateBookingFreeForMultidateFailure(results: HashMap<Date, Any>, proposition: PProposition, bookingMap: HashMap<PCustomerBooking, PProposition>,
                                                       ready: (HashMap<Date, Any>) -> Unit): (String, Int) -> Unit = { message, code ->
        results[proposition.pickupTime] = PRestError(JSONObject().put("message", message).put("code", code))
        if (results.size == bookingMap.size) ready(results)
    }
    private fun getCurrentBookingInfoSuccess(success: (PCurrentBookingInfo) -> Unit): (JSONObject) -> Unit = { success(PCurrentBookingInfo(it)) }
    private fun getCurrentBookingInfoFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun getBookingLastUpdateSuccess(success: (PCurrentBookingInfo) -> Unit): (JSONObject) -> Unit = { success(PCurrentBookingInfo(it)) }
    private fun getBookingLastUpdateFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun getRidesHistorySuccess(success: (ArrayList<PRideHistory>) -> Unit): (JSONObject) -> Unit = { success(it.objects("results") { ride -> PRideHistory(ride) }) }
    private fun getRidesHistoryFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun bookingsSuccess(success: (List<PBooking>) -> Unit): (JSONObject) -> Unit = { success(it.objects("bookings") { booking -> PBooking(booking) }) }
    private fun getNextBookingsSuccess(success: (List<PBooking>) -> Unit) = bookingsSuccess(success)
    private fun getNextBookingsFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun getPastBookingsSuccess(success: (List<PBooking>) -> Unit) = bookingsSuccess(success)
    private fun getPastBookingsFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun getCancelledBookingsSuccess(success: (List<PBooking>) -> Unit) = bookingsSuccess(success)
    private fun getCancelledBookingsFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun ratePastBookingSuccess(success: (String, Boolean) -> Unit): (JSONObject) -> Unit = {
        success(it.optString("message"), it.optBoolean("is_to_rate_app"))
    }
    private fun ratePastBookingFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun changeBookingSearchSuccess(success: (PBooking, List<PProposition>) -> Unit): (JSONObject) -> Unit = { success(PBooking(it), it.propositions()) }
    private fun changeBookingSearchFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun changePassengerSeatsSuccess(success: (PBooking, String) -> Unit): (JSONObject) -> Unit = {
        success(PBooking(it.getJSONObject("reservation")), it.optString("message"))
    }
    private fun changePassengerSeatsFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun changeBookingValidateSuccess(success: (PBooking) -> Unit): (JSONObject) -> Unit = { success(PBooking(it.getJSONObject("reservation"))) }
    private fun changeBookingValidateFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun cancelBookingSuccess(success: (PBooking, String) -> Unit): (JSONObject) -> Unit = {
        success(PBooking(it.getJSONObject("reservation")), it.optString("message"))
    }
    private fun cancelBookingFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun getCancellationReasonsSuccess(success: (List<String>) -> Unit): (JSONObject) -> Unit = { json ->
        val reasons = json.getJSONArray("cancellation_reasons")
        success((0 until reasons.length()).map { reasons.getString(it) })
    }
    private fun getCancellationReasonsFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun commentCancelledBookingSuccess(success: (String) -> Unit): (JSONObject) -> Unit = { success(it.optString("comment")) }
    private fun commentCancelledBookingFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun getMarketingEventsSuccess(success: (List<PMarketingEvent>) -> Unit): (JSONObject) -> Unit = { success(it.objects("results") { event -> PMarketingEvent(event) }) }
    private fun getMarketingEventsFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun voteForBusLinesSuccess(success: (String) -> Unit) = messageSuccess(success)
    private fun voteForBusLinesFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun driverProfileSuccess(success: (PDriver, PPopup?) -> Unit): (JSONObject) -> Unit = {
        success(PDriver(it.getJSONObject("user")), it.optObject("popup")?.let { popup -> PPopup(popup) })
    }
    private fun getDriverProfileSuccess(success: (PDriver, PPopup?) -> Unit) = driverProfileSuccess(success)
    private fun getDriverProfileFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun updateDriverProfileSuccess(success: (PDriver, PPopup?) -> Unit) = driverProfileSuccess(success)
    private fun updateDriverProfileFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun startDriverServiceSuccess(success: (String) -> Unit) = messageSuccess(success)
    private fun startDriverServiceFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun getCurrentDriverServiceSuccess(success: (PDriverService?, String) -> Unit): (JSONObject) -> Unit = {
        success(it.optObject("service")?.let { service -> PDriverService(service) }, it.optString("mode"))
    }
    private fun getCurrentDriverServiceFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun driverServicesSuccess(success: (List<PDriverService>, Int?, String) -> Unit): (JSONObject) -> Unit = {
        success(it.objects("results") { service -> PDriverService(service) }, if (hasNullValue(it, "offset")) null else it.getInt("offset"), it.optString("mode"))
    }
    private fun getNextDriverServicesSuccess(success: (List<PDriverService>, Int?, String) -> Unit) = driverServicesSuccess(success)
    private fun getNextDriverServicesFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun getPastDriverServicesSuccess(success: (List<PDriverService>, Int?, String) -> Unit) = driverServicesSuccess(success)
    private fun getPastDriverServicesFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun getCancelledDriverServicesSuccess(success: (List<PDriverService>, Int?, String) -> Unit) = driverServicesSuccess(success)
    private fun getCancelledDriverServicesFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun getDriverServiceDetailsSuccess(success: (List<PPlace>, String) -> Unit): (JSONObject) -> Unit = {
        success(it.objects("places") { place -> PPlace(place) }, it.optString("mode"))
    }
    private fun getDriverServiceDetailsFailure(failure: (String, Int) -> Unit) = messageFailure(failure)

    /**
     * Place syncs and insertions answer places and bookings plus a text: the mode, or a message.
     */
    private fun placesSuccess(textKey: String, success: (List<PPlace>, List<PDriverBooking>, String) -> Unit): (JSONObject) -> Unit = {
        success(it.objects("places") { place -> PPlace(place) }, it.objects("bookings") { booking -> PDriverBooking(booking) }, it.optString(textKey))
    }
    private fun syncDriverPlacesSuccess(success: (List<PPlace>, List<PDriverBooking>, String) -> Unit) = placesSuccess("mode", success)
    private fun syncDriverPlacesFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun syncDriverForBookingPlacesSuccess(success: (List<PPlace>, List<PDriverBooking>, String) -> Unit) = placesSuccess("message", success)
    private fun syncDriverForBookingPlacesFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun syncDriverForParkingPlacesSuccess(success: (List<PPlace>, List<PDriverBooking>, String) -> Unit) = placesSuccess("mode", success)
    private fun syncDriverForParkingPlacesFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun insertPassengersSuccess(success: (List<PPlace>, List<PDriverBooking>, String) -> Unit) = placesSuccess("message", success)
    private fun insertPassengersFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun confirmDriverDeviationSuccess(success: () -> Unit): (JSONObject) -> Unit = { success() }
    private fun confirmDriverDeviationFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun updateDriverLocationSuccess(success: (Int, String) -> Unit): (JSONObject) -> Unit = { success(it.optInt("status"), it.optString("message")) }
    private fun updateDriverLocationFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
    private fun getPermanenceContactSuccess(success: (String) -> Unit) = messageSuccess(success)
    private fun getPermanenceContactFailure(failure: (String, Int) -> Unit) = messageFailure(failure)
}
