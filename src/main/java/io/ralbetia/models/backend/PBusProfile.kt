/*
 * Reads a bus and its driver from JSON. Missing text fields become empty strings, and the nested
 * driver object becomes a PDriverInfo. Both classes can be rebuilt from a Parcel through jsonOf,
 * and each has its own CREATOR.
 */
package io.ralbetia.models.backend

import android.os.Parcel
import android.os.Parcelable
import io.ralbetia.models.frontend.PJSONModel
import io.ralbetia.models.frontend.read
import org.json.JSONObject

/**
 * The bus of a ride and its driver.
 */
class PBusProfile(json: JSONObject = JSONObject()) : PJSONModel(json) {
    var brand: String = read("brand", JSONObject::getString) ?: ""
    var model: String = read("model", JSONObject::getString) ?: ""
    var color: String = read("color", JSONObject::getString) ?: ""
    var plate: String = read("plate", JSONObject::getString) ?: ""
    /**
     * Null when the read of "driver" gives nothing; otherwise the nested object is parsed as a
     * PDriverInfo.
     */
    var driverInfo: PDriverInfo? = read("driver", JSONObject::getJSONObject)?.let { PDriverInfo(it) }

    /**
     * Driver part of the profile: only the first name and the phone number are read, each falling
     * back to an empty string.
     */
    class PDriverInfo(json: JSONObject = JSONObject()) : PJSONModel(json) {
        var firstName: String = read("first_name", JSONObject::getString) ?: ""
        var phoneNumber: String = read("phone_number", JSONObject::getString) ?: ""

        /**
         * Parcel route for the nested driver, separate from the bus's own parcel constructor.
         */
        constructor(parcel: Parcel) : this(jsonOf(parcel))

        companion object CREATOR : Parcelable.Creator<PDriverInfo> {
            override fun createFromParcel(parcel: Parcel): PDriverInfo = PDriverInfo(parcel)

            override fun newArray(size: Int): Array<PDriverInfo?> = arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this(jsonOf(parcel))

    /**
     * CREATOR for the bus profile itself; the nested PDriverInfo has its own.
     */
    companion object CREATOR : Parcelable.Creator<PBusProfile> {
        override fun createFromParcel(parcel: Parcel): PBusProfile = PBusProfile(parcel)

        override fun newArray(size: Int): Array<PBusProfile?> = arrayOfNulls(size)
    }
}
