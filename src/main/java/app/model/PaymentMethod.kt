/*
 * PaymentMethod holds a saved card or SEPA account parsed from JSON and sent through a Parcel. The
 * JSON constructor reads the common keys first and then fills the type-specific fields from the
 * "data" object, choosing the branch from the type already parsed. Errors on common keys are
 * stored by key name. A JSONException thrown inside "data" stops parsing there and leaves later
 * fields at their defaults. writeToParcel writes a tail whose layout depends on the type.
 */
package app.model

import android.os.Parcel
import app.model.PaymentType.CARD
import app.model.PaymentType.SEPA
import app.model2.RideModel
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject

class PaymentMethod() : RideModel {

    @JvmField val errors = HashMap<String, String>()
    @JvmField var json: JSONObject = JSONObject()
    @JvmField var id = -1
    @JvmField var name: String = ""
    @JvmField var type: PaymentType = CARD
    @JvmField var bankCode: String = ""
    @JvmField var branchCode: String = ""
    @JvmField var country: String = ""
    @JvmField var last4: String = ""
    @JvmField var brand: String = ""
    @JvmField var isDefault: Boolean = false
    @JvmField var displayedName: String = ""
    @JvmField var expYear: Int = 0
    @JvmField var expMonth: Int = 0

    /**
     * Pads only the month. Month 3 gives "03/" followed by the year, and month 11 gives "11/"
     * followed by the year. The year is printed as stored.
     */
    val expiry get() = "${if (expMonth < 10) "0$expMonth" else "$expMonth" }/$expYear"

    constructor(json: JSONObject) : this() {
        try {
            this.json = json
            // A missing, null or unreadable id falls back to -1.
            this.id = try { if (!this.json.isNull("id")) json.getInt("id") else null } catch (e: JSONException) { errors["id"] = e.toString(); null } ?: -1
            this.name = try { if (!this.json.isNull("name")) json.getString("name") else null } catch (e: JSONException) { errors["name"] = e.toString(); null } ?: ""
            try { if (!this.json.isNull("expired")) json.getBoolean("expired") else null } catch (e: JSONException) { errors["expired"] = e.toString(); null }
            // An unknown type value falls back to CARD; a missing one is not accepted
            this.type = (try { if (!this.json.isNull("type")) json.getString("type") else null } catch (e: JSONException) { errors["type"] = e.toString(); null })?.let { v -> PaymentType.values().find { it.value == v } ?: CARD }!!
            this.isDefault = try { if (!this.json.isNull("default")) json.getBoolean("default") else null } catch (e: JSONException) { errors["default"] = e.toString(); null } ?: false
            (try { if (!this.json.isNull("data")) json.getJSONObject("data") else null } catch (e: JSONException) { errors["data"] = e.toString(); null })?.let { data ->
                if(type == SEPA) {
                    // JSONObject.get throws JSONException for a missing key, and the outer catch
                    // then ends parsing. A JSON null becomes the string "null".
                    bankCode =  data["bank_code"].toString()
                    branchCode =  data["branch_code"].toString()
                    country =  data["country"].toString()
                    last4 =  data["last4"].toString()
                }
                // Uses the type set above, so data is read only under the branch that matches it.
                if(type == CARD) {
                    brand =  data["brand"].toString()
                    last4 =  data["last4"].toString()
                    // The values are cast to Int, so exp_year and exp_month must arrive as JSON
                    // integers.
                    expYear =  data["exp_year"] as Int
                    expMonth =  data["exp_month"] as Int
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the object passed to the constructor, so later changes to the fields are not
     * reflected in it.
     */
    override fun toJson() = json
    override fun describeContents() = 0
    override fun getId() = id
    override fun getProperties() = errors
    /**
     * Field order here is the wire format. After the type string and the default byte, the tail
     * depends on the type:
     * SEPA writes four strings, CARD writes two strings and then month before year. Any reader
     * must branch on the type the same way.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.json.toString())
        out.writeInt(this.id)
        out.writeString(this.name)
        out.writeString(this.type.value)
        // Stored as a byte, 1 for true and 0 for false, because the Parcel is given no boolean.
        out.writeByte(if (this.isDefault) 1 else 0)
        val last4 = this.last4
        if(this.type == SEPA) {
            out.writeString(this.bankCode)
            out.writeString(this.branchCode)
            out.writeString(this.country)
            out.writeString(last4)
        } else if(this.type == CARD) {
            out.writeString(this.brand)
            out.writeString(last4)
            out.writeInt(this.expMonth)
            out.writeInt(this.expYear)
        }
    }

    companion object {
        @JvmField val CREATOR = PaymentMethodCreator()
    }
}
