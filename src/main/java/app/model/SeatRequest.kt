/*
 * Builds a seat request from a JSON object and can write it into an Android Parcel. The JSON
 * constructor reads id, requested_access_seats, is_access, requested_bike_seats and is_bike in
 * that order. Each uses the same guarded lookup: an absent or null key keeps the field's current
 * value, and a JSONException is recorded in errors under that key and replaced by the fallback 0
 * or false. writeToParcel stores the json string and the five fields, with the counts written
 * before the flags. The errors map is reachable only through getProperties.
 */
package app.model

import android.os.Parcel
import app.model2.RideModel
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

class SeatRequest() : RideModel {
    @JvmField
    var json: JSONObject = JSONObject()
    /**
     * Stays -1 unless "id" holds a readable integer.
     */
    @JvmField
    var id: Int = -1
    override fun getId() = id
    /**
     * Access and bike counts start at 0 and the flags at false, and these are also the values used
     * when their keys fail to parse.
     */
    @JvmField
    var requestedAccessSeats: Int = 0
    @JvmField
    var isAccess: Boolean = false
    @JvmField
    var requestedBikeSeats: Int = 0
    @JvmField
    var isBike: Boolean = false
    /**
     * Maps a JSON key to the JSONException text raised while reading it; only the constructor
     * fills it, and it is not written to the parcel.
     */
    val errors: HashMap<String, String> = HashMap()


