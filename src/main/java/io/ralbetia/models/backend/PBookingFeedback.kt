/*
 * Reads a ride's feedback from JSON. Both ratings fall back to -1 and the cancellation reason to
 * an empty string, while comment stays null when absent.
 */
package io.ralbetia.models.backend

import android.os.Parcel
import android.os.Parcelable
import io.ralbetia.models.frontend.PJSONModel
import io.ralbetia.models.frontend.read
import org.json.JSONObject

/**
 * What the customer said about a ride; a rating is -1 when not given.
 */
class PBookingFeedback(json: JSONObject = JSONObject()) : PJSONModel(json) {
    var driverRating: Int = read("driver_rating", JSONObject::getInt) ?: -1
    var serviceRating: Int = read("service_rating", JSONObject::getInt) ?: -1
    var comment: String? = read("comment", JSONObject::getString)
    var cancellationReason: String = read("cancellation_reason", JSONObject::getString) ?: ""

    /**
     * Rebuilds the JSON from the parcel with jsonOf, then runs the same field reads as the main
     * constructor.
     */
    constructor(parcel: Parcel) : this(jsonOf(parcel))

    /**
     * The companion is named CREATOR so Android's Parcelable machinery can find it and recreate
     * feedback objects.
     */
    companion object CREATOR : Parcelable.Creator<PBookingFeedback> {
        override fun createFromParcel(parcel: Parcel): PBookingFeedback = PBookingFeedback(parcel)

        override fun newArray(size: Int): Array<PBookingFeedback?> = arrayOfNulls(size)
    }
}
