/*
 * Reads a marketing event's fields once, at construction, from the JSON held by PJSONModel; a
 * parcel rebuilds it by reading the same JSON text again. Non-null text fields default to an empty
 * string when absent, and nullable ones stay null.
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
 * An in-app banner or pop-up with its texts, image, action and period.
 */
class PMarketingEvent(json: JSONObject = JSONObject()) : PJSONModel(json) {
    var notificationType: String = read("notification_type", JSONObject::getString) ?: ""
    var actionType: String = read("action_type", JSONObject::getString) ?: ""
    var actionUrl: String? = read("action_url", JSONObject::getString)
    var shortTitle: String = read("short_title", JSONObject::getString) ?: ""
    var shortText: String = read("short_text", JSONObject::getString) ?: ""
    var shortImage: String? = read("short_image", JSONObject::getString)
    var longTitle: String? = read("long_title", JSONObject::getString)
    var longText: String? = read("long_text", JSONObject::getString)
    /**
     * A missing or unreadable date becomes the time of construction, so an event sent without
     * dates starts and ends at about the moment it was read.
     */
    var startDate: Date = toDate(read("start_date", JSONObject::getString) ?: "")
    var endDate: Date = toDate(read("end_date", JSONObject::getString) ?: "")

    constructor(parcel: Parcel) : this(jsonOf(parcel))

    companion object CREATOR : Parcelable.Creator<PMarketingEvent> {
        override fun createFromParcel(parcel: Parcel): PMarketingEvent = PMarketingEvent(parcel)

        override fun newArray(size: Int): Array<PMarketingEvent?> = arrayOfNulls(size)
    }
}
