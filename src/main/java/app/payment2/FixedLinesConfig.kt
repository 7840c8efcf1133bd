/*
 * Builds the fixed-lines feature toggle from JSON and writes it into an Android Parcel. The JSON
 * constructor keeps the source object and reads enabled first. It reads fixed_lines_service_url
 * only after enabled yields a value. For a key that can't be read, the exception text goes into
 * the inherited extras map. toJson and isEnabled report the stored JSON and the parsed flag.
 */
package app.payment2

import android.os.Parcel
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class FixedLinesConfig() : FeatureToggle() {
    /**
     * The JSON given to the constructor, which is parcelled as text; it stays empty when the
     * constructor gets no JSON or null.
     */
    var json3 = JSONObject()
    /**
     * Stays empty when enabled or the URL is absent, null or unreadable.
     */
    var fixedLinesServiceUrl = ""
    var enabled3 = false

    // Getter to access the JSON object if needed.
    override fun toJson(): JSONObject {
        return json3
    }

    // Getter to check if the feature is enabled.
    override fun isEnabled(): Boolean {
        return enabled3
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the JSON text, then the enabled byte, then the URL, and a reader must take them
        // back in that same order.
        parcel.writeString(json3.toString())
        parcel.writeByte((if (enabled3) 1 else 0).toByte())
        parcel.writeString(fixedLinesServiceUrl)
    }

    constructor(json: JSONObject?) : this() {
        try {
            if (json != null) {
                json3 = json
                var enabled4: Boolean?
                var fixedLinesServiceUrl1: String?
                try {
                    // Reads the value with the JSON getter that matches the expected type.
                    enabled4 = if (!toJson().isNull("enabled")) {
                        // The type is fixed as Boolean's primitive class, so only the getBoolean
                        // branch runs.
                        val enabledType: Class<*>? = Boolean::class.javaPrimitiveType
                        val value: Boolean? = when (enabledType) {
                            Int::class.javaPrimitiveType -> json.getInt("enabled") as Boolean
                            Long::class.javaPrimitiveType -> json.getLong("enabled") as Boolean
                            Double::class.javaPrimitiveType, Float::class.javaPrimitiveType -> json.getDouble("enabled") as Boolean
                            String::class.java -> json.getString("enabled") as Boolean
                            Boolean::class.javaPrimitiveType -> json.getBoolean("enabled")
                            JSONObject::class.java -> json.getJSONObject("enabled") as Boolean
                            JSONArray::class.java -> json.getJSONArray("enabled") as Boolean
                            else -> null
                        }
                        value!!
                    } else null
                } catch (e: JSONException) {
                    enabled4 = null
                    extras["enabled"] = e.toString()
                }
                // A missing enabled stops parsing, so {"fixed_lines_service_url":"u"} leaves
                // enabled3 false and the URL empty, though json3 still holds the whole object.
                if (enabled4 == null) {
                    return
                }
                enabled3 = enabled4
                try {
                    fixedLinesServiceUrl1 = if (!toJson().isNull("fixed_lines_service_url")) {
                        // The type is fixed as String::class.java, so only the getString branch
                        // runs.
                        val urlType: Class<*> = String::class.java
                        val value: String? = when (urlType) {
                            Int::class.javaPrimitiveType -> json.getInt("fixed_lines_service_url") as String
                            Long::class.javaPrimitiveType -> json.getLong("fixed_lines_service_url") as String
                            Double::class.javaPrimitiveType, Float::class.javaPrimitiveType -> json.getDouble("fixed_lines_service_url") as String
                            String::class.java -> json.getString("fixed_lines_service_url")
                            Boolean::class.javaPrimitiveType -> json.getBoolean("fixed_lines_service_url") as String
                            JSONObject::class.java -> json.getJSONObject("fixed_lines_service_url") as String
                            JSONArray::class.java -> json.getJSONArray("fixed_lines_service_url") as String
                            else -> null
                        }
                        value!!
                    } else null
                } catch (e: JSONException) {
                    fixedLinesServiceUrl1 = null
                    extras["fixed_lines_service_url"] = e.toString()
                }
                // A disabled toggle still takes the URL, so
                // {"enabled":false,"fixed_lines_service_url":"u"} sets enabled3 to false and
                // fixedLinesServiceUrl to "u".
                if (fixedLinesServiceUrl1 == null) return
                fixedLinesServiceUrl = fixedLinesServiceUrl1
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    companion object {
        @JvmField
        val CREATOR = FixedLinesConfigCreator()
    }
}
