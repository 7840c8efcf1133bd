/*
 * Builds a referral feature toggle holding a gift value and an image URL, either from JSON or from
 * a Parcel, and writes it back to a Parcel. The JSON path keeps the source object and reads
 * enabled, sponsor_balance_gift_value and referral_image_url as a chain. The chain stops at the
 * first key that is absent, null or unreadable, and a read failure puts the exception text into
 * extras under that key. The Parcel constructor reads the JSON text, the enabled byte, the gift
 * integer and the URL in exactly the order writeToParcel writes them.
 */
package app.payment2

import android.os.Parcel
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Suppress("UNREACHABLE_CODE", "UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS", "SameParameterValue")
class ReferralInfo() : FeatureToggle() {

    var json9: JSONObject = JSONObject()
    override fun toJson() = json9
    var enabled9 = false
    override fun isEnabled() = enabled9

    /**
     * Returning 0 declares that the flattened form contains no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) = parcel.run {

        writeString(json9.toString())
        writeByte(if (enabled9) 1 else 0);
        writeInt(giftValue)
        writeString(imageUrl)
    }

    /**
     * Reads must follow writeToParcel's order. A null JSON string or URL leaves the default empty
     * object or empty string in place.
     */
    constructor(parcel: Parcel) : this() {
        parcel.run {
            parcel.readString()?.let {
                json9 = JSONObject(it)
            }
            // Any nonzero byte counts as true, which matches the 1 or 0 written above.
            enabled9 = readByte() != 0.toByte()
            giftValue = readInt()
            readString()?.let {
                imageUrl = it
            }
        }
    }

    /**
     * Stays at -1 whenever the JSON chain stops before the gift value is read.
     */
    var giftValue: Int = -1
    var imageUrl: String = ""

    /**
     * As with the Parcel constructor, delegating to this() sets the defaults first, so any field
     * the chain below skips keeps them.
     */
    constructor(json: JSONObject) : this() {
        try {
            json9 = json
		// Only the getBoolean branch can be taken, because every other comparison is between two
		// different classes. Unlike the other fields, an absent or null key gives null here, not
		// false.
		val enabled = try {
 		    if (json9.isNull("enabled")) null else 
 		    when {
 		        Boolean::class.java == Int::class.java -> json9.getInt("enabled") as Boolean
 		        Boolean::class.java == Long::class.java -> json9.getLong("enabled") as Boolean
 		        Boolean::class.java == Double::class.java || Boolean::class.java == Float::class.java -> json9.getDouble("enabled") as Boolean
 		        Boolean::class.java == String::class.java -> json9.getString("enabled") as Boolean
 		        Boolean::class.java == Boolean::class.java -> json9.getBoolean("enabled") as Boolean
 		        Boolean::class.java == JSONObject::class.java -> json9.getJSONObject("enabled") as Boolean
 		        Boolean::class.java == JSONArray::class.java -> json9.getJSONArray("enabled") as Boolean
 		        else -> null
 		    }
 		} catch (ex: JSONException) {
 		    extras.put("enabled", ex.toString())
 		    null
 		}
            // each further field is only read when the previous one was present
            if (enabled != null) {
                enabled9 = enabled
 val gift = try {
 		    when {
 		        json9.isNull("sponsor_balance_gift_value") -> null
 		        // getInt converts a numeric JSON value to Int by truncation, so 12.7 would give
 		        // 12.
 		        Int::class.java == Int::class.java -> json9.getInt("sponsor_balance_gift_value") as Int
 		        Int::class.java == Long::class.java -> json9.getLong("sponsor_balance_gift_value") as Int
 		        Int::class.java == Double::class.java || Int::class.java == Float::class.java -> json9.getDouble("sponsor_balance_gift_value") as Int
 		        Int::class.java == String::class.java -> json9.getString("sponsor_balance_gift_value") as Int
 		        Int::class.java == Boolean::class.java -> json9.getBoolean("sponsor_balance_gift_value") as Int
 		        Int::class.java == JSONObject::class.java -> json9.getJSONObject("sponsor_balance_gift_value") as Int
 		        Int::class.java == JSONArray::class.java -> json9.getJSONArray("sponsor_balance_gift_value") as Int
 		        else -> null
 		    }
 		} catch (ex: JSONException) {
 		    extras.put("sponsor_balance_gift_value", ex.toString())
 		    null
 		}
                if (gift != null) {
                    giftValue = gift
 val url = try {
 		    when {
 		        json9.isNull("referral_image_url") -> null
 		        String::class.java == Int::class.java -> json9.getInt("referral_image_url") as String
 		        String::class.java == Long::class.java -> json9.getLong("referral_image_url") as String
 		        String::class.java == Double::class.java || String::class.java == Float::class.java -> json9.getDouble("referral_image_url") as String
 		        String::class.java == String::class.java -> json9.getString("referral_image_url") as String
 		        String::class.java == Boolean::class.java -> json9.getBoolean("referral_image_url") as String
 		        String::class.java == JSONObject::class.java -> json9.getJSONObject("referral_image_url") as String
 		        String::class.java == JSONArray::class.java -> json9.getJSONArray("referral_image_url") as String
 		        else -> null
 		    }
 		} catch (ex: JSONException) {
 		    extras.put("referral_image_url", ex.toString())
 		    null
 		}
                    // For example, {"enabled": false, "referral_image_url": "u"} sets enabled9 to
                    // false. The missing gift stops the chain, so giftValue stays -1 and imageUrl
                    // stays empty.
                    if (url != null) {
                        imageUrl = url
                    }
                }
            }

        } catch (e: JSONException) {
            // The exception is only printed, and values already assigned in the chain are kept.
            e.printStackTrace()
        }
    }

    companion object {
        @JvmField
        val CREATOR = ReferralInfoCreator()
    }

}
