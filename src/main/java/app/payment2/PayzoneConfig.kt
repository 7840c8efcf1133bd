/*
 * Holds the payzone section of the payment settings: an enabled flag and a token read from a JSON
 * object, plus the raw object that toJson returns. When a key can't be read, the error text is
 * recorded under that key in extras and the default is kept. The three values are written to a
 * parcel and read back in the same order.
 */
package app.payment2

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject

class PayzoneConfig() : FeatureToggle() {
        var json8: JSONObject = JSONObject()
        var enabled8: Boolean = false
        var token = ""

        override fun toJson(): JSONObject {
            return json8
        }

        override fun isEnabled(): Boolean {
            return enabled8
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The order here (JSON text, flag byte, token) must match the reads in createFromParcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(json8.toString())
            parcel.writeByte(if (enabled8) 1 else 0)
            parcel.writeString(token)
        }

        /**
         * Takes a non-null object, unlike PaymentConfig2's constructor; that caller passes only a
         * payzone section that is present.
         */
        constructor(json: JSONObject) : this() {
            try {
                // Stored before reading, so the toJson() check on token tests the same object that
                // json.getString reads.
                json8 = json
                // Each read failure is recorded under its key and the value falls back to its default
                val enabled: Boolean? = try {
                    // An absent or null key gives false with no entry in extras; only a value that
                    // getBoolean cannot convert is recorded.
                    if (!json.isNull("enabled")) json.getBoolean("enabled") else null
                } catch (e: JSONException) {
                    extras.put("enabled", e.toString())
                    null
                }
                enabled8 = enabled ?: false
                val tokenValue: String? = try {
                    if (!toJson().isNull("token")) json.getString("token") else null
                } catch (e: JSONException) {
                    extras.put("token", e.toString())
                    null
                }
                token = tokenValue ?: ""
            } catch (jsonException: JSONException) {
                // Catches any JSONException not handled by the per-key blocks, keeping whatever
                // was assigned before it.
                jsonException.printStackTrace()
            }
        }
        companion object CREATOR : Parcelable.Creator<PayzoneConfig> {
            override fun createFromParcel(parcel: Parcel): PayzoneConfig {
                val config = PayzoneConfig()
                // Reads back the three values in the order writeToParcel wrote them: JSON text,
                // flag byte, token.
                config.json8 = JSONObject(parcel.readString())
                config.enabled8 = parcel.readByte() != 0.toByte()
                config.token = parcel.readString().toString()
                return config
            }

            override fun newArray(size: Int): Array<PayzoneConfig?> {
                return arrayOfNulls(size)
            }
        }

}
