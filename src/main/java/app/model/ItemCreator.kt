/*
 * Rebuilds a Trip2 from a Parcel, reading id, origin, destination, departure and arrival dates,
 * cost and legs in a fixed order that must match how the parcel was written, because Parcel values
 * carry no names.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

class ItemCreator : Parcelable.Creator<Trip2> {

    override    fun createFromParcel(source: Parcel): Trip2? {
        var trip = Trip2()
        trip.tripId = source.readInt()
        val origin = source.readParcelable<Location3>(Location3::class.java.classLoader)
        if (origin != null) {
            trip.origin = origin
        }
        val destination = source.readParcelable<Location3>(Location3::class.java.classLoader)
        if (destination != null) {
            trip.destination = destination
        }
        trip.departureDate = source.readSerializable() as Date
        trip.arrivalDate = source.readSerializable() as Date
        trip.cost = source.readInt()
        // A null legs array keeps the Trip2 default; otherwise the legs are copied into a new
        // ArrayList.
        val legs = source.createTypedArray(Leg.CREATOR)
        if (legs != null) {
            trip.legs = ArrayList(legs.toList())
        }
        return trip
    }

    override    fun newArray(size: Int): Array<Trip2?>? {
        return arrayOfNulls(size)
    }
}
