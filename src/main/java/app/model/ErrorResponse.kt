/*
 * Builds an error object from a JSON response and can write it into an Android Parcel. The JSON
 * constructor reads id, then code, then message, each with the same guarded lookup: a missing or
 * null key keeps the field's default, and a JSONException is recorded in errors under that key. If
 * code cannot be read, parsing stops before message. writeToParcel writes the fields and then the
 * errors map, and getProperties exposes that same map.
 */
package app.model

import android.os.Parcel
import app.model2.RideModel
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

class ErrorResponse() : RideModel {
    /**
     * The object passed to the constructor is kept as is; toJson returns this reference and
     * writeToParcel stores its string form.
     */
    @JvmField
    var json: JSONObject = JSONObject()
    /**
     * Stays -1 when the JSON has no usable "id".
     */
    @JvmField
    var id: Int = -1
    override fun getId() = id
    /**
     * Stays -1 when "code" is missing, null or of the wrong type; in those cases message is not
     * read either.
     */
    @JvmField
    var code: Int = -1
    @JvmField
    var message: String = ""
    /**
     * Maps a JSON key to the text of the JSONException raised while reading it; only the JSON
     * constructor fills it.
     */
    @JvmField
    val errors: HashMap<String, String> = HashMap()

    override fun toJson(): JSONObject = json


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes json, id, code and message in that order, then the errors map; whatever reads the
     * parcel must consume the values in exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(json.toString())
        parcel.writeInt(id)
        parcel.writeInt(code)
        parcel.writeString(message)

        /**
         * Write HashMap
         */
        this.errors.let {
            // The entry count comes first so the reader knows how many key/value string pairs
            // follow.
            val dataSize = it.size
            parcel.writeInt(dataSize)
            it.forEach { keyEntry ->
                val keyName = keyEntry.key
                val value = keyEntry.value
                parcel.writeString(keyName)
                parcel.writeString(value)
            }
        }
    }

    override fun getProperties() = errors

    /**
     * Example: {"id":"abc","code":404} gives id -1 with errors["id"] set because getInt fails,
     * code 404, and message "" because "message" is absent.
     */
    constructor(json: JSONObject) : this() {
        try {
            this.json = json

            this.let {
                val fieldName = "id"
                val type = Int::class.java
                id = try {
                    // isNull is true both for an absent key and for an explicit JSON null, so
                    // either case gives null here and the default is kept.
                    val v = if (!this@ErrorResponse.json.isNull(fieldName)) {
                        when (type) {
                            // Only this branch can run, because type is fixed to Int above; the
                            // other branches never match for this field.
                            Int::class.java -> this@ErrorResponse.json.getInt(fieldName)
                            Long::class.java -> this@ErrorResponse.json.getLong(fieldName)
                            Float::class.java, Double::class.java -> this@ErrorResponse.json.getDouble(fieldName)
                            String::class.java -> this@ErrorResponse.json.getString(fieldName)
                            Boolean::class.java -> this@ErrorResponse.json.getBoolean(fieldName)
                            JSONObject::class.java -> this@ErrorResponse.json.getJSONObject(fieldName)
                            JSONArray::class.java -> this@ErrorResponse.json.getJSONArray(fieldName)
                            else -> null
                        }
                    } else  null

                    v ?: id
                } catch (e: JSONException) {
                    // The default id is kept and only the exception text is stored, so a bad "id"
                    // does not stop the remaining fields from parsing.
                    errors[fieldName] = e.toString()
                    id
                } as Int
            }

            this.let {
                val fieldName = "code"
                val type = Int::class.java
                // Unlike id and message, a failed read yields null here instead of the current
                // value, so the early return below can tell that no code was read.
                val v = try {
                    val v = if (!this@ErrorResponse.json.isNull(fieldName)) {
                        when (type) {
                            Int::class.java -> this@ErrorResponse.json.getInt(fieldName)
                            Long::class.java -> this@ErrorResponse.json.getLong(fieldName)
                            Float::class.java, Double::class.java -> this@ErrorResponse.json.getDouble(fieldName)
                            String::class.java -> this@ErrorResponse.json.getString(fieldName)
                            Boolean::class.java -> this@ErrorResponse.json.getBoolean(fieldName)
                            JSONObject::class.java -> this@ErrorResponse.json.getJSONObject(fieldName)
                            JSONArray::class.java -> this@ErrorResponse.json.getJSONArray(fieldName)
                            else -> null
                        }
                    } else  null

                    v
                } catch (e: JSONException) {
                    errors[fieldName] = e.toString()
                    // A type error on "code" ends parsing just like a missing key: id is already
                    // set, code stays -1 and message stays "".
                    null
                } as Int?

                // Without a code the rest of the response is not parsed
                v ?: return
                code = v
            }

            this.let {
                val fieldName = "message"
                val type = String::class.java
                val v = try {
                    val v = if (!this@ErrorResponse.json.isNull(fieldName)) {
                        when (type) {
                            Int::class.java -> this@ErrorResponse.json.getInt(fieldName)
                            Long::class.java -> this@ErrorResponse.json.getLong(fieldName)
                            Float::class.java, Double::class.java -> this@ErrorResponse.json.getDouble(fieldName)
                            String::class.java -> this@ErrorResponse.json.getString(fieldName)
                            Boolean::class.java -> this@ErrorResponse.json.getBoolean(fieldName)
                            JSONObject::class.java -> this@ErrorResponse.json.getJSONObject(fieldName)
                            JSONArray::class.java -> this@ErrorResponse.json.getJSONArray(fieldName)
                            else -> null
                        }
                    } else  null

                    v ?: message
                } catch (e: JSONException) {
                    // When message fails to parse, it becomes "", which is also its initial value.
                    errors[fieldName] = e.toString()
                    ""
                } as String

                v ?: return@let
                message = v
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    companion object {
        @JvmField val CREATOR = SessionCreator()
    }
}
