/*
 * Rebuilds a Trip3 from a Parcel, reading values in one fixed order that must match whatever wrote
 * them. It starts from a default Trip3 and overwrites each field as it is read. For most nullable
 * strings and parcelables, a null read leaves the default in place. Dates, however, are cast
 * directly, and userFeedback is assigned even when null. The field-error map is restored from a
 * count followed by key/value string pairs.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import enums.EnumUtils
import org.json.JSONObject
import java.util.Date

class PaymentCreator : Parcelable.Creator<Trip3> {

    override fun createFromParcel(source: Parcel): Trip3 {
        val event = Trip3()

        // Json payload
        val json = source.readString()
        // A null string means no payload was written, so the Trip3's default json is kept.
        if (json != null) {
            event.json = JSONObject(json)
        }

        event.tripId = source.readInt()
        val passengerStatus = source.readString()
        if (passengerStatus != null) {
            // The stored string is mapped back to a PassengerStatus through EnumUtils.fromValue.
            event.passengerStatus = EnumUtils.fromValue(PassengerStatus.values(), passengerStatus)
        }
        event.requestedSeats = source.readInt()
        // Both seat extras are read as SeatRequest: the first read goes to accessExtras and the
        // second to bikeExtras, so the two reads must not be swapped.
        val requestedSeatDim = source.readParcelable<SeatRequest>(SeatRequest::class.java.classLoader)
        if (requestedSeatDim != null) {
            event.accessExtras = requestedSeatDim
        }
        val requestedBikeDim = source.readParcelable<SeatRequest>(SeatRequest::class.java.classLoader)
        if (requestedBikeDim != null) {
            event.bikeExtras = requestedBikeDim
        }
        val pickupNode = source.readParcelable<Location3>(Location3::class.java.classLoader)
        if (pickupNode != null) {
            event.pickupNode = pickupNode
        }
        val pickupTime = source.readString()
        if (pickupTime != null) {
            event.pickupTime = pickupTime
        }
        // Cast without a null check, so the parcel must hold a Date at this position.
        event.pickupDate = source.readSerializable() as Date
        val initialPickupTime = source.readString()
        if (initialPickupTime != null) {
            event.initialPickupTime = initialPickupTime
        }
        event.initialPickupDate = source.readSerializable() as Date
        event.pickupWalkingTime = source.readInt()
        val dropoffNode = source.readParcelable<Location3>(Location3::class.java.classLoader)
        if (dropoffNode != null) {
            event.dropoffNode = dropoffNode
        }
        val dropoffTime = source.readString()
        if (dropoffTime != null) {
            event.dropoffTime = dropoffTime
        }
        event.dropoffDate = source.readSerializable() as Date
        event.dropoffWalkingTime = source.readInt()

        event.proposedPickupDate = source.readSerializable() as Date
        event.proposedDropoffDate = source.readSerializable() as Date

        val status = source.readString()
        if (status != null) {
            // The string is looked up among Currency2.values() and the match is stored in status.
            event.status = EnumUtils.fromValue(Currency2.values(), status)
        }

        // Assigned directly, so a null in the parcel clears userFeedback.
        event.userFeedback = source.readParcelable<TripFeedback>(TripFeedback::class.java.classLoader)
        val departurePosition = source.readParcelable<PlaceModel>(PlaceModel::class.java.classLoader)
        if (departurePosition != null) {
            event.departurePosition = departurePosition
        }
        val destinationPosition = source.readParcelable<PlaceModel>(PlaceModel::class.java.classLoader)
        if (destinationPosition != null) {
            event.destinationPosition = destinationPosition
        }
        // Read with Payment's class loader, matching the Payment parcelable expected at this slot.
        val payment = source.readParcelable<Payment>(Payment::class.java.classLoader)
        if (payment != null) {
            event.payment = payment
        }
        val busProfile = source.readParcelable<Vehicle>(Vehicle::class.java.classLoader)
        if (busProfile != null) {
            event.busProfile = busProfile
        }
        event.durationMinutes = source.readInt()

        // The entry count precedes the pairs; an entry is stored only when both its key and its
        // value read as non-null.
        val count = source.readInt()
        for(i in 0 until count) {
            val key = source.readString()
            if (key != null) {
                val value = source.readString()
                if (value != null) {
                    event.fieldErrors[key] = value
                }
            }
        }

        val comment = source.readString()
        if (comment != null) {
            event.comment = comment
        }



        return event
    }

    /**
     * Required by Parcelable.Creator; returns an array of nulls of the given size.
     */
    override fun newArray(size: Int): Array<Trip3?> {
        return arrayOfNulls(size)
    }
}
