/*
 * Models one ride booking built from a backend JSON object and carried between Android components
 * as a Parcelable. The JSON constructor reads each key through private helpers that return null
 * instead of throwing, so missing keys leave field defaults in place and keys that fail to read
 * are logged in errorOnReadable. writeToParcel and the Parcel constructor must list the fields in
 * the same order, since a Parcel has no keys. The pickup and dropoff times are read first, and
 * busDuration is then derived from them. The rating and comment checks look only at userFeedback.
 */
package io.ralbetia.models.backend

import android.os.Parcel
import android.os.Parcelable
import io.ralbetia.models.frontend.PModel
import io.ralbetia.models.frontend.getValue
import io.ralbetia.models.frontend.toDate
import io.ralbetia.utils.getValueIfSetup
import org.joda.time.DateTime
import org.joda.time.Minutes
import org.json.JSONException
import org.json.JSONObject
import java.util.Date

class PBooking: PModel {

    /**
     * The source JSON is kept whole; it goes into the parcel as text and is parsed again on read.
     */
    override var json = JSONObject()
    override var id = -1
    /**
     * Keys are the JSON keys whose values could not be read; values are the text of the
     * JSONException that was thrown.
     */
    override var errorOnReadable: HashMap<String, String> = HashMap()

    /**
     * PassengerStatus
     */
    var passengerStatus = PassengerStatus.INITIAL

    /**
     * Number of requested seats
     */
    var requestedSeats = -1

    /**
     * Number of extra access seat
     */
    var accessExtraSeat = PExtraSeat()

    /**
     * Number of extra bike seat
     */
    var bikeExtraSeat = PExtraSeat()

    /**
     * Number of normal seats
     * requestedSeats - accessExtraSeat - bikeExtraSeat = standardSeat
     */
    var standardSeat: Int = -1
        get() {
            // The setter's value is never used; the getter always derives the count. For example,
            // 4 requested seats with 1 access and 1 bike seat gives 2 standard seats.
            return requestedSeats - accessExtraSeat.requestedAccessSeats.getValueIfSetup() - bikeExtraSeat.requestedBikeSeats.getValueIfSetup()
        }

    /**
     * Pick up node
     */
    var pickupNode = PNode()

    /**
     * Pick up time
     */
    var pickupTime = Date()

    /**
     * First pickup time
     */
    var initialPickupTime = Date()

    /**
     * Pick up waiting time
     */
    var pickupWaitingTime = -1

    /**
     * Drop off node
     */
    var dropoffNode = PNode()

    /**
     * Drop off time
     */
    var dropoffTime = Date()

    /**
     * Drop off waiting time
     */
    var dropoffWaitingTime = -1

    /**
     * Booking Status
     */
    var status = BookingStatus.INITIAL

    /**
     * User feedback on the ride
     */
    var userFeedback: PBookingFeedback? = PBookingFeedback()

    /**
     * Departure position, departure address plus coordinates
     */
    var departurePosition  = PPosition()

    /**
     * Destination position, destination address plus coordinates
     */
    var destinationPosition = PPosition()

    /**
     * Payment
     */
    var payment = PPayment()

    /**
     * Bus Profile
     */
    var busProfile = PBusProfile()

    /**
     * Whole minutes from pickupTime to dropoffTime, set only by the JSON constructor; for example,
     * a 10:00 pickup and a 10:25 dropoff give 25.
     */
    var busDuration = -1

    /**
     * Raw date strings, kept so the original string is still available
     * after its conversion to a Date
     */
    private var pickupDate = ""
    private var initialPickupDate = ""
    private var dropoffDate = ""

    constructor() {}

