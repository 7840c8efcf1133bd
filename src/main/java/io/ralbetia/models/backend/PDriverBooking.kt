/*
 * A driver booking that reads no fields of its own. The parcel constructor rebuilds it from
 * jsonOf(parcel), and CREATOR lets Android recreate it from a Parcel.
 */
package io.ralbetia.models.backend

import android.os.Parcel
import android.os.Parcelable
import io.ralbetia.models.frontend.PJSONModel
import io.ralbetia.models.frontend.read
import org.json.JSONObject

/**
 * A driver-space object, kept as the backend sent it.
 */
class PDriverBooking(json: JSONObject = JSONObject()) : PJSONModel(json) {

    constructor(parcel: Parcel) : this(jsonOf(parcel))

    companion object CREATOR : Parcelable.Creator<PDriverBooking> {
        override fun createFromParcel(parcel: Parcel): PDriverBooking = PDriverBooking(parcel)

        override fun newArray(size: Int): Array<PDriverBooking?> = arrayOfNulls(size)
    }
}
