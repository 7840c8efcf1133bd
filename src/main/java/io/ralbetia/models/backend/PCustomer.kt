/*
 * Reads a customer profile from JSON into PUser fields. Missing text becomes an empty string, and
 * phone validation becomes false. optInMarket stays null so that unanswered is kept apart from
 * false. Favorites, the booking to rate and the referral code start as null, and the parcel
 * constructor rebuilds the profile through jsonOf.
 */
package io.ralbetia.models.backend

import android.os.Parcel
import android.os.Parcelable
import io.ralbetia.models.frontend.PJSONModel
import io.ralbetia.models.frontend.read
import io.ralbetia.models.frontend.PUser
import org.json.JSONObject

/**
 * A signed-in customer's profile. favorites, lastBookingToRate and referralCode come from other
 * parts of the profile answer and are set after reading.
 */
class PCustomer(json: JSONObject = JSONObject()) : PJSONModel(json), PUser {
    override var firstName: String = read("first_name", JSONObject::getString) ?: ""
    override var lastName: String = read("last_name", JSONObject::getString) ?: ""
    override var email: String = read("email", JSONObject::getString) ?: ""
    var phoneNumber: String = read("phone_number", JSONObject::getString) ?: ""
    var customerNumber: String? = read("customer_number", JSONObject::getString)
    var territoryKey: String? = read("territory_key", JSONObject::getString)
    var isPhoneValidated: Boolean = read("is_phone_validated", JSONObject::getBoolean) ?: false
    var optInMarket: Boolean? = read("opt_in_market", JSONObject::getBoolean)
    /**
     * Falls back to an empty object, so callers can read custom fields without a null check.
     */
    var customFields: JSONObject = read("custom_fields", JSONObject::getJSONObject) ?: JSONObject()
    /**
     * Each element of the array is taken as a JSONObject; a missing array gives an empty list.
     */
    var emergencyContacts: ArrayList<JSONObject> = read("emergency_contacts", JSONObject::getJSONArray)
        ?.let { array -> ArrayList((0 until array.length()).map { array.getJSONObject(it) }) } ?: ArrayList()

    var favorites: PFavorites? = null
    var lastBookingToRate: PBooking? = null
    var referralCode: PReferralCode? = null

    /**
     * The trim drops the space when one name is empty, so a lone first name gives just that name
     * and two empty names give "".
     */
    val fullName: String
        get() = "$firstName $lastName".trim()

    constructor(parcel: Parcel) : this(jsonOf(parcel))

    companion object CREATOR : Parcelable.Creator<PCustomer> {
        override fun createFromParcel(parcel: Parcel): PCustomer = PCustomer(parcel)

        override fun newArray(size: Int): Array<PCustomer?> = arrayOfNulls(size)
    }
}
