/*
 * Reads one proposal from JSON, building both stops as PNode and both times through toDate.
 * tripDuration keeps only whole minutes: pickup 10:00:00 and drop-off 10:45:30 differ by 2,730,000
 * ms, which gives 45. When both times are missing, each becomes now at construction, and the
 * result is 0.
 */
package io.ralbetia.models.backend

import android.os.Parcel
import android.os.Parcelable
import io.ralbetia.models.frontend.PJSONModel
import io.ralbetia.models.frontend.read
import io.ralbetia.models.frontend.toDate
import java.util.Date
import org.json.JSONObject

/**
 * One ride proposed for a search: pickup and drop-off stops and times, walks and price.
 */
class PProposition(json: JSONObject = JSONObject()) : PJSONModel(json) {
    /**
     * A missing node gives a PNode built from an empty object, with id -1 and an empty name.
     */
    var pickupNode: PNode = PNode(read("pickup_node", JSONObject::getJSONObject) ?: JSONObject())
    var dropoffNode: PNode = PNode(read("dropoff_node", JSONObject::getJSONObject) ?: JSONObject())
    var pickupTime: Date = toDate(read("pickup_time", JSONObject::getString) ?: "")
    var dropoffTime: Date = toDate(read("dropoff_time", JSONObject::getString) ?: "")
    var pickupWalkingTime: Int = read("pickup_walking_time", JSONObject::getInt) ?: 0
    var dropoffWalkingTime: Int = read("dropoff_walking_time", JSONObject::getInt) ?: 0
    var price: Double = read("price", JSONObject::getDouble) ?: 0.0

    /**
     * Minutes from pickup to drop-off.
     */
    val tripDuration: Int
        get() = ((dropoffTime.time - pickupTime.time) / 60000).toInt()

    constructor(parcel: Parcel) : this(jsonOf(parcel))

    companion object CREATOR : Parcelable.Creator<PProposition> {
        override fun createFromParcel(parcel: Parcel): PProposition = PProposition(parcel)

        override fun newArray(size: Int): Array<PProposition?> = arrayOfNulls(size)
    }
}
