/*
 * Builds a form field model from a JSON object by reading display_name, type, three boolean flags
 * and an options array, and can write part of it into a Parcel. Each key is read in its own try
 * block. A missing or null key leaves that field at its default. A JSONException is stored in
 * errors under that key, and getProperties hands that map out. The options array goes through
 * parseOptions, which turns each element into a ControllerSlot with its own id, display and key.
 * The input JSON object is kept, and toJson returns it unchanged.
 */
package app.form

import android.os.Parcel
import app.model2.RideModel
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

class FormField : RideModel {

    /**
     * Read failures keyed by JSON key, each holding the exception text. getProperties returns this
     * same map, so entries that callers add through it end up here.
     */
    val errors = HashMap<String, String>()

    /**
     * The JSON constructor stores the caller's object here rather than a copy of its values, and
     * toJson returns it as is.
     */
    var json = org.json.JSONObject()
    var displayName: String = ""
    var type: String = ""
    /**
     * The three flags stay false unless the JSON holds a readable boolean under is_readable,
     * is_writable or is_required.
     */
    var readable: Boolean = false
    var writable: Boolean = false
    var required: Boolean = false
    /** The options parsed from "options"; empty when the JSON has none. */
    var options = ArrayList<ControllerSlot>()

    companion object {
        // Exposed as a static field so the Parcelable machinery can find the creator. The creator
        // has to read the values in the order writeToParcel writes them.
        @JvmField
        val CREATOR = AdvanceContinuation()

        // Parses each option object and returns them in order.
        @JvmStatic
        fun parseOptions(array: JSONArray?): ArrayList<ControllerSlot>? {
            // A null array gives null.
            return array?.run {
                // Options are added in array order, so index i of the result matches index i of
                // the JSON array.
                val list = ArrayList<ControllerSlot>()
                val count = length()
                val range = 0 until count
                range.forEach {
                    // The element is cast with no catch around it, so each element must be a JSON
                    // object. Only the per-key reads below are guarded.
                    val jsonOption = get(it) as org.json.JSONObject
                    val option = ControllerSlot().apply {
                        json = jsonOption
                    }
                    option.apply {
                        // The when subject is the fixed class Int, so only the getInt branch runs.
                        // The same pattern below picks getString for display and key.
                        var parsedId: Int? = null
                        try {
                            // isNull is true for both a missing key and a JSON null, and either
                            // one leaves id unchanged. Example: {"id": 7} sets id to 7, while
                            // {"id": "abc"} makes getInt throw, and that error is recorded under
                            // "id".
                            if (!jsonOption.isNull("id")) {
                                parsedId = when (Int::class.java) {
                                    Int::class.java -> jsonOption.getInt("id")
                                    Long::class.java -> jsonOption.getLong("id") as Int
                                    Double::class.java, Float::class.java -> jsonOption.getDouble("id") as Int
                                    String::class.java -> jsonOption.getString("id") as Int
                                    Boolean::class.java -> jsonOption.getBoolean("id") as Int
                                    org.json.JSONObject::class.java -> jsonOption.getJSONObject("id") as Int
                                    JSONArray::class.java -> jsonOption.getJSONArray("id") as Int
                                    else -> null
                                }
                            }
                        } catch (exception: JSONException) {
                            parsedId = null
                            // This code runs in the companion object, so errors here is looked up
                            // on the ControllerSlot receiver rather than on a FormField.
                            errors.put("id", exception.toString())
                        }
                        // Falling back to the current id keeps the option's default when the value
                        // is absent or unreadable.
                        id = parsedId ?: id
                        var parsedDisplay: String? = null
                        try {
                            // json here is the option's own json, which was assigned jsonOption
                            // just above, so the null check and the read look at the same object.
                            if (!json.isNull("display")) {
                                parsedDisplay = when (String::class.java) {
                                    Int::class.java -> jsonOption.getInt("display") as String
                                    Long::class.java -> jsonOption.getLong("display") as String
                                    Double::class.java, Float::class.java -> jsonOption.getDouble("display") as String
                                    String::class.java -> jsonOption.getString("display")
                                    Boolean::class.java -> jsonOption.getBoolean("display") as String
                                    org.json.JSONObject::class.java -> jsonOption.getJSONObject("display") as String
                                    JSONArray::class.java -> jsonOption.getJSONArray("display") as String
                                    else -> null
                                }
                            }
                        } catch (exception: JSONException) {
                            parsedDisplay = null
                            errors.put("display", exception.toString())
                        }
                        display = parsedDisplay ?: display
                        var parsedKey: String? = null
                        try {
                            if (!json.isNull("key")) {
                                parsedKey = when (String::class.java) {
                                    Int::class.java -> jsonOption.getInt("key") as String
                                    Long::class.java -> jsonOption.getLong("key") as String
                                    Double::class.java, Float::class.java -> jsonOption.getDouble("key") as String
                                    String::class.java -> jsonOption.getString("key")
                                    Boolean::class.java -> jsonOption.getBoolean("key") as String
                                    org.json.JSONObject::class.java -> jsonOption.getJSONObject("key") as String
                                    JSONArray::class.java -> jsonOption.getJSONArray("key") as String
                                    else -> null
                                }
                            }
                        } catch (exception: JSONException) {
                            // parsedKey is not reset here, but it is still null because the read
                            // threw before assigning it.
                            errors.put("key", exception.toString())
                        }
                        key = parsedKey ?: key
                    }
                    list.add(option)
                }
                // An empty array yields an empty list rather than null. Only a null array gives
                // null.
                list
            }
        }
    }

