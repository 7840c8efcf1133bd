/*
 * Builds a payment account feature toggle from a JSON object and flattens it into a Parcel. The
 * JSON constructor keeps the source object, then reads enabled, account, token and payment_methods
 * one after another. A key that is absent or JSON null falls back to a default, and a key that
 * fails to read has its exception text put into extras under that same key. writeToParcel writes
 * the stored JSON text, the enabled flag, account, token and the method list in that order, so any
 * reader has to consume them in the same order.
 */
package app.payment2

import android.os.Parcel
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Suppress("UNREACHABLE_CODE", "UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS", "SameParameterValue")
class PaymentAccount() : FeatureToggle() {

    /**
     * Holds the object handed to the JSON constructor; toJson returns this same instance, and
     * writeToParcel serializes it with toString.
     */
    var json10: JSONObject = JSONObject()
    override fun toJson() = json10
    var enabled10 = false
    override fun isEnabled() = enabled10

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) = parcel.run {

        writeString(json10.toString())
        // The flag travels as a single byte, 1 for true and 0 for false.
        writeByte(if (enabled10) 1 else 0)
        writeString(account)
        writeString(token)
        writeStringList(paymentMethods)
    }


    var account: String = ""
    var token: String = ""
    /**
     * Only the JSON constructor fills this list, appending in array order; it starts empty and the
     * constructor does not clear it.
     */
    val paymentMethods = ArrayList<String>()

    val sepaDebitType = "sepa_debit"
    val cardType = "card"

    /**
     * Delegating to this() first runs every property initializer, so fields not set below keep
     * their defaults of false, empty strings and an empty list.
     */
    constructor(json: JSONObject) : this() {
        try {
            json10 = json
 // The class comparisons in each when are fixed, so only the branch whose type equals itself is
 // taken, which here is getBoolean. An absent or null key gives null, and the elvis turns that
 // into false.
 enabled10 = try {
 		    if (json10.isNull("enabled")) null else 
 		    when {
 		        Boolean::class.java == Int::class.java -> json10.getInt("enabled") as Boolean
 		        Boolean::class.java == Long::class.java -> json10.getLong("enabled") as Boolean
 		        Boolean::class.java == Double::class.java || Boolean::class.java == Float::class.java -> json10.getDouble("enabled") as Boolean
 		        Boolean::class.java == String::class.java -> json10.getString("enabled") as Boolean
 		        Boolean::class.java == Boolean::class.java -> json10.getBoolean("enabled") as Boolean
 		        Boolean::class.java == JSONObject::class.java -> json10.getJSONObject("enabled") as Boolean
 		        Boolean::class.java == JSONArray::class.java -> json10.getJSONArray("enabled") as Boolean
 		        else -> null
 		    }
 		} catch (ex: JSONException) {
 		    extras.put("enabled", ex.toString())
 		    null
 		} ?: false
 // For a String field the getString branch is taken, so a JSON number such as 42 comes back as the
 // text "42". An absent or null key leaves the empty string.
 account = try {
 		    when {
 		        json10.isNull("account") -> null
 		        String::class.java == Int::class.java -> json10.getInt("account") as String
 		        String::class.java == Long::class.java -> json10.getLong("account") as String
 		        String::class.java == Double::class.java || String::class.java == Float::class.java -> json10.getDouble("account") as String
 		        String::class.java == String::class.java -> json10.getString("account") as String
 		        String::class.java == Boolean::class.java -> json10.getBoolean("account") as String
 		        String::class.java == JSONObject::class.java -> json10.getJSONObject("account") as String
 		        String::class.java == JSONArray::class.java -> json10.getJSONArray("account") as String
 		        else -> null
 		    }
 		} catch (ex: JSONException) {
 		    extras.put("account", ex.toString())
 		    null
 		} ?: ""
 token = try {
 		    when {
 		        json10.isNull("token") -> null
 		        String::class.java == Int::class.java -> json10.getInt("token") as String
 		        String::class.java == Long::class.java -> json10.getLong("token") as String
 		        String::class.java == Double::class.java || String::class.java == Float::class.java -> json10.getDouble("token") as String
 		        String::class.java == String::class.java -> json10.getString("token") as String
 		        String::class.java == Boolean::class.java -> json10.getBoolean("token") as String
 		        String::class.java == JSONObject::class.java -> json10.getJSONObject("token") as String
 		        String::class.java == JSONArray::class.java -> json10.getJSONArray("token") as String
 		        else -> null
 		    }
 		} catch (ex: JSONException) {
 		    extras.put("token", ex.toString())
 		    null
 		} ?: ""


            // An absent or null payment_methods yields an empty JSONArray, so the loop below adds
            // nothing.
            val list = try {
		    when {
		        json10.isNull("payment_methods") -> null
		        JSONArray::class.java == Int::class.java -> json10.getInt("payment_methods") as JSONArray
		        JSONArray::class.java == Long::class.java -> json10.getLong("payment_methods") as JSONArray
		        JSONArray::class.java == Double::class.java || JSONArray::class.java == Float::class.java -> json10.getDouble("payment_methods") as JSONArray
		        JSONArray::class.java == String::class.java -> json10.getString("payment_methods") as JSONArray
		        JSONArray::class.java == Boolean::class.java -> json10.getBoolean("payment_methods") as JSONArray
		        JSONArray::class.java == JSONObject::class.java -> json10.getJSONObject("payment_methods") as JSONArray
		        JSONArray::class.java == JSONArray::class.java -> json10.getJSONArray("payment_methods") as JSONArray
		        else -> null
		    }
		} catch (ex: JSONException) {
		    extras.put("payment_methods", ex.toString())
		    null
		} ?: JSONArray()
            list.run {
                var i = 0
                while (i < length()) {
                    // Each element is cast to String and appended in order, so
                    // ["card","sepa_debit"] gives a list of card then sepa_debit.
                    paymentMethods.add(get(i) as String)
                    i++
                }
            }

        } catch (e: JSONException) {
            // A JSONException that reaches this point is only printed, and fields assigned before
            // it keep their values.
            e.printStackTrace()
        }
    }

    companion object {
        @JvmField
        val CREATOR = PaymentAccountCreator()
    }



}