    /**
     * Example: {"requested_bike_seats":2,"is_bike":true} gives bike seats 2 and isBike true, while
     * id stays -1, access seats stay 0 and isAccess stays false, with errors left empty.
     */
    constructor(json: JSONObject) : this() {
        try {
            this.json = json

            this.let {
                val fieldName = "id"
                val type = Int::class.java
                id = try {
                    // isNull is true for an absent key and for an explicit JSON null, so both keep
                    // the current value instead of failing.
                    val v = if (!this@SeatRequest.json.isNull(fieldName)) {
                        when (type) {
                            Int::class.java -> this@SeatRequest.json.getInt(fieldName)
                            Long::class.java -> this@SeatRequest.json.getLong(fieldName)
                            Float::class.java, Double::class.java -> this@SeatRequest.json.getDouble(fieldName)
                            String::class.java -> this@SeatRequest.json.getString(fieldName)
                            Boolean::class.java -> this@SeatRequest.json.getBoolean(fieldName)
                            JSONObject::class.java -> this@SeatRequest.json.getJSONObject(fieldName)
                            JSONArray::class.java -> this@SeatRequest.json.getJSONArray(fieldName)
                            else -> null
                        }
                    } else  null

                    v ?: id
                } catch (e: JSONException) {
                    errors[fieldName] = e.toString()
                    id
                } as Int
            }

            this.let {
                val fieldName = "requested_access_seats"
                val type = Int::class.java
                // The count and the flag are separate keys, so the JSON can hold a positive count
                // with is_access false; no check links the two.
                requestedAccessSeats = try {
                    val v = if (!this@SeatRequest.json.isNull(fieldName)) {
                        when (type) {
                            Int::class.java -> this@SeatRequest.json.getInt(fieldName)
                            Long::class.java -> this@SeatRequest.json.getLong(fieldName)
                            Float::class.java, Double::class.java -> this@SeatRequest.json.getDouble(fieldName)
                            String::class.java -> this@SeatRequest.json.getString(fieldName)
                            Boolean::class.java -> this@SeatRequest.json.getBoolean(fieldName)
                            JSONObject::class.java -> this@SeatRequest.json.getJSONObject(fieldName)
                            JSONArray::class.java -> this@SeatRequest.json.getJSONArray(fieldName)
                            else -> null
                        }
                    } else  null

                    v ?: requestedAccessSeats
                } catch (e: JSONException) {
                    errors[fieldName] = e.toString()
                    // A literal 0 is used here instead of the field, which gives the same result
                    // only because the field is still at its initial 0 when this runs.
                    0
                } as Int
            }

            this.let {
                val fieldName = "is_access"
                val type = Boolean::class.java
                // Example: {"is_access":[1]} makes getBoolean throw, so errors["is_access"] holds
                // the exception text and isAccess becomes false.
                isAccess = try {
                    val v = if (!this@SeatRequest.json.isNull(fieldName)) {
                        when (type) {
                            Int::class.java -> this@SeatRequest.json.getInt(fieldName)
                            Long::class.java -> this@SeatRequest.json.getLong(fieldName)
                            Float::class.java, Double::class.java -> this@SeatRequest.json.getDouble(fieldName)
                            String::class.java -> this@SeatRequest.json.getString(fieldName)
                            Boolean::class.java -> this@SeatRequest.json.getBoolean(fieldName)
                            JSONObject::class.java -> this@SeatRequest.json.getJSONObject(fieldName)
                            JSONArray::class.java -> this@SeatRequest.json.getJSONArray(fieldName)
                            else -> null
                        }
                    } else  null

                    v ?: isAccess
                } catch (e: JSONException) {
                    errors[fieldName] = e.toString()
                    // The catch is per field, so one bad key does not stop the later keys from
                    // being parsed.
                    false
                } as Boolean
            }

            this.let {
                val fieldName = "requested_bike_seats"
                val type = Int::class.java
                requestedBikeSeats = try {
                    val v = if (!this@SeatRequest.json.isNull(fieldName)) {
                        when (type) {
                            Int::class.java -> this@SeatRequest.json.getInt(fieldName)
                            Long::class.java -> this@SeatRequest.json.getLong(fieldName)
                            Float::class.java, Double::class.java -> this@SeatRequest.json.getDouble(fieldName)
                            String::class.java -> this@SeatRequest.json.getString(fieldName)
                            Boolean::class.java -> this@SeatRequest.json.getBoolean(fieldName)
                            JSONObject::class.java -> this@SeatRequest.json.getJSONObject(fieldName)
                            JSONArray::class.java -> this@SeatRequest.json.getJSONArray(fieldName)
                            else -> null
                        }
                    } else  null

                    v ?: requestedBikeSeats
                } catch (e: JSONException) {
                    errors[fieldName] = e.toString()
                    0
                } as Int
            }

            this.let {
                val fieldName = "is_bike"
                val type = Boolean::class.java
                // This is the last key read; after it, every field holds either a parsed value or
                // its default.
                isBike = try {
                    val v = if (!this@SeatRequest.json.isNull(fieldName)) {
                        when (type) {
                            Int::class.java -> this@SeatRequest.json.getInt(fieldName)
                            Long::class.java -> this@SeatRequest.json.getLong(fieldName)
                            Float::class.java, Double::class.java -> this@SeatRequest.json.getDouble(fieldName)
                            String::class.java -> this@SeatRequest.json.getString(fieldName)
                            Boolean::class.java -> this@SeatRequest.json.getBoolean(fieldName)
                            JSONObject::class.java -> this@SeatRequest.json.getJSONObject(fieldName)
                            JSONArray::class.java -> this@SeatRequest.json.getJSONArray(fieldName)
                            else -> null
                        }
                    } else  null

                    v ?: isBike
                } catch (e: JSONException) {
                    errors[fieldName] = e.toString()
                    false
                } as Boolean
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    override fun toJson(): JSONObject = json
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here is json, id, access seats, bike seats, isAccess, isBike, which differs from
     * the parse order; the reader must follow this write order.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(json.toString())
        parcel.writeInt(id)
        parcel.writeInt(requestedAccessSeats)
        parcel.writeInt(requestedBikeSeats)
        // Each flag is stored as one byte, 1 for true and 0 for false.
        parcel.writeByte((if (isAccess) 1 else 0).toByte())
        parcel.writeByte((if (isBike) 1 else 0).toByte())
    }


    companion object {
        @JvmField val CREATOR = SettingsCreator()
    }

    /**
     * Returns the parse errors collected by the JSON constructor; this map is empty for an
     * instance built with the no-argument constructor.
     */
    override fun getProperties() = errors
}
