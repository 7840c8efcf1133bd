/*
 * Reads a driver profile from JSON into PUser fields. driverId falls back to -1 and each text
 * field to an empty string, and the parcel constructor rebuilds the profile through jsonOf and
 * runs these reads again.
 */
package io.ralbetia.models.backend

import android.os.Parcel
import android.os.Parcelable
import io.ralbetia.models.frontend.PJSONModel
import io.ralbetia.models.frontend.read
import io.ralbetia.models.frontend.PUser
import org.json.JSONObject

/**
 * A signed-in driver's profile.
 */
class PDriver(json: JSONObject = JSONObject()) : PJSONModel(json), PUser {
    var driverId: Int = read("driver_id", JSONObject::getInt) ?: -1
    override var firstName: String = read("first_name", JSONObject::getString) ?: ""
    override var lastName: String = read("last_name", JSONObject::getString) ?: ""
    override var email: String = read("email", JSONObject::getString) ?: ""
    var phoneNumber: String = read("phone_number", JSONObject::getString) ?: ""

    constructor(parcel: Parcel) : this(jsonOf(parcel))

    companion object CREATOR : Parcelable.Creator<PDriver> {
        override fun createFromParcel(parcel: Parcel): PDriver = PDriver(parcel)

        override fun newArray(size: Int): Array<PDriver?> = arrayOfNulls(size)
    }
}
