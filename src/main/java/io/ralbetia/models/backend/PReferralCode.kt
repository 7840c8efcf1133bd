package io.ralbetia.models.backend

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import io.ralbetia.models.frontend.PModel
import io.ralbetia.models.frontend.getValue
import org.json.JSONException
import org.json.JSONObject

class PReferralCode : PModel {
    override var json = JSONObject()
    override var errorOnReadable = hashMapOf<String, String>()
    override var id: Int = -1
    var name: String = ""
    var promoType: PromoType = PromoType.PERCENTAGE
    var amount: Double = -1.0
    var usageCounter: Int = 0

    constructor() : super() {}

    /**
     * get data from a PReferralCode (formatted json response)
     * @param json a [JSONObject] used to get and map the API data response to this model
     */
    constructor(json: JSONObject?) : this() {
        Log.d("TOTO", json.toString())
        // With a null json every field keeps its default: id -1, name "", amount -1.0,
        // usageCounter 0.
        json?.let {
            try {
                //save the json
                this.json = it
                // Must run after this.json is assigned, because readField checks isNull on
                // this.json, not on its source argument.
                this.id = readField("id", it, JSONObject::getInt) ?: -1
                this.name = readField("name", it, JSONObject::getString) ?: ""
                // A missing or null promo_type is read as "PERCENTAGE".
                this.promoType = getValue(PromoType.values(), readField("promo_type", it, JSONObject::getString) ?: "PERCENTAGE")
                this.amount = readField("amount", it, JSONObject::getDouble) ?: -1.0
                this.usageCounter = readField("usage_counter", it, JSONObject::getInt) ?: 0
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * get data from a Parcel (string json, id, or any)
     * @param parcel a [Parcel] used for parcelable model
     */
    constructor(parcel: Parcel) : this() {
        //re-construct a json from the json written in the parcel
        this.json = JSONObject(parcel.readString()!!)
        // Fields must be read in exactly the order writeToParcel writes them, since a Parcel holds
        // no field names.
        this.id = parcel.readInt()
        parcel.readString()?.let { this.name = it }
        parcel.readString()?.let { this.promoType = getValue(PromoType.values(),it) }
        this.amount = parcel.readDouble()
        this.usageCounter = parcel.readInt()


        //get the errorOnReadable hashmap store previously in the parcel
        var readTimes = parcel.readInt()
        repeat(readTimes) {
            var keyParcelError = parcel.readString()
            if (keyParcelError != null) {
                var valueParcelError = parcel.readString()
                if (valueParcelError != null)
                    errorOnReadable[keyParcelError] = valueParcelError
            }
        }
    }

    /**
     * Reads [key] with [getter] unless the stored json holds null there;
     * a [JSONException] is recorded in [errorOnReadable] and yields null.
     */
    private fun <T> readField(key: String, source: JSONObject, getter: (JSONObject, String) -> T): T? {
        return try {
            // isNull is true both for an absent key and for an explicit JSON null, so either one
            // yields null without recording an error.
            if (!this.json.isNull(key)) getter(source, key) else null
        } catch (e: JSONException) {
            errorOnReadable[key] = e.toString()
            null
        }
    }

    /**
     * write model data in a parcel
     * @param parcel a [Parcel] object used to wite model data in parcelable model
     * @param flags a [Int] to flag writing on parcelable model
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Write order is mirrored by the Parcel constructor; changing one requires changing the
        // other.
        parcel.writeString(this.json.toString())
        parcel.writeInt(this.id)
        parcel.writeString(this.name)
        parcel.writeString(this.promoType.stringValue)
        parcel.writeDouble(this.amount)
        parcel.writeInt(this.usageCounter)


        /*
         * write the hashmap of json error to parcel
         */
        parcel.writeInt(errorOnReadable.size)
        for ((key, value) in errorOnReadable) {
            parcel.writeString(key)
            parcel.writeString(value)
        }
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags apply.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PReferralCode> {
        override fun createFromParcel(parcel: Parcel): PReferralCode {
            return PReferralCode(parcel)
        }

        override fun newArray(size: Int): Array<PReferralCode?> {
            return arrayOfNulls(size)
        }
    }

}
