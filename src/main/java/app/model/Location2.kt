/*
 * Holds a latitude and longitude read from a JSON object and can write them into an Android
 * Parcel. The JSON constructor reads "lat" and then "lng" with the same guarded lookup. A missing
 * or null key keeps the default -1.0, and a JSONException is recorded in errors under that key.
 * The constructor never assigns id, so it stays -1 in toJson's source object and in the parcel.
 */
package app.model

import android.os.Parcel
import app.model2.RideModel
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

class Location2() : RideModel {
    @JvmField
    var json: JSONObject = JSONObject()
    @JvmField
    var id: Int = -1
    override fun getId() = id
    /**
     * The default -1.0 stays when "lat" is absent, null or unreadable, so a value of -1.0 can mean
     * either a real coordinate or no data.
     */
    @JvmField
    var lat: Double = -1.0
    @JvmField
    var lng: Double = -1.0
    /**
     * Filled only by the JSON constructor and returned by getProperties; writeToParcel does not
     * write it.
     */
    val errors: HashMap<String, String> = HashMap()


    /**
     * Example: {"lat":52.5} gives lat 52.5 and lng -1.0 with no entries in errors; {"lat":[1]}
     * makes getDouble throw, so errors["lat"] is set and lat stays -1.0.
     */
    constructor(json: JSONObject) : this() {
        this.json = json

        this.let {
            val fieldName = "lat"
            val type = Double::class.java
            lat = try {
                // isNull is true for an absent key and for an explicit JSON null, so both lead to
                // null here and the default is kept.
                val v = if (!this@Location2.json.isNull(fieldName)) {
                    when (type) {
                        Int::class.java -> this@Location2.json.getInt(fieldName)
                        Long::class.java -> this@Location2.json.getLong(fieldName)
                        Float::class.java, Double::class.java -> this@Location2.json.getDouble(fieldName)
                        String::class.java -> this@Location2.json.getString(fieldName)
                        Boolean::class.java -> this@Location2.json.getBoolean(fieldName)
                        JSONObject::class.java -> this@Location2.json.getJSONObject(fieldName)
                        JSONArray::class.java -> this@Location2.json.getJSONArray(fieldName)
                        else -> null
                    }
                } else  null

                v ?: lat
            } catch (e: JSONException) {
               // The catch is per field, so a bad "lat" still lets "lng" be parsed.
               errors[fieldName] = e.toString()
               lat
            } as Double
        }

        this.let {
            val fieldName = "lng"
            val type = Double::class.java
            lng = try {
                val v = if (!this@Location2.json.isNull(fieldName)) {
                    when (type) {
                        Int::class.java -> this@Location2.json.getInt(fieldName)
                        Long::class.java -> this@Location2.json.getLong(fieldName)
                        Float::class.java, Double::class.java -> this@Location2.json.getDouble(fieldName)
                        String::class.java -> this@Location2.json.getString(fieldName)
                        Boolean::class.java -> this@Location2.json.getBoolean(fieldName)
                        JSONObject::class.java -> this@Location2.json.getJSONObject(fieldName)
                        JSONArray::class.java -> this@Location2.json.getJSONArray(fieldName)
                        else -> null
                    }
                } else null

                v ?: lng
            } catch (e: JSONException) {
                errors[fieldName] = e.toString()
                lng
            } as Double
        }

    }
    override fun toJson(): JSONObject = json
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes json as a string, then id, lat and lng; the reading side must use the same order and
     * must not expect errors.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(json.toString())
        parcel.writeInt(id)
        parcel.writeDouble(lat)
        parcel.writeDouble(lng)
    }

    override fun getProperties() = errors


    companion object {
        @JvmField val CREATOR = LocationCreator()
    }
}
