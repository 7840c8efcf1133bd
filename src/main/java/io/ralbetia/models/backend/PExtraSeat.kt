/*
 * Reads the requested access-seat and bike-seat counts from JSON.
 */
package io.ralbetia.models.backend

import android.os.Parcel
import android.os.Parcelable
import io.ralbetia.models.frontend.PJSONModel
import io.ralbetia.models.frontend.read
import org.json.JSONObject

/**
 * Seats of one kind (access or bike) requested with a booking; -1 when not set.
 */
class PExtraSeat(json: JSONObject = JSONObject()) : PJSONModel(json) {
    /**
     * -1 when the read gives nothing, which keeps an unset count apart from a request for 0 seats.
     */
    var requestedAccessSeats: Int = read("requested_access_seats", JSONObject::getInt) ?: -1
    /**
     * Same -1 fallback as the access seats.
     */
    var requestedBikeSeats: Int = read("requested_bike_seats", JSONObject::getInt) ?: -1

    constructor(parcel: Parcel) : this(jsonOf(parcel))

    companion object CREATOR : Parcelable.Creator<PExtraSeat> {
        override fun createFromParcel(parcel: Parcel): PExtraSeat = PExtraSeat(parcel)

        override fun newArray(size: Int): Array<PExtraSeat?> = arrayOfNulls(size)
    }
}
