/*
 * Turns a deeplink into a screen launch. onCreate takes a route path and data either from an
 * in-app extras map or from the launching URI, and dispatchDeeplink decides per route what to
 * open. Routes that need server data, such as a search request or a booking among the next ones,
 * wait for an asynchronous answer and then open ScreenRegistry.deeplinkTarget through
 * launchTarget, or the default screen when the answer is empty or failed. A home link naming both
 * places fills a BookingState, which applyRequestedTimes hands to the search controller and the
 * SDK search service. Any request that no branch accepts ends on Navigator.launchDefault.
 */
package io.ralbetia.padamvx.navigation.deeplinks

import api.HttpMethod
import di.providers.Analytics
import navigation.deeplinks.DeeplinkRoute
import app.navigation.Navigator
import app.screens.BaseActivity
import app.screens.ScreenRegistry
import io.ralbetia.padamvx.navigation.nodes.ActivityNode
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.model.PlaceModel
import app.model.Trip3
import app.booking2.BookingState
import app.booking2.TimeRestriction
import app.booking2.TimeSearchMode
import views.ViewUtils
import io.ralbetia.Ralbetia
import io.ralbetia.padamvx.bookingsearch.autocomplete.SearchAutocompleteActivity
import io.ralbetia.services.RequestType
import io.ralbetia.services.TimeRestrictionType
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * Activité sans contenu qui gère le démarrage via une URI.
 */
class DeeplinkDispatcher : BaseActivity(requireLogin = true, requireDataLoad = false) {

    override val name = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Signed out: the base has sent the user to sign in first
        if (isFinishing) return

        var dispatched = true //Found a valid route?

        //1er cas, la requête provient d'un écran interne (données dans les extras de l'activité)
        val innerPath = (getExtrasMap())?.get("extra-deeplink-path") as? String
        if (null != innerPath && !innerPath.isEmpty()) {
            dispatched = true

            val extras = getExtrasMap()

            if (extras != null) {
                val path = extras.get("extra-deeplink-path") as? String
                if (null != path) {
                    // An unknown path falls back to HOME rather than being rejected, so it still
                    // dispatches as a home link.
                    val route: DeeplinkRoute =
                        DeeplinkRoute.values().firstOrNull { it.path == path } ?: DeeplinkRoute.HOME
                    val data: HashMap<String, Any?>? =
                        getExtrasMap()?.get("extra-deeplink-data") as? HashMap<String, Any?>

                    dispatchDeeplink(route, data)
                } else {
                    dispatched = false
                }

                if (!dispatched) {
                    Navigator.launchDefault(this)
                }
            }
            // Returning here keeps the URI case below from running for an in-app request, whatever
            // the dispatch did.
            return
        }

        //2eme cas, la requête contient une Uri (cas classique)
        val uri = intent.data
        if (null != uri && null != uri.scheme) {
            // A URI without path segments has no last segment, so its host is used as the route
            // path instead. When segments exist, only the last one is matched against the routes.
            val deeplinkPath = uri.lastPathSegment ?: uri.host
            var route: DeeplinkRoute = DeeplinkRoute.HOME

            if (deeplinkPath != null) {
                route = DeeplinkRoute.values().firstOrNull { it.path == deeplinkPath } ?: DeeplinkRoute.HOME
            }
            val data = HashMap<String, Any?>()
            val queryNames = uri.queryParameterNames
            // Each query name maps to its first value. A link without a query passes null data,
            // and every route answers null data with the default screen.
            for (s in queryNames) {
                if (null != s) {
                    data.put(s, uri.getQueryParameter(s))
                }
            }

            dispatchDeeplink(route, if (data.isEmpty()) null else data)
        } else {
            //Invalid deeplink request
            dispatched = false
        }