    /**
     * Leaves every field at its default: empty strings, false flags, an empty options list and an
     * empty JSON object.
     */
    constructor()

    // Missing, null or unreadable values keep their defaults; read errors are recorded per key.
    constructor(json: org.json.JSONObject) : this() {
        // Stored before any key is read, so toJson later returns this same input object even if
        // reads fail.
        this.json = json
        var name: String? = null
        try {
            if (!this.json.isNull("display_name")) {
                // String::class.java matches only its own branch, so display_name is read with
                // getString. A failure leaves displayName empty.
                name = when (String::class.java) {
                    Int::class.java -> this.json.getInt("display_name") as String
                    Long::class.java -> this.json.getLong("display_name") as String
                    Double::class.java, Float::class.java -> this.json.getDouble("display_name") as String
                    String::class.java -> this.json.getString("display_name")
                    Boolean::class.java -> this.json.getBoolean("display_name") as String
                    org.json.JSONObject::class.java -> this.json.getJSONObject("display_name") as String
                    JSONArray::class.java -> this.json.getJSONArray("display_name") as String
                    else -> null
                }
            }
        } catch (exception: JSONException) {
            name = null
            errors.put("display_name", exception.toString())
        }
        displayName = name ?: displayName
        var fieldType: String? = null
        try {
            if (!this.json.isNull("type")) {
                fieldType = when (String::class.java) {
                    Int::class.java -> this.json.getInt("type") as String
                    Long::class.java -> this.json.getLong("type") as String
                    Double::class.java, Float::class.java -> this.json.getDouble("type") as String
                    String::class.java -> this.json.getString("type")
                    Boolean::class.java -> this.json.getBoolean("type") as String
                    org.json.JSONObject::class.java -> this.json.getJSONObject("type") as String
                    JSONArray::class.java -> this.json.getJSONArray("type") as String
                    else -> null
                }
            }
        } catch (exception: JSONException) {
            fieldType = null
            errors.put("type", exception.toString())
        }
        type = fieldType ?: type
        var isReadable: Boolean? = null
        try {
            if (!this.json.isNull("is_readable")) {
                // getBoolean is the branch taken. If the value can't be read as a boolean,
                // getBoolean throws, the error is recorded under is_readable, and readable stays
                // false.
                isReadable = when (Boolean::class.java) {
                    Int::class.java -> this.json.getInt("is_readable") as Boolean
                    Long::class.java -> this.json.getLong("is_readable") as Boolean
                    Double::class.java, Float::class.java -> this.json.getDouble("is_readable") as Boolean
                    String::class.java -> this.json.getString("is_readable") as Boolean
                    Boolean::class.java -> this.json.getBoolean("is_readable")
                    org.json.JSONObject::class.java -> this.json.getJSONObject("is_readable") as Boolean
                    JSONArray::class.java -> this.json.getJSONArray("is_readable") as Boolean
                    else -> null
                }
            }
        } catch (exception: JSONException) {
            isReadable = null
            errors.put("is_readable", exception.toString())
        }
        readable = isReadable ?: readable
        var isWritable: Boolean? = null
        try {
            if (!this.json.isNull("is_writable")) {
                isWritable = when (Boolean::class.java) {
                    Int::class.java -> this.json.getInt("is_writable") as Boolean
                    Long::class.java -> this.json.getLong("is_writable") as Boolean
                    Double::class.java, Float::class.java -> this.json.getDouble("is_writable") as Boolean
                    String::class.java -> this.json.getString("is_writable") as Boolean
                    Boolean::class.java -> this.json.getBoolean("is_writable")
                    org.json.JSONObject::class.java -> this.json.getJSONObject("is_writable") as Boolean
                    JSONArray::class.java -> this.json.getJSONArray("is_writable") as Boolean
                    else -> null
                }
            }
        } catch (exception: JSONException) {
            isWritable = null
            errors.put("is_writable", exception.toString())
        }
        writable = isWritable ?: writable
        var isRequired: Boolean? = null
        try {
            if (!this.json.isNull("is_required")) {
                isRequired = when (Boolean::class.java) {
                    Int::class.java -> this.json.getInt("is_required") as Boolean
                    Long::class.java -> this.json.getLong("is_required") as Boolean
                    Double::class.java, Float::class.java -> this.json.getDouble("is_required") as Boolean
                    String::class.java -> this.json.getString("is_required") as Boolean
                    Boolean::class.java -> this.json.getBoolean("is_required")
                    org.json.JSONObject::class.java -> this.json.getJSONObject("is_required") as Boolean
                    JSONArray::class.java -> this.json.getJSONArray("is_required") as Boolean
                    else -> null
                }
            }
        } catch (exception: JSONException) {
            isRequired = null
            errors.put("is_required", exception.toString())
        }
        required = isRequired ?: required
        // This local options shadows the property, which is why the assignment at the end goes
        // through this.options.
        var options: JSONArray? = null
        try {
            if (!this.json.isNull("options")) {
                // getJSONArray throws when options is present but not an array. For example,
                // "options": "x" records an error under "options" and leaves the list empty.
                options = when (JSONArray::class.java) {
                    Int::class.java -> this.json.getInt("options") as JSONArray
                    Long::class.java -> this.json.getLong("options") as JSONArray
                    Double::class.java, Float::class.java -> this.json.getDouble("options") as JSONArray
                    String::class.java -> this.json.getString("options") as JSONArray
                    Boolean::class.java -> this.json.getBoolean("options") as JSONArray
                    org.json.JSONObject::class.java -> this.json.getJSONObject("options") as JSONArray
                    JSONArray::class.java -> this.json.getJSONArray("options")
                    else -> null
                }
            }
        } catch (exception: JSONException) {
            options = null
            errors.put("options", exception.toString())
        }
        // Called even when options is null, which parses nothing and keeps the empty list.
        this.options = parseOptions(options) ?: this.options
    }

    /**
     * Returns the stored input object, not one rebuilt from the parsed fields, so later changes to
     * displayName, flags or options do not show up here.
     */
    override fun toJson(): JSONObject {
        return json
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel data is positional: two strings, then three bytes where 1 means true and 0 means
     * false. json, options and errors are not written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(displayName)
            writeString(type)
            writeByte((if (readable) 1 else 0).toByte())
            writeByte((if (writable) 1 else 0).toByte())
            writeByte((if (required) 1 else 0).toByte())
        }
    }

    /**
     * Returns the live errors map, not a copy, so callers that put into it change this object's
     * recorded errors.
     */
    override fun getProperties(): HashMap<String, String> {
        return errors
    }
}
