/*
 * Rebuilds a Trip from a parcel by reading its fields one after another in a fixed order, starting
 * from an empty Trip(). Nullable reads keep Trip's defaults, while non-null Date casts require a
 * value, and a trailing counted list of string pairs refills the trip's properties.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import enums.EnumUtils
import org.json.JSONObject
import java.util.Date

class TripCreator : Parcelable.Creator<Trip> {


    /**
     * Each read consumes the next item, so the sequence must match the write order exactly. A
     * swapped pair, such as two ints, shifts every later field.
     */
    override fun createFromParcel(parcel: Parcel): Trip {

        val trip = Trip()
        parcel.readString()?.let {
            // The JSON is parsed again from its text; malformed text makes JSONObject throw
            // JSONException.
            trip.json = JSONObject(it)
        }
        trip.tripId = parcel.readInt()

        parcel.readString()?.let {
            trip.passengerStatus = EnumUtils.fromValue(PassengerStatus.values(), it)
        }

        parcel.readString()?.let {
            trip.initialPickupString = it
        }
        // Casting null to a non-null Date throws, so this time must have been written. Only
        // referencePickupTime below accepts null.
        trip.initialPickupTime = parcel.readSerializable() as Date

        trip.referencePickupString = parcel.readString()
        trip.referencePickupTime = parcel.readSerializable() as Date?
        trip.proposedPickupTime = parcel.readSerializable() as Date
        trip.proposedDropoffTime = parcel.readSerializable() as Date

        trip.pickupWalkingTime = parcel.readInt()
        trip.dropoffWalkingTime = parcel.readInt()

        trip.pickupTimeString = parcel.readString()

        val pickup = parcel.readSerializable() as Date
        trip.pickupTime = pickup

        // The class's own loader is passed so the parcel can find Location3 when unmarshalling.
        parcel.readParcelable<Location3>(Location3::class.java.classLoader)?.let {
            trip.pickupNode = it
        }

        trip.dropoffTimeString = parcel.readString()
        trip.dropoffTime = parcel.readSerializable() as Date
        parcel.readParcelable<Location3>(Location3::class.java.classLoader)?.let {
            trip.dropoffNode = it
        }
        trip.dropoffRemainingTime = parcel.readInt()

        parcel.readParcelable<PlaceModel>(PlaceModel::class.java.classLoader)?.let {
            trip.departurePosition = it
        }

        parcel.readParcelable<PlaceModel>(PlaceModel::class.java.classLoader)?.let {
            trip.destinationPosition = it
        }

        trip.refreshFrequency = parcel.readInt()
        trip.tripMap = parcel.createTypedArrayList(Location3.CREATOR)
        parcel.readString()?.let {
            trip.userMessage = it
        }
        trip.tripDurationSeconds = parcel.readInt()

        trip.driverLocation = parcel.readParcelable<Location2>(Location2::class.java.classLoader)
        trip.busProfile = parcel.readParcelable<Vehicle>(Vehicle::class.java.classLoader)


        // A count followed by key/value string pairs. A count of 0 or less skips the loop, and a
        // pair is stored only when both strings are non-null.
        var numErrorDetails = parcel.readInt()

        for (i in 0..<numErrorDetails) {
            var key = parcel.readString()
            if (key != null) {
                var value = parcel.readString()
                if (value != null) trip.properties.put(key, value)
            }
        }

        return trip
    }

    /**
     * Required by Parcelable.Creator; returns an array of the given size with every slot null.
     */
    override fun newArray(size: Int): Array<Trip?> {
        return arrayOfNulls(size)
    }

}