        // Reached only for an intent with no URI or no scheme, because a URI request has already
        // navigated inside dispatchDeeplink.
        if (!dispatched) {
            Navigator.launchDefault(this)
        }
    }

    /**
     * Returns a one-entry map, or null when value is null, so the result can be passed straight on
     * as optional data.
     */
    fun mapOfNonNull(key: String, value: Any?): HashMap<String, Any?>? {
        var map: HashMap<String, Any?>? = null
        if (value != null) {
            map = HashMap()
            map.put(key, value)
        }
        return map
    }

    /**
     * dispatched starts true, and each branch that navigates by itself sets it false; if it is
     * still true at the end, the default screen opens. The asynchronous branches navigate from
     * their callbacks, after this method has returned.
     */
    fun dispatchDeeplink(route: DeeplinkRoute, data: HashMap<String, Any?>?) {
        //TODO : check data for valid datamodel instead of checking in specific part
        var dispatched: Boolean = true
        when (route) {
            // HOME with null data, or with data that fits neither case below, ends on the default
            // screen.
            DeeplinkRoute.HOME -> {
                //Comportement sans affichage de résultat lorsque tous les paramètres sont fournis (départ+arrivée)
                if (data != null) {
                    var isFullDataRequest = false;
                    // Worked bound: if the route lists ten parameters, two to eight entries
                    // qualify. A full request then needs both addresses, or all four coordinates
                    // parsing as numbers.
                    if (data.size >= 2 && data.size <= route.paramList!!.size - 2) {
                        val departureAddress = data.get("departure_address") as? String
                        val arrivalAddress = data.get("destination_address") as? String
                        val departureLat = data.get("departure_latitude") as? String
                        val departureLon = data.get("departure_longitude") as? String
                        val arrivalLat = data.get("destination_latitude") as? String
                        val arrivalLon = data.get("destination_longitude") as? String
                        isFullDataRequest =
                                (ViewUtils.isNotNullOrEmpty(departureAddress) && ViewUtils.isNotNullOrEmpty(arrivalAddress)) ||
                                        (departureLat?.toDoubleOrNull() != null && departureLon?.toDoubleOrNull() != null &&
                                                arrivalLat?.toDoubleOrNull() != null && arrivalLon?.toDoubleOrNull() != null)
                    }
                    if (isFullDataRequest) {
                        val state = BookingState()
                        state.origin = PlaceModel()
                        state.destination = PlaceModel()
                        val departureLat = data.get("departure_latitude") as? String
                        val departureLon = data.get("departure_longitude") as? String
                        val arrivalLat = data.get("destination_latitude") as? String
                        val arrivalLon = data.get("destination_longitude") as? String
                        // Coordinates take precedence, so when all four parse, the addresses are
                        // not geocoded even if present.
                        if (departureLat?.toDoubleOrNull() != null && departureLon?.toDoubleOrNull() != null &&
                            arrivalLat?.toDoubleOrNull() != null && arrivalLon?.toDoubleOrNull() != null
                        ) {
                            val departureDisplayName =
                                data.get("departure_display_name") as? String
                            val arrivalDisplayName =
                                data.get("arrival_display_name") as? String
                            // The place id is "lat&lon", e.g. "48.85&2.35".
                            state.origin!!.getPosition().latitude = departureLat!!.toDouble()
                            state.origin!!.getPosition().longitude = departureLon!!.toDouble()
                            state.origin!!.getPosition().placeId =
                                "$departureLat" + "&" + "$departureLon"
                            if (null != departureDisplayName) state.origin!!.getPosition().name =
                                departureDisplayName
                            state.destination!!.getPosition().latitude = arrivalLat!!.toDouble()
                            state.destination!!.getPosition().longitude = arrivalLon!!.toDouble()
                            state.destination!!.getPosition().placeId =
                                "$arrivalLat" + "&" + "$arrivalLon"
                            if (null != arrivalDisplayName) state.destination!!.getPosition().name =
                                arrivalDisplayName

                            // Called directly here because no lookup is pending, so places, times
                            // and seats reach the search at once.
                            applyRequestedTimes(state, data)

                        } else {
                            val departureAddress =
                                data.get("departure_address") as? String
                            val arrivalAddress =
                                data.get("destination_address") as? String
                            // Nombre d'adresses géocodées, partagé entre départ et arrivée
                            var resolvedCount = 0
                            // Each geocode answers through one of two callbacks. The first only
                            // keeps the address text as the place name, and the second also stores
                            // the address and the coordinates, cast to Double. Either callback
                            // raises the shared resolvedCount, and the answer that brings it to 2
                            // runs applyRequestedTimes, so the search is set only once both places
                            // have answered.
                            Analytics.getGeocodingClient().geocode(
                                departureAddress!!,
                                {
                                    state.origin!!.getPosition().name = departureAddress
                                    resolvedCount++
                                    if (resolvedCount == 2) applyRequestedTimes(state, data)
                                },
                                { lat, lng ->
                                    state.origin!!.getPosition().address = departureAddress
                                    state.origin!!.getPosition().latitude = lat as Double
                                    state.origin!!.getPosition().longitude = lng as Double
                                    resolvedCount++
                                    if (resolvedCount == 2) applyRequestedTimes(state, data)
                                }
                            )
                            Analytics.getGeocodingClient().geocode(
                                arrivalAddress!!,
                                {
                                    state.destination!!.getPosition().name = arrivalAddress
                                    resolvedCount++
                                    if (resolvedCount == 2) applyRequestedTimes(state, data)
                                },
                                { lat, lng ->
                                    state.destination!!.getPosition().address = arrivalAddress
                                    state.destination!!.getPosition().latitude = lat as Double
                                    state.destination!!.getPosition().longitude = lng as Double
                                    resolvedCount++
                                    if (resolvedCount == 2) applyRequestedTimes(state, data)
                                }
                            )
                        }
                        // launchTarget runs as soon as the lookups have started, with only the
                        // entries named in the route's parameter list.
                        dispatched = false
                        launchTarget(route, filterByParamList(route, data))
                    }
                    //Requête et proposition fournies : chargement de la recherche
                    if (data.size == 2 && hasRequestAndProposition(data)) {
                        fetchSearchRequest(route, data)
                        dispatched = false
                    }
                }
            }
            DeeplinkRoute.RIDE_DETAILS -> {
                //Check for valid data
                if (data != null && data.size == route.paramList!!.size && hasRequestAndProposition(data)) {
                    fetchSearchRequest(route, data)
                    dispatched = false
                }
            }
            DeeplinkRoute.RESET_PASSWORD -> {
                //Reset password
                if (data != null && data.size == route.paramList!!.size) {
                    launchTarget(route, filterByParamList(route, data))
                    dispatched = false
                }
            }
            DeeplinkRoute.BOOKING, DeeplinkRoute.RESERVATION -> {
                if (data != null) {
                    // Exactly one entry is expected. booking_id wins over reservation_id, and a
                    // non-numeric id opens the default screen.
                    if (data.size == 1) {
                        var id = data.get("booking_id") as? String
                        val reservationId = data.get("reservation_id") as? String
                        if (id == null) {
                            id = reservationId
                        }
                        // toIntOrNull turns "42" into 42 and "4x" into null, and a null id stays
                        // null.
                        val bookingId: Int? = id?.toIntOrNull()
                        if (bookingId != null) {
                            // dispatched is still true whenever this runs, so a non-null result
                            // opens the target and null opens the default screen.
                            val onResult = { result: HashMap<String, Any?>? ->
                                if (dispatched && result != null) launchTarget(route, result)
                                else Navigator.launchDefault(this)
                            }
                            var booking: Any? = null
                            Analytics.getApiRequests().getNextBookings(
                                0,
                                { bookings ->
                                    // The link's booking among the next ones, handed on as the ride screen reads it
                                    booking = (bookings as List<*>).firstOrNull { (it as Trip3).id == bookingId }
                                    // The id travels on as an Int and the matching Trip3 as its
                                    // JSON text; with no match, the result is null.
                                    onResult(if (booking != null) hashMapOf<String, Any?>("booking_id" to bookingId, "extra-booking" to (booking as Trip3).json.toString()) else null)
                                },
                                { _, _ ->
                                    booking = null
                                    onResult(null)
                                }
                            )
                            // The answer opens the target, or the default screen.
                            return
                        }
                    }
                }
            }
            else -> {

            }
        }
        if (dispatched) {
            Navigator.launchDefault(this)
        }
    }

    /**
     * Posts both ids to "get-search-request". Any non-null response opens the route's target with
     * only proposition_id as data, and an error opens the default screen. Nothing happens when
     * either id is missing, which is why both callers check hasRequestAndProposition before
     * calling.
     */
    fun fetchSearchRequest(route: DeeplinkRoute, data: HashMap<String, Any?>) {
        val onResult = { result: HashMap<String, Any?>? ->
            if (result != null) launchTarget(route, result) else Navigator.launchDefault(this)
        }
        var searchRequest: Any? = null

        val searchRequestId = data.get("request_id") as? String
        val customerPopositionId = data.get("proposition_id") as? String
        if (hasRequestAndProposition(data)) {
            val body = HashMap<String, Any>()
            body.put("search_request_id", searchRequestId!!)
            body.put("customer_proposition_id", customerPopositionId!!)
            Analytics.getApiRequests().request(
                HttpMethod.POST,
                "get-search-request",
                null,
                body,
                false,
                { response ->
                    searchRequest = response
                    onResult(if (searchRequest != null) hashMapOf<String, Any?>("proposition_id" to customerPopositionId) else null)
                },
                { _, _, _ ->
                    searchRequest = null
                    onResult(null)
                }
            )
        }
    }

    /** Opens the target with the data that a route's request found. */
    fun dispatchResults(route: DeeplinkRoute, results: HashMap<*, *>) {
        // Neither keys nor values are checked by this cast, so the map reaches launchTarget as it
        // is.
        @Suppress("UNCHECKED_CAST")
        launchTarget(route, results as HashMap<String, Any?>)
    }

    /**
     * Wraps the data together with the route's path and login requirement. When the data is null
     * or empty, the target is launched with no extras at all.
     */
    fun launchTarget(route: DeeplinkRoute, data: HashMap<String, Any?>?) {
        val target = ScreenRegistry.deeplinkTarget
        var extras: HashMap<String, Any?>? = null
        if (data != null && !data.isEmpty()) {
            extras = HashMap()
            extras.put("extra-deeplink-path", route.path)
            extras.put("extra-deeplink-required_login", route.requireLogin)
            extras.put("extra-deeplink-data", data)
        }
        Navigator.launch(this, target, extras)
    }

    companion object {

        /** The intent that opens data (a deeplink's "extra-deeplink-*" entries) from outside a screen. */
        @JvmStatic
        fun generateDeeplinkIntent(context: Context, data: HashMap<String, Any>): Intent =
            Intent(context, DeeplinkDispatcher::class.java)
                .putExtra(ActivityNode.EXTRA_HASHMAP, data)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        /**
         * Applique au state les places et horaires demandés (départ, ou à défaut arrivée) puis
         * le transmet au contrôleur de recherche.
         */
        @JvmStatic
        fun applyRequestedTimes(state: BookingState, data: HashMap<String, Any?>) {
            // seats is kept for the SDK search below, so the state and requestedStandardSeats are
            // either both set or both left alone.
            val seats = (data.get("requested_seats") as? String)?.toIntOrNull()
            if (seats != null) {
                // A non-numeric seat count is ignored.
                state.setRequestedSeats(seats)
            }
            val departureTime = data.get("requested_departure_time") as? String
            // The arrival branch runs when the departure time is absent, and also when it matches
            // none of the patterns. In that case the try block ends on a null date?.let, which
            // makes the whole let null and triggers the elvis.
            departureTime?.let { time ->
                try {
                    val timeZone = TimeZone.getTimeZone("UTC")
                    var date: Date? = null
                    // Patterns are tried in order and the first one that parses wins: a failure
                    // continues to the next pattern, and break stops after a success. If none
                    // parses, date stays null and the state keeps no requested time.
                    for (pattern in arrayListOf(
                        "yyyy-MM-dd'T'HH:mm:ssZZZZZ",
                        "yyyy-MM-dd'T'HH:mm:ss.SSSSSSZZZZZ",
                        "yyyy-MM-dd'T'HH:mm:ssZZZZZ",
                        "yyyy-MM-dd'T'HH:mm:ss'Z'"
                    )) {
                        try {
                            val format = SimpleDateFormat(pattern)
                            format.timeZone = timeZone
                            date = format.parse(time)
                        } catch (e: ParseException) {
                            continue
                        }
                        break
                    }
                    date?.let {
                        state.dates = listOf(it)
                        state.nextAction = TimeSearchMode.DATE
                        // A departure time sets the phase to DEPARTURE and the next action to
                        // DATE, and the arrival branch below sets ARRIVAL the same way.
                        state.phase = TimeRestriction.DEPARTURE
                    }
                } catch (e: ParseException) {
                }
            } ?: run {
                val arrivalTime = data.get("requested_arrival_time") as? String
                if (arrivalTime != null) {
                    try {
                        val timeZone = TimeZone.getTimeZone("UTC")
                        var date: Date? = null
                        for (pattern in arrayListOf(
                            "yyyy-MM-dd'T'HH:mm:ssZZZZZ",
                            "yyyy-MM-dd'T'HH:mm:ss.SSSSSSZZZZZ",
                            "yyyy-MM-dd'T'HH:mm:ssZZZZZ",
                            "yyyy-MM-dd'T'HH:mm:ss'Z'"
                        )) {
                            try {
                                val format = SimpleDateFormat(pattern)
                                format.timeZone = timeZone
                                date = format.parse(arrivalTime)
                            } catch (e: ParseException) {
                                continue
                            }
                            break
                        }
                        if (date != null) {
                            state.dates = listOf(date!!)
                            state.nextAction = TimeSearchMode.DATE
                            state.phase = TimeRestriction.ARRIVAL
                        }
                    } catch (e: ParseException) {
                    }
                }
            }
            // The controller gets the state even when no time or seats were found.
            Analytics.getSearchController().selection = state
            Analytics.getSearchController().updateState()
            // The home map shows the SDK's search: the link's places, seats and time go there too
            Ralbetia.bookingSearchService.search.apply {
                if (seats != null) requestedStandardSeats = seats.toInt()
                // Takes the first of state.dates, which is the parsed time when one was set above.
                dateTime = state.dates.first()
                // Both conversions match enum constants by name, so TimeRestrictionType and
                // RequestType need constants named like those of TimeRestriction and
                // TimeSearchMode; otherwise valueOf throws IllegalArgumentException.
                timeRestriction = TimeRestrictionType.valueOf(state.phase.name)
                requestType = RequestType.valueOf(state.nextAction.name)
            }
            // A null origin or destination is passed on as null rather than converted.
            Ralbetia.bookingSearchService.setSearch(state.origin?.let { SearchAutocompleteActivity.toLocationPosition(it) },
                state.destination?.let { SearchAutocompleteActivity.toLocationPosition(it) })
        }

        @JvmStatic
        fun hasRequestAndProposition(data: HashMap<String, Any?>): Boolean {
            val requestId = data.get("request_id") as? String
            val propositionId = data.get("proposition_id") as? String
            // Both ids must be non-empty strings; a value of any other type counts as missing.
            return ViewUtils.isNotNullOrEmpty(requestId) && ViewUtils.isNotNullOrEmpty(propositionId)
        }

        // Ne garde que les entrées dont la clé fait partie des paramètres de la route
        @JvmStatic
        fun filterByParamList(route: DeeplinkRoute, data: HashMap<String, Any?>): HashMap<String, Any?> {
            // Each entry is compared with every parameter name. For example, data with keys a, b
            // and c and parameters a and c gives a map with a and c. Empty data gives an empty
            // map, never null.
            val result = HashMap<String, Any?>()
            if (!data.isEmpty()) {
                for (entry in data.entries) {
                    val size = route.paramList!!.size
                    for (i in 0 until size) {
                        if (entry.key == route.paramList!!.get(i)) {
                            result.put(entry.key, entry.value!!)
                        }
                    }
                }
            }
            return result
        }
    }
}
