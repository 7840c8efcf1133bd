/*
 * Reads a past trip from JSON and uses, for each end, the type that was sent: a PNode when a stop
 * is given, else a PPosition.
 */
package io.ralbetia.models.backend

import android.os.Parcel
import android.os.Parcelable
import io.ralbetia.models.frontend.PJSONModel
import io.ralbetia.models.frontend.read
import io.ralbetia.services.LocationPosition
import org.json.JSONObject

/**
 * A past trip: from the pickup stop (or departure place) to the drop-off stop (or destination).
 */
class PRideHistory(json: JSONObject = JSONObject()) : PJSONModel(json) {
    /**
     * pickup_node comes first. When it is missing, JSON null or not an object, departure_position
     * is used, and without that an empty PPosition.
     */
    var origin: LocationPosition = read("pickup_node", JSONObject::getJSONObject)?.let { PNode(it) }
        ?: PPosition(read("departure_position", JSONObject::getJSONObject) ?: JSONObject())
    var destination: LocationPosition = read("dropoff_node", JSONObject::getJSONObject)?.let { PNode(it) }
        ?: PPosition(read("destination_position", JSONObject::getJSONObject) ?: JSONObject())

    constructor(parcel: Parcel) : this(jsonOf(parcel))

    companion object CREATOR : Parcelable.Creator<PRideHistory> {
        override fun createFromParcel(parcel: Parcel): PRideHistory = PRideHistory(parcel)

        override fun newArray(size: Int): Array<PRideHistory?> = arrayOfNulls(size)
    }
}
