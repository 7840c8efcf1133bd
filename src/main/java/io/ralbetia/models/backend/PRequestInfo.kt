/*
 * Reads a stored search from JSON. A missing position falls back to a PPosition built from an
 * empty object, with GOOGLE type, an empty name and 0.0 coordinates.
 */
package io.ralbetia.models.backend

import android.os.Parcel
import android.os.Parcelable
import io.ralbetia.models.frontend.PJSONModel
import io.ralbetia.models.frontend.read
import org.json.JSONObject

/**
 * A search request as the backend keeps it: seats and the two places asked for.
 */
class PRequestInfo(json: JSONObject = JSONObject()) : PJSONModel(json) {
    /**
     * -1 marks seats that are missing, JSON null or unreadable as an int; an unreadable value is
     * also logged in errorOnReadable.
     */
    var requestedSeats: Int = read("requested_seats", JSONObject::getInt) ?: -1
    var departurePosition: PPosition = PPosition(read("departure_position", JSONObject::getJSONObject) ?: JSONObject())
    var destinationPosition: PPosition = PPosition(read("destination_position", JSONObject::getJSONObject) ?: JSONObject())

    constructor(parcel: Parcel) : this(jsonOf(parcel))

    companion object CREATOR : Parcelable.Creator<PRequestInfo> {
        override fun createFromParcel(parcel: Parcel): PRequestInfo = PRequestInfo(parcel)

        override fun newArray(size: Int): Array<PRequestInfo?> = arrayOfNulls(size)
    }
}
