/*
 * Holds one bus seat category built from a JSON object plus a category name, and writes it into an
 * Android Parcel. The JSON constructor reads each key in turn. When a key is missing or null, the
 * field keeps its default: -1, empty string or false. When a key cannot be read, the JSONException
 * text goes into errors under that key and the default is kept. getProperties hands back that
 * error map and toJson returns the object the category was built from. writeToParcel emits the
 * parsed fields in a fixed order that whatever reads the parcel must follow.
 */
package app.model

import android.os.Parcel
import app.payment2.FeatureToggle
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class BusCategory: FeatureToggle {
    /**
     * Keeps the source object exactly as passed in. toJson returns this same reference, so edits
     * made through it show up in later calls, and it is not written to the parcel.
     */
    var json2: JSONObject = JSONObject()
    @JvmField
    var enabled2: Boolean = false
    @JvmField
    var categoryName: String = ""
    @JvmField
    var categoryId: Int = -1
    @JvmField
    var name: String = ""
    @JvmField
    var alias: String = ""
    @JvmField
    var maxSeats: Int = -1
    @JvmField
    var seatCount: Int = -1
    @JvmField
    var requiresStandardSeat: Boolean = false
    @JvmField
    var display: String = ""

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes nine values: an int, a flag byte, three strings, two ints, a flag byte and a string.
     * A reader must take them back in exactly this order and with these types, or every later
     * value shifts. Booleans go out through writeByte as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(categoryId)
        dest.writeByte((if (enabled2) 1 else 0).toByte())
        dest.writeString(categoryName)
        dest.writeString(name)
        dest.writeString(alias)
        dest.writeInt(maxSeats)
        dest.writeInt(seatCount)
        dest.writeByte((if (requiresStandardSeat) 1 else 0).toByte())
        dest.writeString(display)
    }

    /**
     * Leaves every field at its default: ints -1, strings empty, flags false, json2 an empty
     * object and errors empty.
     */
    constructor()

    /**
     * Every field follows the same steps. isNull runs first, so a missing key or JSON null yields
     * null and the elvis operator keeps the default. Otherwise the getter picked by the class
     * comparisons runs, and a JSONException from it is stored in errors under that key before
     * falling back to the default. errors is ready here even though it is declared further down,
     * because Kotlin runs property initializers before a secondary constructor body.
     */
    constructor(json: JSONObject, categoryName: String){
        try {
            this.categoryName = categoryName
            this.json2 = json
            // Because idClass is the Int class, the comparison chains for id, maxSeats and
            // seatCount all take the getInt branch. For example, "id": "abc" makes getInt throw,
            // errors["id"] gets the message and categoryId stays -1.
            val idClass = Int::class.java
            categoryId = try {
                if (json2.isNull("id")) {
                    null
                } else if (idClass == kotlin.Int::class.java) json.getInt("id") as Int? else if (idClass == kotlin.Long::class.java) json.getLong("id") as Int? else if (idClass == kotlin.Double::class.java || idClass == kotlin.Float::class.java) json.getDouble("id") as Int? else if (idClass == String::class.java) json.getString("id") as Int? else if (idClass == kotlin.Boolean::class.java) json.getBoolean("id") as Int? else if (idClass == JSONObject::class.java) json.getJSONObject("id") as Int? else if (idClass == JSONArray::class.java) json.getJSONArray("id") as Int? else null
            } catch (e: JSONException) {
                errors["id"] = e.toString()
                null
            } ?: categoryId

            // The compared class is Boolean, so getBoolean runs. It accepts a JSON boolean or the
            // strings "true" and "false". Any other value throws, is recorded under "enabled", and
            // leaves enabled2 false.
            enabled2 = try {
                if (json2.isNull("enabled")) {
                    null
                } else if (Boolean::class.java == kotlin.Int::class.java) json.getInt("enabled") as Boolean? else if (Boolean::class.java == kotlin.Long::class.java) json.getLong("enabled") as Boolean? else if (Boolean::class.java == kotlin.Double::class.java || Boolean::class.java == kotlin.Float::class.java) json.getDouble("enabled") as Boolean? else if (Boolean::class.java == String::class.java) json.getString("enabled") as Boolean? else if (Boolean::class.java == kotlin.Boolean::class.java) json.getBoolean("enabled") as Boolean? else if (Boolean::class.java == JSONObject::class.java) json.getJSONObject("enabled") as Boolean? else if (Boolean::class.java == JSONArray::class.java) json.getJSONArray("enabled") as Boolean? else null
            } catch (e: JSONException) {
                errors["enabled"] = e.toString()
                null
            } ?: enabled2

            // String fields take the getString branch. In the platform org.json this converts a
            // present number or boolean to its text instead of throwing, so a value of 7 becomes
            // "7".
            name = try {
                if (json2.isNull("name")) {
                    null
                } else if (String::class.java == kotlin.Int::class.java) json.getInt("name") as String? else if (String::class.java == kotlin.Long::class.java) json.getLong("name") as String? else if (String::class.java == kotlin.Double::class.java || String::class.java == kotlin.Float::class.java) json.getDouble("name") as String? else if (String::class.java == String::class.java) json.getString("name") as String? else if (String::class.java == kotlin.Boolean::class.java) json.getBoolean("name") as String? else if (String::class.java == JSONObject::class.java) json.getJSONObject("name") as String? else if (String::class.java == JSONArray::class.java) json.getJSONArray("name") as String? else null
            } catch (e: JSONException) {
                errors["name"] = e.toString()
                null
            } ?: name

            alias = try {
                if (json2.isNull("alias")) {
                    null
                } else if (String::class.java == kotlin.Int::class.java) json.getInt("alias") as String? else if (String::class.java == kotlin.Long::class.java) json.getLong("alias") as String? else if (String::class.java == kotlin.Double::class.java || String::class.java == kotlin.Float::class.java) json.getDouble("alias") as String? else if (String::class.java == String::class.java) json.getString("alias") as String? else if (String::class.java == kotlin.Boolean::class.java) json.getBoolean("alias") as String? else if (String::class.java == JSONObject::class.java) json.getJSONObject("alias") as String? else if (String::class.java == JSONArray::class.java) json.getJSONArray("alias") as String? else null
            } catch (e: JSONException) {
                errors["alias"] = e.toString()
                null
            } ?: alias

            // The key depends on the constructor argument. For categoryName "vip" it is
            // "max_vip_seats_in_bus", and a failure is stored in errors under that full key.
            val maxSeatsIdentifier: String = "max_"+categoryName+"_seats_in_bus"
            maxSeats = try {
                if (json2.isNull(maxSeatsIdentifier)) {
                    null
                } else if (idClass == kotlin.Int::class.java) json.getInt(maxSeatsIdentifier) as Int? else if (idClass == kotlin.Long::class.java) json.getLong(maxSeatsIdentifier) as Int? else if (idClass == kotlin.Double::class.java || idClass == kotlin.Float::class.java) json.getDouble(maxSeatsIdentifier) as Int? else if (idClass == String::class.java) json.getString(maxSeatsIdentifier) as Int? else if (idClass == kotlin.Boolean::class.java) json.getBoolean(maxSeatsIdentifier) as Int? else if (idClass == JSONObject::class.java) json.getJSONObject(maxSeatsIdentifier) as Int? else if (idClass == JSONArray::class.java) json.getJSONArray(maxSeatsIdentifier) as Int? else null
            } catch (e: JSONException) {
                errors[maxSeatsIdentifier] = e.toString()
                null
            } ?: maxSeats

            // Uses the fixed key "nb_seats", which does not depend on categoryName, unlike
            // maxSeats above.
            seatCount = try {
                if (json2.isNull("nb_seats")) {
                    null
                } else if (idClass == kotlin.Int::class.java) json.getInt("nb_seats") as Int? else if (idClass == kotlin.Long::class.java) json.getLong("nb_seats") as Int? else if (idClass == kotlin.Double::class.java || idClass == kotlin.Float::class.java) json.getDouble("nb_seats") as Int? else if (idClass == String::class.java) json.getString("nb_seats") as Int? else if (idClass == kotlin.Boolean::class.java) json.getBoolean("nb_seats") as Int? else if (idClass == JSONObject::class.java) json.getJSONObject("nb_seats") as Int? else if (idClass == JSONArray::class.java) json.getJSONArray("nb_seats") as Int? else null
            } catch (e: JSONException) {
                errors["nb_seats"] = e.toString()
                null
            } ?: seatCount

            // Same Boolean rule as enabled: absent, null or unreadable values leave
            // requiresStandardSeat false.
            requiresStandardSeat = try {
                if (json2.isNull("requires_standard_seat")) {
                    null
                } else if (Boolean::class.java == kotlin.Int::class.java) json.getInt("requires_standard_seat") as Boolean? else if (Boolean::class.java == kotlin.Long::class.java) json.getLong("requires_standard_seat") as Boolean? else if (Boolean::class.java == kotlin.Double::class.java || Boolean::class.java == kotlin.Float::class.java) json.getDouble("requires_standard_seat") as Boolean? else if (Boolean::class.java == String::class.java) json.getString("requires_standard_seat") as Boolean? else if (Boolean::class.java == kotlin.Boolean::class.java) json.getBoolean("requires_standard_seat") as Boolean? else if (Boolean::class.java == JSONObject::class.java) json.getJSONObject("requires_standard_seat") as Boolean? else if (Boolean::class.java == JSONArray::class.java) json.getJSONArray("requires_standard_seat") as Boolean? else null
            } catch (e: JSONException) {
                errors["requires_standard_seat"] = e.toString()
                null
            } ?: requiresStandardSeat

            display = try {
                if (json2.isNull("display")) {
                    null
                } else if (String::class.java == kotlin.Int::class.java) json.getInt("display") as String? else if (String::class.java == kotlin.Long::class.java) json.getLong("display") as String? else if (String::class.java == kotlin.Double::class.java || String::class.java == kotlin.Float::class.java) json.getDouble("display") as String? else if (String::class.java == String::class.java) json.getString("display") as String? else if (String::class.java == kotlin.Boolean::class.java) json.getBoolean("display") as String? else if (String::class.java == JSONObject::class.java) json.getJSONObject("display") as String? else if (String::class.java == JSONArray::class.java) json.getJSONArray("display") as String? else null
            } catch (e: JSONException) {
                errors["display"] = e.toString()
                null
            } ?: display
        }catch (e: JSONException){
            errors[e.toString()] = e.printStackTrace().toString()
        }
    }

    /**
     * Returns the live error map filled by the JSON constructor, keyed by each JSON key whose
     * getter threw. It stays empty after the no-argument constructor or a parse with no failures.
     */
    override fun getProperties(): HashMap<String, String> = errors

    override fun getId(): Int = categoryId

    val errors: HashMap<String, String> = HashMap()

    override fun toJson(): JSONObject {
        return json2

    }

    override fun isEnabled(): Boolean {
        return enabled2
    }

    companion object {
        @JvmField
        val CREATOR = PageStateCreator()
    }
}
