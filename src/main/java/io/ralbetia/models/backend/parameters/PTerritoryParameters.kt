/*
 * Turns one territory's parameters into typed sections. territoryKey comes through read, while
 * every section is read with opt calls, so a missing or wrongly typed section becomes an empty
 * object and its defaults apply without any logging. The section classes are Serializable because
 * PJSONModel's default serialization writes these fields too.
 */
package io.ralbetia.models.backend.parameters

import android.os.Parcel
import android.os.Parcelable
import io.ralbetia.models.backend.parameters.PServerParameters.Feature
import io.ralbetia.models.backend.parameters.modules.Modules
import io.ralbetia.models.frontend.PJSONModel
import io.ralbetia.models.frontend.read
import org.json.JSONObject
import java.io.Serializable

/**
 * One territory of get-parameters' "locals": its key, map area, info links, payment, booking and
 * extras settings. A missing section reads as an empty one.
 */
class PTerritoryParameters(json: JSONObject = JSONObject()) : PJSONModel(json) {

    class Geography(json: JSONObject) : Serializable {
        val areaName: String = json.optString("area_name")
        /**
         * Absent values give an empty area name and coordinates of 0.0, 0.0.
         */
        val defaultLat: Double = json.optDouble("default_latitude", 0.0)
        val defaultLng: Double = json.optDouble("default_longitude", 0.0)
    }

    class ZoneInfos(json: JSONObject) : Serializable {
        /**
         * Empty or missing URLs become null.
         */
        val serviceInfoURL: String? = json.optString("service_info_documentation_url").ifEmpty { null }
        val zoneInfoURL: String? = json.optString("busline_info_url").ifEmpty { null }
    }

    class OnBoard(json: JSONObject?) : Serializable {
        val isEnable: Boolean = json?.optBoolean("enabled", false) ?: false
        /**
         * Read from "info_url"; a null object or an empty value gives null.
         */
        val payment_info_url: String? = json?.optString("info_url")?.ifEmpty { null }
    }

    class Referral(json: JSONObject?) : Serializable {
        val isEnable: Boolean = json?.optBoolean("enabled", false) ?: false
        /**
         * Read from sponsor_balance_gift_value; 0.0 when absent.
         */
        val sponsorBalance: Double = json?.optDouble("sponsor_balance_gift_value", 0.0) ?: 0.0
    }

    class PaymentFeatures(json: JSONObject) : Serializable {
        /**
         * Payment as a whole is off unless enabled is true; the sub-features below are read
         * without regard to this flag.
         */
        val isEnable: Boolean = json.optBoolean("enabled", false)
        val onBoard = OnBoard(json.optJSONObject("onboard"))
        val credit = Feature(json.optJSONObject("credit"))
        /**
         * Uses the "stripe" object when present, else "payzone"; with neither, the card feature is
         * off.
         */
        val creditCard = Feature(json.optJSONObject("stripe") ?: json.optJSONObject("payzone"))
        val promoCode = Feature(json.optJSONObject("promocode"))
        val referral = Referral(json.optJSONObject("referral"))
    }

    class BookingFeatures(json: JSONObject) : Serializable {
        /**
         * max_bookable_dates and max_seats default to 0 when absent.
         */
        val maxBookingDay: Int = json.optInt("max_bookable_dates", 0)
        val maxSeatsInBus: Int = json.optInt("max_seats", 0)
        val multidate = Feature(json.optJSONObject("multidate"))
    }

    var territoryKey: String? = read("territory_key", JSONObject::getString)
    val geography = Geography(json.optJSONObject("geography") ?: JSONObject())
    val zoneInfos = ZoneInfos(json.optJSONObject("zone_infos") ?: JSONObject())
    val paymentFeatures = PaymentFeatures(json.optJSONObject("payment") ?: JSONObject())
    val bookingFeatures = BookingFeatures(json.optJSONObject("booking") ?: JSONObject())
    /**
     * Null when no extras object is sent, and each module inside is null when absent too.
     */
    val extras: Modules? = json.optJSONObject("extras")?.let { Modules(it) }

    /**
     * True when territory_key was missing, JSON null or unreadable.
     */
    val isTerritoryKeyNull: Boolean
        get() = territoryKey == null

    constructor(parcel: Parcel) : this(jsonOf(parcel))

    companion object CREATOR : Parcelable.Creator<PTerritoryParameters> {
        override fun createFromParcel(parcel: Parcel): PTerritoryParameters = PTerritoryParameters(parcel)

        override fun newArray(size: Int): Array<PTerritoryParameters?> = arrayOfNulls(size)
    }
}
