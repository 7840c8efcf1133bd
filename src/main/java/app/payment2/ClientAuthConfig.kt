/*
 * Holds a client-authentication toggle: a JSON object, an enabled flag, a client id, a token and
 * an API URL. These values are filled either from that JSON object or from a Parcel. The JSON
 * constructor reads the keys in a fixed order and stops at the first one that is missing, null or
 * unreadable, so every later field keeps its empty default. The Parcel path writes and reads the
 * same five values in one fixed order.
 */
package app.payment2

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject

class ClientAuthConfig() : FeatureToggle() {

    /**
     * Kept exactly as passed to the constructor and returned by toJson, so it still holds the
     * source object even when some fields failed to parse.
     */
    var json6: JSONObject = JSONObject()

    var enabled6 = false

    var clientId: String = ""

    var token: String = ""

    var apiUrl: String = ""

    override fun toJson(): JSONObject {
        return json6
    }

    override fun isEnabled(): Boolean {
        return enabled6
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match createFromParcel: json, enabled, clientId, token, then apiUrl.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(json6.toString())
        dest.writeByte(if (enabled6) 1 else 0)
        dest.writeString(clientId)
        dest.writeString(token)
        dest.writeString(apiUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClientAuthConfig> =
            object : Parcelable.Creator<ClientAuthConfig> {
                override fun createFromParcel(source: Parcel): ClientAuthConfig {
                    val config = ClientAuthConfig()
                    config.json6 = JSONObject(source.readString())
                    config.enabled6 = source.readByte() != 0.toByte()
                    // A null string read here becomes an empty string, the same default the field
                    // starts with.
                    config.clientId = source.readString() ?: ""
                    config.token = source.readString() ?: ""
                    config.apiUrl = source.readString() ?: ""
                    return config
                }

                override fun newArray(size: Int): Array<ClientAuthConfig?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * For {"enabled": true, "client_id": null}, enabled6 becomes true, the null client_id ends
     * parsing, and clientId, token and apiUrl stay empty.
     */
    constructor(json: JSONObject) : this() {
        try {
            json6 = json
            val enabledBool: Boolean? = try {
                if (!json.isNull("enabled")) json.getBoolean("enabled") else null
            } catch (e: JSONException) {
                // A wrong-typed value, such as a number for enabled, records the exception text in
                // extras under that key, and parsing then stops at the next line.
                extras.put("enabled", e.toString())
                null
            }
            // The Elvis return leaves the whole constructor, so no later key is read once one is
            // absent.
            enabled6 = enabledBool ?: return
            val clientIdString: String? = try {
                if (!json.isNull("client_id")) json.getString("client_id") else null
            } catch (e: JSONException) {
                extras.put("client_id", e.toString())
                null
            }
            clientId = clientIdString ?: return
            val tokenString: String? = try {
                if (!json.isNull("token")) json.getString("token") else null
            } catch (e: JSONException) {
                extras.put("token", e.toString())
                null
            }
            token = tokenString ?: return
            val apiUrlString: String? = try {
                if (!json.isNull("api_url")) json.getString("api_url") else null
            } catch (e: JSONException) {
                extras.put("api_url", e.toString())
                null
            }
            apiUrl = apiUrlString ?: return
        } catch (e: org.json.JSONException) {
            e.printStackTrace()
        }
    }
}
