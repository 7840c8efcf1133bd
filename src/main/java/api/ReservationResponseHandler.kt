/*
 * Turns a JSON server response into model objects and hands them to a four-argument callback, with
 * the shape chosen by kind. Kind 0 reads a user profile (customer, last reservation to rate,
 * favorites, popup, sponsor-code offer, territories, optional discount profiles) and delivers
 * (popup, customer, address book, territories). Any other kind reads a reservation answer and
 * delivers (request, standard ride, proposed times, message).
 */
package api

import app.model.AddressBook
import app.model.Customer
import app.model.Discount
import app.model.InAppMessage
import app.model.Offer
import app.model.PromoType
import app.model.Ride
import app.model.RideRequest
import app.model.Trip3
import app.payment2.Territory
import callback.QuadFunction
import enums.EnumUtils
import org.json.JSONException
import org.json.JSONObject
import views.ViewUtils
import kotlin.jvm.internal.Lambda

class ReservationResponseHandler(val callback: QuadFunction<Any?, Any?, Any?, Any?, Unit>, val kind: Int) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(p1: Any?) = parseResponse(p1 as JSONObject)

    fun parseResponse(response: JSONObject) {
        when (kind) {
            0 -> {
                // Optional sections that isNullValue flags become null; user and
                // territory_parameters are read unconditionally, so if either is missing org.json
                // throws before the callback runs.
                val lastReservationJson = if (ViewUtils.isNullValue(response, "last_reservation_to_rate")) null else response.getJSONObject("last_reservation_to_rate")
                val userJson = response.getJSONObject("user")
                val favoriteJson = if (ViewUtils.isNullValue(response, "favorite")) null else response.getJSONObject("favorite")
                val popupJson = if (ViewUtils.isNullValue(response, "popup")) null else response.getJSONObject("popup")
                val sponsorCodeJson = if (ViewUtils.isNullValue(response, "sponsor_code")) null else response.getJSONObject("sponsor_code")
                // Each entry in locals must be a JSONObject, or the cast fails.
                val territoryJsonArray = response.getJSONObject("territory_parameters").getJSONArray("locals")

                val territories = ArrayList<Territory>()
                for (i in 0 until territoryJsonArray.length()) {
                    territories.add(Territory(territoryJsonArray.get(i) as JSONObject))
                }

                val popup = if (popupJson != null) InAppMessage(popupJson) else null

                // The customer also gets the favorites, referral offer and discount profiles set
                // below, so the callback's customer and addressBook arguments share one favorites
                // object.
                val customer = Customer(userJson).also {
                    it.lastReservation = if (lastReservationJson != null) Trip3(lastReservationJson) else null
                }

                val addressBook = if (favoriteJson != null) AddressBook(favoriteJson) else null
                customer.favorites = addressBook

                // Defaults are assigned before parsing, so an exception partway through still
                // leaves every field populated.
                val promoCode = if (sponsorCodeJson != null) {
                    val offer = Offer()
                    offer.errors = HashMap<Any?, Any?>()
                    offer.json = JSONObject()
                    offer.id = -1
                    offer.name = ""
                    offer.promoType = PromoType.PERCENTAGE
                    offer.amount = -1.0
                    // Each field keeps its default when missing; parse errors are recorded per key
                    try {
                        offer.json = sponsorCodeJson
                        val id = try {
                            if (!sponsorCodeJson.isNull("id")) sponsorCodeJson.getInt("id") else null
                        } catch (e: JSONException) {
                            offer.errors.put("id", e.toString())
                            null
                        }
                        offer.id = id ?: -1
                        val name = try {
                            // offer.json was just set to sponsorCodeJson, so this null check reads
                            // the same object as the getter.
                            if (!offer.json.isNull("name")) sponsorCodeJson.getString("name") else null
                        } catch (e: JSONException) {
                            offer.errors.put("name", e.toString())
                            null
                        }
                        offer.name = name ?: ""
                        val promoTypes = PromoType.values()
                        val promoType = try {
                            if (!offer.json.isNull("promo_type")) sponsorCodeJson.getString("promo_type") else null
                        } catch (e: JSONException) {
                            offer.errors.put("promo_type", e.toString())
                            null
                        }
                        // A missing promo_type falls back to the name PERCENTAGE, matching the
                        // preset default.
                        offer.promoType = EnumUtils.findByName(promoTypes, promoType ?: "PERCENTAGE") as PromoType
                        val amount = try {
                            if (!offer.json.isNull("amount")) sponsorCodeJson.getDouble("amount") else null
                        } catch (e: JSONException) {
                            offer.errors.put("amount", e.toString())
                            null
                        }
                        // Example: an absent amount gives -1.0; amount "abc" makes getDouble
                        // throw, records the exception text under amount, and also gives -1.0.
                        offer.amount = amount ?: -1.0
                        val usageCounter = try {
                            if (!offer.json.isNull("usage_counter")) sponsorCodeJson.getInt("usage_counter") else null
                        } catch (e: JSONException) {
                            offer.errors.put("usage_counter", e.toString())
                            null
                        }
                        offer.usageCounter = usageCounter ?: 0
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    offer
                } else null
                customer.referral = promoCode

                // Without this key, discountProfiles is left untouched rather than set to an empty
                // list.
                if (response.has("available_discount_profiles")) {
                    val discountProfilesJsonArray = response.getJSONArray("available_discount_profiles")
                    val discountProfiles = ArrayList<Discount>()
                    for (i in 0 until discountProfilesJsonArray.length()) {
                        discountProfiles.add(Discount(discountProfilesJsonArray.get(i) as JSONObject))
                    }
                    customer.discountProfiles = discountProfiles
                }

                // The popup and address book may be null; territories may be empty.
                callback.invoke(popup, customer, addressBook, territories)
            }
            else -> {
                // Here message, reservation_info, standard_node and proposed_datetimes are all
                // required; the proposed times are read from inside reservation_info, not from the
                // top-level response.
                val message = response.getString("message")
                val reservationJson = response.getJSONObject("reservation_info")
                val reservationRequest = RideRequest(reservationJson)
                val rideJson = response.getJSONObject("standard_node")
                val ride = Ride(rideJson)
                val proposedDatetimesJsonArray = reservationJson.getJSONArray("proposed_datetimes")
                val proposedTimes = ArrayList<Ride>()
                // Each proposed datetime object is parsed as a full Ride and kept in server order.
                for (i in 0 until proposedDatetimesJsonArray.length()) {
                    proposedTimes.add(Ride(proposedDatetimesJsonArray.get(i) as JSONObject))
                }
                callback.invoke(reservationRequest, ride, proposedTimes, message)
            }
        }
    }
}