    /**
     * Any JSONException that still escapes stops the remaining assignments, so the fields after
     * that point keep their defaults.
     */
    constructor(json: JSONObject) {
        try {
            this.json = json

            // readable
            this.id = json.getIntOrNull("id") ?: -1

            // not readable
            this.passengerStatus = getValue(PassengerStatus.values(), json.getStringOrNull("passenger_status", false) ?: PassengerStatus.INITIAL.stringValue)

            this.requestedSeats = json.getIntOrNull("requested_seats") ?: -1
            this.accessExtraSeat = PExtraSeat(json.getJSONObjectOrNull("extras_access") ?: JSONObject())
            this.bikeExtraSeat = PExtraSeat(json.getJSONObjectOrNull("extras_bike") ?: JSONObject())

            this.pickupNode = PNode(json.getJSONObjectOrNull("pickup_node") ?: JSONObject())
            // The raw string is stored before it is converted so that it can be parcelled
            // alongside the Date; a missing key keeps the earlier raw value.
            this.pickupDate = json.getStringOrNull("pickup_time") ?: pickupDate
            this.pickupTime = toDate(this.pickupDate)
            this.initialPickupDate = json.getStringOrNull("initial_pickup_time") ?: initialPickupDate
            this.initialPickupTime = toDate(this.initialPickupDate)
            // The JSON key is pickup_walking_time but the field is pickupWaitingTime; a missing
            // key keeps -1.
            this.pickupWaitingTime = json.getIntOrNull("pickup_walking_time") ?: pickupWaitingTime

            this.dropoffNode = PNode(json.getJSONObjectOrNull("dropoff_node") ?: JSONObject())
            this.dropoffDate = json.getStringOrNull("dropoff_time") ?: dropoffDate
            this.dropoffTime = toDate(this.dropoffDate)
            this.dropoffWaitingTime = json.getIntOrNull("dropoff_walking_time") ?: dropoffWaitingTime

            this.status = getValue(BookingStatus.values(), json.getStringOrNull("status") ?: BookingStatus.INITIAL.stringValue)
            this.userFeedback = PBookingFeedback(json.getJSONObjectOrNull("user_feedback") ?: JSONObject())

            this.departurePosition = PPosition(json.getJSONObjectOrNull("departure_position") ?: JSONObject())
            this.destinationPosition = PPosition(json.getJSONObjectOrNull("destination_position") ?: JSONObject())

            this.payment = PPayment(json.getJSONObjectOrNull("payment") ?: JSONObject())

            this.busProfile = PBusProfile(json.getJSONObjectOrNull("bus_profile") ?: JSONObject())

            // This must run after both times are assigned above; otherwise it would measure
            // between the default Date() values.
            this.busDuration = getDuration(pickupTime,dropoffTime)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Reads mirror writeToParcel one for one and in the same order; adding or moving a field on
     * one side only shifts every later read. A null parcelable or string keeps the default set by
     * this().
     */
    constructor(parcel: Parcel) : this() {
        parcel.readString()?.let { json = JSONObject(it) }
        id = parcel.readInt()
        parcel.readString()?.let { passengerStatus = getValue(PassengerStatus.values(),it) }
        requestedSeats = parcel.readInt()
        parcel.readParcelable<PExtraSeat>(PExtraSeat::class.java.classLoader)?.let { accessExtraSeat = it }
        parcel.readParcelable<PExtraSeat>(PExtraSeat::class.java.classLoader)?.let { bikeExtraSeat = it }
        parcel.readParcelable<PNode>(PNode::class.java.classLoader)?.let { pickupNode = it }
        parcel.readString()?.let { pickupDate = it }
        pickupTime = parcel.readSerializable() as Date
        parcel.readString()?.let { initialPickupDate = it }
        initialPickupTime = parcel.readSerializable() as Date
        pickupWaitingTime = parcel.readInt()
        parcel.readParcelable<PNode>(PNode::class.java.classLoader)?.let { dropoffNode = it }
        parcel.readString()?.let { dropoffDate = it }
        dropoffTime = parcel.readSerializable() as Date
        dropoffWaitingTime = parcel.readInt()
        parcel.readString()?.let { status = getValue(BookingStatus.values(),it) }
        // Unlike the other nested objects, this is assigned directly, so a null written by
        // writeToParcel comes back as null.
        userFeedback = parcel.readParcelable(PBookingFeedback::class.java.classLoader)
        parcel.readParcelable<PPosition>(PPosition::class.java.classLoader)?.let { departurePosition = it }
        parcel.readParcelable<PPosition>(PPosition::class.java.classLoader)?.let { destinationPosition = it }
        parcel.readParcelable<PPayment>(PPayment::class.java.classLoader)?.let { payment = it }
        parcel.readParcelable<PBusProfile>(PBusProfile::class.java.classLoader)?.let { busProfile = it }
        busDuration = parcel.readInt()
        // The pair count written by writeToParcel tells how many key/value reads follow; a pair
        // whose key or value reads back null is not stored.
        val size = parcel.readInt()
        for (x in 0 until size) {
            parcel.readString()?.let { key ->
                parcel.readString()?.let { value ->
                    errorOnReadable[key] = value
                }
            }
        }
    }

    /**
     * Dates are written both as the raw string and as the serialized Date, so the Parcel
     * constructor can restore both without parsing the text again.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(json.toString())
        parcel.writeInt(id)
        parcel.writeString(passengerStatus.stringValue)
        parcel.writeInt(requestedSeats)
        parcel.writeParcelable(accessExtraSeat, flags)
        parcel.writeParcelable(bikeExtraSeat, flags)
        parcel.writeParcelable(pickupNode, flags)
        parcel.writeString(pickupDate)
        parcel.writeSerializable(pickupTime)
        parcel.writeString(initialPickupDate)
        parcel.writeSerializable(initialPickupTime)
        parcel.writeInt(pickupWaitingTime)
        parcel.writeParcelable(dropoffNode, flags)
        parcel.writeString(dropoffDate)
        parcel.writeSerializable(dropoffTime)
        parcel.writeInt(dropoffWaitingTime)
        parcel.writeString(status.stringValue)
        parcel.writeParcelable(userFeedback, flags)
        parcel.writeParcelable(departurePosition, flags)
        parcel.writeParcelable(destinationPosition, flags)
        parcel.writeParcelable(payment, flags)
        parcel.writeParcelable(busProfile, flags)
        parcel.writeInt(busDuration)
        // The size goes first so the reader knows how many key/value string pairs to consume.
        parcel.writeInt(errorOnReadable.size)
        for ((key, value) in errorOnReadable) {
            parcel.writeString(key)
            parcel.writeString(value)
        }
    }

    /**
     * Reads an Int, null when absent or unreadable; read errors are stored in errorOnReadable
     */
    private fun JSONObject.getIntOrNull(key: String): Int? {
        return try {
            // org.json's isNull is true both for a missing key and for an explicit JSON null, so
            // neither case records an error; only a value that getInt cannot convert, such as
            // "abc", lands in errorOnReadable.
            if (isNull(key)) null else getInt(key)
        } catch (e: JSONException) {
            errorOnReadable[key] = e.toString()
            null
        }
    }

    /**
     * Reads a String, null when absent or unreadable; read errors are stored in errorOnReadable
     * only when recordError is set
     */
    private fun JSONObject.getStringOrNull(key: String, recordError: Boolean = true): String? {
        return try {
            // As with the Int reader, missing and null give null quietly; an error is stored only
            // when getString throws.
            if (isNull(key)) null else getString(key)
        } catch (e: JSONException) {
            if (recordError) {
                errorOnReadable[key] = e.toString()
            }
            null
        }
    }

    /**
     * Reads a JSONObject, null when absent or unreadable; read errors are stored in errorOnReadable
     */
    private fun JSONObject.getJSONObjectOrNull(key: String): JSONObject? {
        return try {
            // A value that is present but not an object, such as a string, throws in getJSONObject
            // and is recorded under its key.
            if (isNull(key)) null else getJSONObject(key)
        } catch (e: JSONException) {
            errorOnReadable[key] = e.toString()
            null
        }
    }

    /**
     * Joda's minutesBetween counts whole minutes and drops the seconds, and gives a negative count
     * when the end is before the start; for example, 10:00:00 to 10:25:59 gives 25.
     */
    private fun getDuration(startDuration: Date, endDuration: Date): Int {
        val computedStartDate = DateTime(startDuration)
        val computeEndDate = DateTime(endDuration)
        val minute = Minutes.minutesBetween(computedStartDate,computeEndDate)
        return minute.minutes
    }

    /**
     * Returns true when at least one enabled kind of rating is present. For example, a rated
     * driver with driver rating disabled, plus a rated service with service rating enabled, gives
     * true through the second branch; with both flags false it always gives false.
     */
    fun isRated(isDriverRatingEnabled: Boolean, isServiceRatingEnabled: Boolean): Boolean {
        //If either driver or service rating is disabled, the corresponding condition is ignored
        when {
            (isDriverRated() && isDriverRatingEnabled ) -> return true
            (isRideRated() && isServiceRatingEnabled ) -> return true
        }
        return false
    }

    fun isDriverRated(): Boolean {
        // A driverRating of -1 counts as not rated; a null userFeedback also counts as not rated.
        return userFeedback != null && userFeedback!!.driverRating != -1
    }

    fun isRideRated(): Boolean {
        // Same rule as isDriverRated, but applied to serviceRating.
        return userFeedback != null && userFeedback!!.serviceRating != -1
    }

    fun hasComment(): Boolean {
        // Both a null feedback and a null comment count as no comment, just like an empty string.
        return userFeedback?.comment?.isNotEmpty() ?: false
    }

    fun hasCancelledReason(): Boolean {
        // True only when feedback exists and the cancellation reason is anything other than an
        // empty string.
        return userFeedback != null && userFeedback!!.cancellationReason != ""
    }

    override fun describeContents(): Int {
        // Zero means the parcel holds no file descriptors.
        return 0
    }

    /**
     * Android looks up this CREATOR to rebuild PBooking objects, and arrays of them, from a
     * Parcel; createFromParcel hands off to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<PBooking> {
        override fun createFromParcel(parcel: Parcel): PBooking {
            return PBooking(parcel)
        }

        override fun newArray(size: Int): Array<PBooking?> {
            return arrayOfNulls(size)
        }
    }


}
