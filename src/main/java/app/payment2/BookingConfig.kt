/*
 * Builds a booking feature toggle from a territory's booking JSON and carries it across Android
 * Parcels. The JSON constructor keeps the source object as json4 and reads the optional comment,
 * links and stops through readOptions. It then reads seat_limit, and after that enabled and
 * max_bookable_dates in that order, stopping at the first of those two that is absent, null or
 * unreadable. When a single key fails to parse, its exception text goes into the inherited extras
 * map under that key. The Parcel constructor rebuilds the same state from writeToParcel's output
 * and recovers the optional parts by running readOptions over the parcelled JSON text.
 */
package app.payment2

import android.os.Parcel
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class BookingConfig() : FeatureToggle() {
    /**
     * Holds the JSON passed to the constructor, which toJson returns and writeToParcel stores as
     * text; it stays empty when no JSON or null is given.
     */
    private var json4 = JSONObject()
    var enabled4 = false
    /**
     * Stays -1 when max_bookable_dates is absent, null or unreadable, and also when a missing
     * enabled ends parsing before this key is reached.
     */
    var maxBookableDates: Int =-1
    /**
     * The most seats one booking may request; 10 unless seat_limit says otherwise.
     */
    @JvmField
    var seatLimit: Int = 10

    /** The comment a rider may leave on a booking; off unless the territory's booking turns it on. */
    @JvmField
    var comment = FeatureToggle()

    /** The links shown under an upcoming ride; none unless the territory's booking lists some. */
    @JvmField
    var universalLinks: List<JSONObject> = ArrayList()

    /** Whether a ride's intermediate stops are shown; null when the territory's booking doesn't say. */
    @JvmField
    var intermediateStops: FeatureToggle? = null

    /** Reads comment, universal_links and intermediate_stops, which all constructors keep in the JSON. */
    private fun readOptions(json: JSONObject) {
        comment = FeatureToggle(json.optJSONObject("comment"))
        // Every array element must be a JSON object, or getJSONObject throws JSONException. The
        // JSON constructor's outer catch prints that exception, and seat_limit, enabled,
        // maxBookableDates and intermediateStops then keep their defaults.
        universalLinks = json.optJSONArray("universal_links")?.let { links -> (0 until links.length()).map { links.getJSONObject(it) } } ?: ArrayList()
        intermediateStops = json.optJSONObject("intermediate_stops")?.let { FeatureToggle(it) }
    }
    override fun isEnabled() : Boolean {

        return enabled4

    }

    override fun toJson(): JSONObject {
        return json4
    }

    /**
     * The order here (JSON text, enabled byte, two ints) matches the Parcel constructor below, so
     * change both together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeString(json4.toString())
        parcel.writeByte((if (enabled4) 1 else 0).toByte())
        parcel.writeInt(maxBookableDates)
        parcel.writeInt(seatLimit)

    }
    constructor(json: JSONObject?) : this() {
        try {
            if (json != null) {
                json4 = json
                // The options are read before the enabled check, so they are set even when a
                // missing enabled later ends parsing early.
                readOptions(json)
                try {
                    // If getInt can't turn seat_limit into an int, the exception text goes into
                    // extras and seatLimit keeps 10.
                    if (!json.isNull("seat_limit")) seatLimit = json.getInt("seat_limit")
                } catch (e: JSONException) {
                    extras["seat_limit"] = e.toString()
                }
                var enabled5: Boolean?
                var max_bookable_dates1: Int?
                try {
                    // Reads the value with the JSON getter that matches the expected type.
                    enabled5 = if (!toJson().isNull("enabled")) {
                        // The type is fixed as Boolean's primitive class, so only the getBoolean
                        // branch below runs and the other branches are never chosen.
                        val enabledType: Class<*>? = Boolean::class.javaPrimitiveType
                        val value: Boolean? = when (enabledType) {
                            Int::class.javaPrimitiveType -> json.getInt("enabled") as Boolean
                            Long::class.javaPrimitiveType -> json.getLong("enabled") as Boolean
                            Double::class.javaPrimitiveType, Float::class.javaPrimitiveType -> json.getDouble("enabled") as Boolean
                            String::class.java -> json.getString("enabled") as Boolean
                            // getBoolean accepts a JSON boolean or the strings true and false, and
                            // throws JSONException for anything else, which the catch below
                            // handles.
                            Boolean::class.javaPrimitiveType -> json.getBoolean("enabled")
                            JSONObject::class.java -> json.getJSONObject("enabled") as Boolean
                            JSONArray::class.java -> json.getJSONArray("enabled") as Boolean
                            else -> null
                        }
                        value!!
                    } else null
                } catch (e: JSONException) {
                    enabled5 = null
                    extras["enabled"] = e.toString()
                }

                // A missing, null or unreadable enabled ends construction here, so
                // {"seat_limit":4} gives seatLimit 4, enabled4 false and maxBookableDates -1.
                if (enabled5 == null) {
                    return
                }
                enabled4 = enabled5
                try {
                    max_bookable_dates1 = if (!toJson().isNull("max_bookable_dates")) {
                        // The type is fixed as Int's primitive class, so only the getInt branch
                        // runs.
                        val datesType: Class<*>? = Int::class.javaPrimitiveType
                        val value: Int? = when (datesType) {
                            Int::class.javaPrimitiveType -> json.getInt("max_bookable_dates")
                            Long::class.javaPrimitiveType -> json.getLong("max_bookable_dates") as Int
                            Double::class.javaPrimitiveType, Float::class.javaPrimitiveType -> json.getDouble("max_bookable_dates") as Int
                            String::class.java -> json.getString("max_bookable_dates") as Int
                            Boolean::class.javaPrimitiveType -> json.getBoolean("max_bookable_dates") as Int
                            JSONObject::class.java -> json.getJSONObject("max_bookable_dates") as Int
                            JSONArray::class.java -> json.getJSONArray("max_bookable_dates") as Int
                            else -> null
                        }
                        value!!
                    } else null
                } catch (e: JSONException) {
                    max_bookable_dates1 = null
                    extras["max_bookable_dates"] = e.toString()
                }

                // With no value here, maxBookableDates stays -1, while enabled4 keeps the value
                // just read.
                if (max_bookable_dates1 == null) {
                    return
                }
                maxBookableDates = max_bookable_dates1

            }
        } catch (e: JSONException) {
            // Only a JSONException thrown outside the per-key tries gets here, such as one from
            // readOptions, and fields set before it keep their values.
            e.printStackTrace()
        }
    }

    constructor(parcel: Parcel) : this() {
        val parcelString: String? = parcel.readString()
        if (parcelString != null) {
            // If the string is null, json4 stays empty and readOptions falls back to its defaults.
            json4 = JSONObject(parcelString)
        }
        readOptions(json4)
        // These reads must follow writeToParcel's order: the enabled byte, then maxBookableDates,
        // then seatLimit.
        enabled4 = parcel.readByte() != 0.toByte()
        maxBookableDates = parcel.readInt()
        seatLimit = parcel.readInt()
    }

    override fun describeContents(): Int {
        // 0 means the parcel carries no file descriptors.
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = BookingConfigCreator()
    }



}
