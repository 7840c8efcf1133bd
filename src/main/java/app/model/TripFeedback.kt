/*
 * Holds feedback on a ride, parsed from a JSON object into a cancellation reason, a comment and
 * two ratings, and writes it to an Android Parcel. The JSON constructor keeps the object and reads
 * each key in order, using isNull to guard against missing or null values. Any JSONException text
 * is stored in errors under the failing key, and absent or unreadable values keep their defaults.
 * The whole JSON text is written to the parcel first, ahead of the typed fields.
 */
package app.model

import android.os.Parcel
import app.model2.RideModel
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class TripFeedback: RideModel {
    @JvmField
    var json: JSONObject = JSONObject()
    @JvmField
    var cancellationReason: String = ""
    @JvmField
    var comment: String = ""
    /**
     * For both ratings, -1 means no value was parsed.
     */
    @JvmField
    var driverRating: Int = -1
    @JvmField
    var serviceRating: Int = -1

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the JSON text, driverRating, serviceRating, cancellationReason, then comment, which
     * is not the field declaration order. The reader behind CREATOR must consume them the same
     * way.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(json.toString())
        dest.writeInt(driverRating)
        dest.writeInt(serviceRating)
        dest.writeString(cancellationReason)
        dest.writeString(comment)

    }

    /**
     * Leaves ratings at -1, both strings empty and json an empty object.
     */
    constructor()

    override fun getProperties(): HashMap<String, String> = errors

    /**
     * Initialized before either constructor body runs, since Kotlin property initializers precede
     * secondary constructor bodies. getProperties returns this same map.
     */
    val errors: HashMap<String, String> = HashMap()

    override fun toJson(): JSONObject {
        return json

    }

    /**
     * Inside this body a bare json means the parameter, which shadows the property. After the
     * first assignment both point to the same object, so the isNull checks on this.json and on
     * json agree.
     */
    constructor(json: JSONObject){
        try {
            this.json = json
            val stringClass = String::class.java
            // This must be parsed before comment, because comment's fallback reads it. For
            // example, with {"cancellation_reason":"late"} and no comment, comment becomes "late".
            // If both keys are absent, comment stays an empty string.
            cancellationReason = try {
                if (this.json.isNull("cancellation_reason")) {
                    null
                } else if (stringClass == kotlin.Int::class.java) json.getInt("cancellation_reason") as String? else if (stringClass == kotlin.Long::class.java) json.getLong("cancellation_reason") as String? else if (stringClass == kotlin.Double::class.java || stringClass == kotlin.Float::class.java) json.getDouble("cancellation_reason") as String? else if (stringClass == String::class.java) json.getString("cancellation_reason") as String? else if (stringClass == kotlin.Boolean::class.java) json.getBoolean("cancellation_reason") as String? else if (stringClass == JSONObject::class.java) json.getJSONObject("cancellation_reason") as String? else if (stringClass == JSONArray::class.java) json.getJSONArray("cancellation_reason") as String? else null
            } catch (e: JSONException) {
                errors["cancellation_reason"] = e.toString()
                null
            } ?: cancellationReason
            // without a comment, the cancellation reason is used instead
            comment = try {
                if (json.isNull("comment")) {
                    null
                } else if (stringClass == kotlin.Int::class.java) json.getInt("comment") as String? else if (stringClass == kotlin.Long::class.java) json.getLong("comment") as String? else if (stringClass == kotlin.Double::class.java || stringClass == kotlin.Float::class.java) json.getDouble("comment") as String? else if (stringClass == String::class.java) json.getString("comment") as String? else if (stringClass == kotlin.Boolean::class.java) json.getBoolean("comment") as String? else if (stringClass == JSONObject::class.java) json.getJSONObject("comment") as String? else if (stringClass == JSONArray::class.java) json.getJSONArray("comment") as String? else null
            } catch (e: JSONException) {
                errors["comment"] = e.toString()
                null
            } ?: cancellationReason
            // intClass is Int, so both ratings go through getInt. A value such as "good" throws,
            // is recorded under its key, and leaves that rating at -1.
            val intClass = Int::class.java
            driverRating = try {
                if (json.isNull("driver_rating")) {
                    null
                } else if (intClass == kotlin.Int::class.java) json.getInt("driver_rating") as Int? else if (intClass == kotlin.Long::class.java) json.getLong("driver_rating") as Int? else if (intClass == kotlin.Double::class.java || intClass == kotlin.Float::class.java) json.getDouble("driver_rating") as Int? else if (intClass == String::class.java) json.getString("driver_rating") as Int? else if (intClass == kotlin.Boolean::class.java) json.getBoolean("driver_rating") as Int? else if (intClass == JSONObject::class.java) json.getJSONObject("driver_rating") as Int? else if (intClass == JSONArray::class.java) json.getJSONArray("driver_rating") as Int? else null
            } catch (e: JSONException) {
                errors["driver_rating"] = e.toString()
                null
            } ?: driverRating
            serviceRating = try {
                if (json.isNull("service_rating")) {
                    null
                } else if (intClass == kotlin.Int::class.java) json.getInt("service_rating") as Int? else if (intClass == kotlin.Long::class.java) json.getLong("service_rating") as Int? else if (intClass == kotlin.Double::class.java || intClass == kotlin.Float::class.java) json.getDouble("service_rating") as Int? else if (intClass == String::class.java) json.getString("service_rating") as Int? else if (intClass == kotlin.Boolean::class.java) json.getBoolean("service_rating") as Int? else if (intClass == JSONObject::class.java) json.getJSONObject("service_rating") as Int? else if (intClass == JSONArray::class.java) json.getJSONArray("service_rating") as Int? else null
            } catch (e: JSONException) {
                errors["service_rating"] = e.toString()
                null
            } ?: serviceRating
        }catch (e: JSONException){
            // Only prints the stack trace. Per-key failures are already caught and stored by the
            // inner catches, so nothing is added to errors here.
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * The static CREATOR field Android looks up by name, and its reads must follow the order
         * used in writeToParcel.
         */
        @JvmField
        val CREATOR = JsonPayloadCreator()

    }
}
