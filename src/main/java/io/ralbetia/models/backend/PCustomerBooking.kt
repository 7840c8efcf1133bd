/*
 * A customer booking that reads no fields of its own. The parcel constructor rebuilds it from
 * jsonOf(parcel), and CREATOR lets Android recreate it from a Parcel.
 */
package io.ralbetia.models.backend

import android.os.Parcel
import android.os.Parcelable
import io.ralbetia.models.frontend.PJSONModel
import io.ralbetia.models.frontend.read
import org.json.JSONObject

/**
 * A customer's search request to be booked, known by its id.
 */
class PCustomerBooking(json: JSONObject = JSONObject()) : PJSONModel(json) {

    constructor(parcel: Parcel) : this(jsonOf(parcel))

    companion object CREATOR : Parcelable.Creator<PCustomerBooking> {
        override fun createFromParcel(parcel: Parcel): PCustomerBooking = PCustomerBooking(parcel)

        override fun newArray(size: Int): Array<PCustomerBooking?> = arrayOfNulls(size)
    }
}
