/*
 * Holds a payment parsed from a JSON object and flattens it into an Android Parcel. The JSON
 * constructor stores the raw object, then reads each known key in turn. A value that reads cleanly
 * goes into its field. When org.json throws, the exception text goes into errors under that key,
 * and a missing or null key leaves the field's default. toJson returns the stored object as
 * received, so later field changes are not reflected in it. writeToParcel emits the fields in a
 * fixed order, and any reader must follow that order exactly.
 */
package app.model

import android.os.Parcel
import app.model2.RideModel
import enums.EnumUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class Payment() : RideModel {

    /**
     * Raw source object; the JSON constructor replaces it with its argument, and toJson returns it
     * unchanged.
     */
    @JvmField
    var json = JSONObject()
    /**
     * Maps a JSON key to the text of the JSONException raised while reading it; getProperties
     * returns this map, and the parcel stores it as a count followed by key/value pairs.
     */
    @JvmField
    val errors: HashMap<String, String> = HashMap()

    /**
     * -1 marks an id the JSON did not supply, because the parse only overwrites it when a non-null
     * value is read.
     */
    @JvmField
    var id: Int = -1

    /**
     * Both amounts start at -1.0 and keep that value when their key is absent, null or unreadable.
     */
    @JvmField
    var initialAmount = -1.0

    @JvmField
    var amount: Double = -1.0

    @JvmField
    var invoice = ""

    @JvmField
    var promoCode = Promotion()

    @JvmField
    var usedCreditCard = ""

    /**
     * Default used when the JSON has no mode; its stringValue is also the fallback handed to
     * EnumUtils.fromValue.
     */
    @JvmField
    var mode = PaymentMode.ZERO

    /**
     * Stays an empty list unless payment_discount_values holds an array whose elements are all
     * JSON objects.
     */
    @JvmField
    var paymentDiscounts: List<Discount2> = arrayListOf()

    companion object {
        @JvmField
        val CREATOR = StationCreator()
    }

    override fun toJson() = json

    override fun getProperties(): HashMap<String, String> {
        return errors
    }

    override fun getId(): Int {
        return id
    }

    /**
     * Returns 0, meaning the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A reader that reads these values in any other order will get misaligned values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeString(json.toString())

        dest.writeInt(id)
        dest.writeDouble(initialAmount)
        dest.writeDouble(amount)
        dest.writeString(invoice)
        dest.writeParcelable(promoCode, flags)
        dest.writeString(usedCreditCard)
        // Mode is stored as its stringValue, so restoring it needs a lookup by that string.
        dest.writeString(mode.stringValue)
        // The size goes first so the reader knows how many key/value string pairs follow.
        dest.writeInt(errors.size)
        for ((key, value) in errors) {
            dest.writeString(key)
            dest.writeString(value)
        }
        dest.writeTypedList(paymentDiscounts)


    }

    /**
     * Constructor. Parses the values of the given JSON object into a Payment
     * object.
     */
    constructor(jsonObject: JSONObject) : this() {
        // Every key has its own try/catch, so one bad value is logged in errors and the remaining
        // keys are still read.
        try {
            // This must come before the reads below, which go through json rather than jsonObject.
            this.json = jsonObject

            // Each value is read according to the expected type; a failing read is recorded in errors
            val idValue: Int? = try {
                if (!jsonObject.isNull("id")) {
                    // The type is fixed to Int, so the when resolves to json.getInt. For {"id": 7}
                    // id becomes 7, while {"id": "x"} throws a JSONException that is recorded
                    // under errors["id"].
                    val type: Class<*> = Int::class.java
                    when {
                        type == Int::class.java -> json.getInt("id")
                        type == Long::class.java -> json.getLong("id") as Int
                        type == Double::class.java || type == Float::class.java -> json.getDouble("id") as Int
                        type == String::class.java -> json.getString("id") as Int
                        type == Boolean::class.java -> json.getBoolean("id") as Int
                        type == JSONObject::class.java -> json.getJSONObject("id") as Int
                        type == JSONArray::class.java -> json.getJSONArray("id") as Int
                        else -> null
                    }!!
                } else null
            } catch(e: JSONException){
                errors["id"] = e.toString()
                null
            }
            // A null from an absent key, a JSON null or a caught exception keeps the earlier
            // value, which is -1 by default.
            id = idValue ?: id

            val initialAmountValue: Double? = try {
                if (!json.isNull("initial_amount")) {
                    // Read with getDouble, so an integer 10 in the JSON arrives as 10.0.
                    val type: Class<*> = Double::class.java
                    when {
                        type == Int::class.java -> json.getInt("initial_amount") as Double
                        type == Long::class.java -> json.getLong("initial_amount") as Double
                        type == Double::class.java || type == Float::class.java -> json.getDouble("initial_amount")
                        type == String::class.java -> json.getString("initial_amount") as Double
                        type == Boolean::class.java -> json.getBoolean("initial_amount") as Double
                        type == JSONObject::class.java -> json.getJSONObject("initial_amount") as Double
                        type == JSONArray::class.java -> json.getJSONArray("initial_amount") as Double
                        else -> null
                    }!!
                } else null
            } catch(e: JSONException){
                errors["initial_amount"] = e.toString()
                null
            }
            initialAmount = initialAmountValue ?: initialAmount

            val amountValue: Double? = try {
                if (!json.isNull("amount")) {
                    val type: Class<*> = Double::class.java
                    when {
                        type == Int::class.java -> json.getInt("amount") as Double
                        type == Long::class.java -> json.getLong("amount") as Double
                        type == Double::class.java || type == Float::class.java -> json.getDouble("amount")
                        type == String::class.java -> json.getString("amount") as Double
                        type == Boolean::class.java -> json.getBoolean("amount") as Double
                        type == JSONObject::class.java -> json.getJSONObject("amount") as Double
                        type == JSONArray::class.java -> json.getJSONArray("amount") as Double
                        else -> null
                    }!!
                } else null
            } catch(e: JSONException){
                errors["amount"] = e.toString()
                null
            }
            amount = amountValue ?: amount

            val invoiceValue: String? = try {
                if (!json.isNull("invoice")) {
                    val type: Class<*> = String::class.java
                    when {
                        type == Int::class.java -> json.getInt("invoice") as String
                        type == Long::class.java -> json.getLong("invoice") as String
                        type == Double::class.java || type == Float::class.java -> json.getDouble("invoice") as String
                        type == String::class.java -> json.getString("invoice")
                        type == Boolean::class.java -> json.getBoolean("invoice") as String
                        type == JSONObject::class.java -> json.getJSONObject("invoice") as String
                        type == JSONArray::class.java -> json.getJSONArray("invoice") as String
                        else -> null
                    }!!
                } else null
            } catch(e: JSONException){
                errors["invoice"] = e.toString()
                null
            }
            invoice = invoiceValue ?: invoice

            val promoCodeValue: JSONObject? = try {
                if (!json.isNull("promo_code")) {
                    val type: Class<*> = JSONObject::class.java
                    when {
                        type == Int::class.java -> json.getInt("promo_code") as JSONObject
                        type == Long::class.java -> json.getLong("promo_code") as JSONObject
                        type == Double::class.java || type == Float::class.java -> json.getDouble("promo_code") as JSONObject
                        type == String::class.java -> json.getString("promo_code") as JSONObject
                        type == Boolean::class.java -> json.getBoolean("promo_code") as JSONObject
                        type == JSONObject::class.java -> json.getJSONObject("promo_code")
                        type == JSONArray::class.java -> json.getJSONArray("promo_code") as JSONObject
                        else -> null
                    }!!
                } else null
            } catch(e: JSONException){
                errors["promo_code"] = e.toString()
                null
            }
            // Unlike the other fields, this is reassigned even when promoCodeValue is null, so the
            // default Promotion() is always replaced by Promotion(promoCodeValue).
            promoCode = Promotion(promoCodeValue)

            val usedCreditCardValue: String? = try {
                if (!json.isNull("used_credit_card")) {
                    val type: Class<*> = String::class.java
                    when {
                        type == Int::class.java -> json.getInt("used_credit_card") as String
                        type == Long::class.java -> json.getLong("used_credit_card") as String
                        type == Double::class.java || type == Float::class.java -> json.getDouble("used_credit_card") as String
                        type == String::class.java -> json.getString("used_credit_card")
                        type == Boolean::class.java -> json.getBoolean("used_credit_card") as String
                        type == JSONObject::class.java -> json.getJSONObject("used_credit_card") as String
                        type == JSONArray::class.java -> json.getJSONArray("used_credit_card") as String
                        else -> null
                    }!!
                } else null
            } catch(e: JSONException){
                errors["used_credit_card"] = e.toString()
                null
            }
            usedCreditCard = usedCreditCardValue ?: usedCreditCard

            // These candidates are handed to EnumUtils.fromValue together with the mode string.
            val modes = PaymentMode.values()
            val modeValue: String? = try {
                if (!json.isNull("mode")) {
                    val type: Class<*> = String::class.java
                    when {
                        type == Int::class.java -> json.getInt("mode") as String
                        type == Long::class.java -> json.getLong("mode") as String
                        type == Double::class.java || type == Float::class.java -> json.getDouble("mode") as String
                        type == String::class.java -> json.getString("mode")
                        type == Boolean::class.java -> json.getBoolean("mode") as String
                        type == JSONObject::class.java -> json.getJSONObject("mode") as String
                        type == JSONArray::class.java -> json.getJSONArray("mode") as String
                        else -> null
                    }!!
                } else null
            } catch(e: JSONException){
                errors["mode"] = e.toString()
                null
            }
            // When mode is missing or failed to read, the current mode's stringValue (ZERO's by
            // default) is looked up instead, so fromValue always receives a non-null string.
            mode = EnumUtils.fromValue(modes, modeValue ?: mode.stringValue)

            // Stays null when the key is absent, null or not an array; in that case
            // paymentDiscounts keeps its default.
            var jsonArray: JSONArray? = null
            try {
                if (!json.isNull("payment_discount_values")) {
                    val type: Class<*> = JSONArray::class.java
                    jsonArray = when {
                        type == Int::class.java -> json.getInt("payment_discount_values") as JSONArray
                        type == Long::class.java -> json.getLong("payment_discount_values") as JSONArray
                        type == Double::class.java || type == Float::class.java -> json.getDouble("payment_discount_values") as JSONArray
                        type == String::class.java -> json.getString("payment_discount_values") as JSONArray
                        type == Boolean::class.java -> json.getBoolean("payment_discount_values") as JSONArray
                        type == JSONObject::class.java -> json.getJSONObject("payment_discount_values") as JSONArray
                        type == JSONArray::class.java -> json.getJSONArray("payment_discount_values")
                        else -> null
                    }!!
                }
            } catch(e: JSONException){
                // Nothing is returned here; the failure is recorded and jsonArray simply stays
                // null.
                errors["payment_discount_values"] = e.toString()
            }
            if (jsonArray !== null) {
                val list: ArrayList<Discount2> = arrayListOf()
                val length = jsonArray.length()
                // getJSONObject throws a JSONException for a non-object element. That exception
                // escapes to the outer catch, so the partial list is dropped and paymentDiscounts
                // keeps its previous value.
                for (i in 0 until length) {
                    val discount_json = jsonArray.getJSONObject(i)
                    val discount = Discount2(discount_json)
                    list.add(discount)
                }
                // The list is assigned only after every element has been parsed, so
                // paymentDiscounts is never left half-filled.
                paymentDiscounts = list
            }


        } catch (e: JSONException) {
            // Only failures outside the per-key catches reach here, chiefly from the discount
            // loop; fields set before the failure keep their values.
            e.printStackTrace()
        }
    }
}
