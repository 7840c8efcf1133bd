/*
 * Builds a payment toggle from a JSON object or a Parcel: an enabled flag, an optional info URL
 * and an optional list of payment methods. Both paths turn the onboard_payment_modes array into
 * PaymentMethod objects through parseModes. Parsing failures are stored as exception text, in
 * extras for the toggle's own keys and in each method's errors for the method keys. When parceled,
 * the payment list itself is not written; it is rebuilt on read from the stored JSON.
 */
package app.payment2

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject
import app.model.PaymentMethod

class PaymentConfig() : FeatureToggle() {
    var json5: JSONObject = JSONObject()

    var enabled5: Boolean = false

    var infoUrl: String? = null

    /**
     * Null when there is no usable non-empty array, because parseModes never returns an empty
     * list.
     */
    var paymentModes: ArrayList<PaymentMethod>? = null

    override fun toJson(): JSONObject {
        return json5
    }

    override fun isEnabled(): Boolean {
        return enabled5
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in CREATOR: json, toggleId, enabled as a byte,
     * infoUrl, then a byte telling whether payment modes are rebuilt from json.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(json5.toString())
        parcel.writeInt(toggleId)
        parcel.writeByte(if (enabled5) 1 else 0)
        parcel.writeString(infoUrl)
        // Only a presence byte is written, so after a round trip the list reflects json5's
        // onboard_payment_modes array, not any later change made to this list.
        parcel.writeByte(if (paymentModes != null) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentConfig?> = object : Parcelable.Creator<PaymentConfig?> {
            override fun createFromParcel(parcel: Parcel): PaymentConfig? {
                val config = PaymentConfig()
                // The !! needs a non-null first string, which writeToParcel supplies from
                // json5.toString().
                config.json5 = JSONObject(parcel.readString()!!)
                config.toggleId = parcel.readInt()
                config.enabled5 = parcel.readByte() != 0.toByte()
                config.infoUrl = parcel.readString()
                if (parcel.readByte() != 0.toByte()) {
                    config.paymentModes = parseModes(config.json5.optJSONArray("onboard_payment_modes"))
                }
                return config
            }

            override fun newArray(size: Int): Array<PaymentConfig?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        @Throws(org.json.JSONException::class)
        fun parseModes(paymentModeArray: org.json.JSONArray?): java.util.ArrayList<PaymentMethod>? {
            if (paymentModeArray != null) {
                val paymentModes = java.util.ArrayList<PaymentMethod>()
                for (i in 0 until paymentModeArray.length()) {
                    // Each element must be a JSON object for this cast to succeed.
                    val paymentModeJsonObject = paymentModeArray[i] as org.json.JSONObject
                    val paymentMethod = PaymentMethod()
                    try {
                        // The raw element is attached before its fields are read, so it is kept
                        // even when those reads fail.
                        paymentMethod.json = paymentModeJsonObject
                        // Missing or unreadable values keep the current value
                        val name: String? = try {
                            if (!paymentModeJsonObject.isNull("name")) paymentModeJsonObject.getString("name") else null
                        } catch (e: JSONException) {
                            paymentMethod.errors.put("name", e.toString())
                            null
                        }
                        paymentMethod.name = name ?: paymentMethod.name
                        val displayedName: String? = try {
                            if (!paymentModeJsonObject.isNull("displayed_name")) paymentModeJsonObject.getString("displayed_name") else null
                        } catch (e: JSONException) {
                            paymentMethod.errors.put("displayed_name", e.toString())
                            null
                        }
                        paymentMethod.displayedName = displayedName ?: paymentMethod.displayedName
                    } catch (e: org.json.JSONException) {
                        e.printStackTrace()
                    }
                    // Added even when its fields failed to parse, so the list has one entry per
                    // array element.
                    paymentModes.add(paymentMethod)
                }
                if (!paymentModes.isEmpty()) {
                    return paymentModes
                }
            }
            return null
        }
    }

    constructor(json: JSONObject?) : this() {
        // A null json keeps all defaults: disabled, no info URL and no payment modes.
        if (json == null) return
        try {
            json5 = json
            val enabledBool: Boolean? = try {
                if (!json.isNull("enabled")) json.getBoolean("enabled") else null
            } catch (e: JSONException) {
                extras.put("enabled", e.toString())
                null
            }
            // Without a usable enabled value parsing stops here, so infoUrl and paymentModes stay
            // null.
            enabled5 = enabledBool ?: return
            // Unlike enabled, a missing or unreadable info_url only leaves infoUrl null, and
            // parsing continues.
            infoUrl = try {
                if (!json.isNull("info_url")) json.getString("info_url") else null
            } catch (e: JSONException) {
                extras.put("info_url", e.toString())
                null
            }
            val paymentModeArray = try {
                if (!json.isNull("onboard_payment_modes")) json.getJSONArray("onboard_payment_modes") else null
            } catch (e: JSONException) {
                // A value that is not an array is recorded here, and parseModes then gets null and
                // returns null.
                extras.put("onboard_payment_modes", e.toString())
                null
            }
            // For {"enabled": false, "onboard_payment_modes": []} this sets paymentModes to null,
            // since an empty array yields no list.
            paymentModes = parseModes(paymentModeArray)
        } catch (e: org.json.JSONException) {
            e.printStackTrace()
        }
    }
}
