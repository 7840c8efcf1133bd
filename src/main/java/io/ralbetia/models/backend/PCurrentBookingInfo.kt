/*
 * Builds the live view of a booked ride from one backend JSON object. Each field is read once at
 * construction, falling back to null or -1. Nested objects become PBusProfile, PPosition and PNode
 * values, and the parcel constructor rebuilds the JSON with jsonOf and runs the same reads.
 */
package io.ralbetia.models.backend

import android.os.Parcel
import android.os.Parcelable
import io.ralbetia.models.frontend.PJSONModel
import io.ralbetia.models.frontend.read
import io.ralbetia.models.frontend.toDate
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

/**
 * Live state of a booked ride: passenger status, bus, times and the stops still ahead.
 */
class PCurrentBookingInfo(json: JSONObject = JSONObject()) : PJSONModel(json) {
    /**
     * The booking is parsed from this same whole object, not from a nested key.
     */
    var booking: PBooking = PBooking(json)
    /**
     * Copied from booking at construction; assigning a new booking later leaves this value
     * unchanged.
     */
    var passengerStatus: PassengerStatus = booking.passengerStatus
    var busProfile: PBusProfile? = read("bus_profile", JSONObject::getJSONObject)?.let { PBusProfile(it) }
    var pickupTime: Date? = read("pickup_time", JSONObject::getString)?.let { toDate(it) }
    var referencePickupTime: Date? = read("reference_pickup_time", JSONObject::getString)?.let { toDate(it) }
    /**
     * The -1 fallback here and in the two times below marks a value the read did not give.
     */
    var pickupWaitingTime: Int = read("pickup_waiting_time", JSONObject::getInt) ?: -1
    var dropoffRemainingTime: Int = read("dropoff_remaining_time", JSONObject::getInt) ?: -1
    var refreshFrequency: Int = read("refresh_frequency", JSONObject::getInt) ?: -1
    var userMessage: String? = read("user_message", JSONObject::getString)
    var driverLocation: PPosition? = read("driver_location", JSONObject::getJSONObject)?.let { PPosition(it) }
    /**
     * A missing or empty trip_map gives null rather than an empty list, so callers see null in
     * both cases. An array of two objects gives two PNode values.
     */
    var tripMap: ArrayList<PNode>? = (read("trip_map", JSONObject::getJSONArray) ?: JSONArray()).let { array ->
        if (array.length() == 0) null else ArrayList((0 until array.length()).map { PNode(array.getJSONObject(it)) })
    }

    constructor(parcel: Parcel) : this(jsonOf(parcel))

    companion object CREATOR : Parcelable.Creator<PCurrentBookingInfo> {
        override fun createFromParcel(parcel: Parcel): PCurrentBookingInfo = PCurrentBookingInfo(parcel)

        override fun newArray(size: Int): Array<PCurrentBookingInfo?> = arrayOfNulls(size)
    }
}
