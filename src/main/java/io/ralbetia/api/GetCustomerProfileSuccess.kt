/*
 * Turns a customer-profile response object into model objects and hands them to the success
 * callback in one call. The keys "last_reservation_to_rate", "favorite", "popup" and
 * "sponsor_code" are read only when hasNullValue is false for them; otherwise they become null.
 * "user" and "territory_parameters" are read unconditionally, so getJSONObject throws if either is
 * missing. A PCustomer is built from "user" and given the booking to rate, the favorites and the
 * referral code before the callback runs.
 */
package io.ralbetia.api

import io.ralbetia.api.ralbetiaAPICallBuilder.hasNullValue
import io.ralbetia.models.backend.PBooking
import io.ralbetia.models.backend.PCustomer
import io.ralbetia.models.backend.PFavorites
import io.ralbetia.models.backend.PPopup
import io.ralbetia.models.backend.PReferralCode
import io.ralbetia.models.backend.parameters.PTerritoryParameters

import org.json.JSONObject

internal class GetCustomerProfileSuccess(private val success: (popup: PPopup?, customer: PCustomer,
                                                               favorites: PFavorites?, territoryParams : ArrayList<PTerritoryParameters>) -> Unit)
    : (JSONObject) -> Unit {
    override fun invoke(jsonResponse: JSONObject) {
        val lastReservationToRateJSON =
            if (hasNullValue(jsonResponse, "last_reservation_to_rate")) {
                null
            } else {
                jsonResponse.getJSONObject("last_reservation_to_rate")
            }
        val referralCodeParser = null
        val userParser = jsonResponse.getJSONObject("user")
        val favoriteParser =
            if (hasNullValue(jsonResponse, "favorite")) {
                null
            } else {
                jsonResponse.getJSONObject("favorite")
            }
        val popupParser =
            if (hasNullValue(jsonResponse, "popup")) {
                null
            } else {
                jsonResponse.getJSONObject("popup")
            }
        val referralCodeJSON =
            if (hasNullValue(jsonResponse, "sponsor_code")) {
                null
            } else {
                jsonResponse.getJSONObject("sponsor_code")
            }
        // The "locals" array inside this object must also be present, or getJSONArray throws.
        val territoryParameters = jsonResponse.getJSONObject("territory_parameters")

        with (territoryParameters.getJSONArray("locals")) {
            val territoryParametersList = ArrayList<PTerritoryParameters>()
            for (i in 0 until length()) {
                // Each array element is cast to JSONObject, so a non-object element throws
                // ClassCastException.
                territoryParametersList.add(PTerritoryParameters(get(i) as JSONObject))
            }
            // The same favorites instance is set on the customer and handed to the callback
            var customerFavorites: PFavorites? = null
            // Kotlin evaluates arguments left to right, so the apply block below assigns
            // customerFavorites before it is read as the third argument.
            success(popupParser?.let { PPopup(it) }, userParser.let {
                PCustomer(it).apply {
                    lastBookingToRate = lastReservationToRateJSON?.let { PBooking(it) }
                    customerFavorites = favoriteParser?.let { PFavorites(it) }
                    favorites = customerFavorites
                    // When "sponsor_code" is absent, referralCode takes referralCodeParser, which
                    // is null here.
                    referralCode = referralCodeJSON?.let { PReferralCode(it) } ?: referralCodeParser
                }
            }, customerFavorites, territoryParametersList)
        }
    }
}
