/*
 * Turns a discount JSON object into a model holding a nested discount profile, a passenger count
 * and several price and discount amounts, and moves it between components as a Parcelable. The
 * JSON constructor reads each key separately, and a read failure only records that key's exception
 * text in errors while the field keeps its -1 default. The parcel carries only id, the profile and
 * the numeric fields. After unparceling, toJson returns an empty JSONObject and getProperties
 * returns an empty map, because neither is written. writeToParcel and CREATOR.createFromParcel
 * must keep the same field order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.model2.RideModel
import org.json.JSONException
import org.json.JSONObject

class Discount2() : RideModel {

    /**
     * Maps a JSON key to the exception text from reading it; getProperties returns this same
     * instance.
     */
    val errors: HashMap<String, String?> = HashMap()
    private var json: JSONObject = JSONObject()

    /**
     * Every numeric field below starts at -1 or -1.0, which stays in place when its key is
     * missing, null or unreadable, so callers can tell "not provided" from a real zero.
     */
    @JvmField

    var id: Int = -1

    override fun getId() = id
    @JvmField
    var discountProfile: Discount = Discount()
    @JvmField
    var unitDiscountedPrice: Double = -1.0
    @JvmField
    var passengers: Int = -1
    @JvmField
    var unitDiscount: Double = -1.0
    @JvmField
    var percentageDiscount: Double = -1.0
    @JvmField
    var totalDiscount: Double = -1.0
    @JvmField
    var discountedPrice: Double = -1.0
    @JvmField
    var discountValue: Double = -1.0


    override fun toJson(): JSONObject {
        return json
    }

    /**
     * Sets the object toJson later returns; the constructor stores the incoming JSON this way
     * before parsing.
     */
    fun setJson(json: JSONObject) {
        this.json = json
    }

    override fun getProperties(): HashMap<String, String?> {
        return errors
    }

    constructor(json: JSONObject) : this() {
        try {
            setJson(json)
            try {
                if (json.isNull("id").not())
                    this.id = json.getInt("id")
            } catch (e: JSONException) {
                errors["id"] = e.toString()
            }

            var discountProfile: JSONObject? = null
            try {
                if (json.isNull("discount_profile").not())
                    discountProfile = json.getJSONObject("discount_profile")
            } catch (e: JSONException) {
                errors["discount_profile"] = e.toString()
            }

            // discountProfile is never left as the default-constructed Discount by this
            // constructor: a missing or bad "discount_profile" still yields a Discount built from
            // an empty JSONObject.
            this.discountProfile = Discount(if(discountProfile!=null)discountProfile else JSONObject())

            try {
                // org.json coerces numeric strings, so "12.5" gives 12.5, while a non-numeric
                // value such as "abc" throws and leaves unitDiscountedPrice at -1.0 with the error
                // under "unit_discounted_price".
                if(json.isNull("unit_discounted_price").not())
                    this.unitDiscountedPrice = json.getDouble("unit_discounted_price")
            }
            catch (e: JSONException) {
                errors["unit_discounted_price"] = e.toString()
            }

            try {
                // The JSON key is "passengers_number" while the field is passengers; the error is
                // recorded under the JSON key.
                if(json.isNull("passengers_number").not())
                    this.passengers = json.getInt("passengers_number")
            }
            catch (e: JSONException) {
                errors["passengers_number"] = e.toString()
            }

            try {
                if(json.isNull("unit_discount").not())
                    this.unitDiscount = json.getDouble("unit_discount")
            }
            catch (e: JSONException) {
                errors["unit_discount"] = e.toString()
            }

            try {
                if(json.isNull("percentage_discount").not())
                    this.percentageDiscount = json.getDouble("percentage_discount")
            }
            catch (e: JSONException) {
                errors["percentage_discount"] = e.toString()
            }

            try {
                if(json.isNull("total_discount").not())
                    this.totalDiscount = json.getDouble("total_discount")
            }
            catch (e: JSONException) {
                errors["total_discount"] = e.toString()
            }

            try {
                if(json.isNull("discount_value").not())
                    this.discountValue = json.getDouble("discount_value")
            }
            catch (e: JSONException) {
                errors["discount_value"] = e.toString()
            }

            try {
                if(json.isNull("discounted_price").not())
                    this.discountedPrice = json.getDouble("discounted_price")
            }
            catch (e: JSONException) {
                errors["discounted_price"] = e.toString()
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Write order is id, profile, unitDiscountedPrice, passengers, unitDiscount,
     * percentageDiscount, totalDiscount, discountedPrice, discountValue, which differs from the
     * JSON parse order, and createFromParcel mirrors it exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeParcelable(discountProfile, flags)
        parcel.writeDouble(unitDiscountedPrice)
        parcel.writeInt(passengers)
        parcel.writeDouble(unitDiscount)
        parcel.writeDouble(percentageDiscount)
        parcel.writeDouble(totalDiscount)
        parcel.writeDouble(discountedPrice)
        parcel.writeDouble(discountValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Discount2> {
        /**
         * Reads fields positionally in writeToParcel's order; reordering either side without the
         * other would put values into the wrong fields.
         */
        override fun createFromParcel(parcel: Parcel): Discount2 {
            val discount = Discount2()
            discount.id = parcel.readInt()
            discount.discountProfile = parcel.readParcelable(Discount::class.java.classLoader)
            discount.unitDiscountedPrice = parcel.readDouble()
            discount.passengers = parcel.readInt()
            discount.unitDiscount = parcel.readDouble()
            discount.percentageDiscount = parcel.readDouble()
            discount.totalDiscount = parcel.readDouble()
            discount.discountedPrice = parcel.readDouble()
            discount.discountValue = parcel.readDouble()
            return discount
        }

        override fun newArray(size: Int): Array<Discount2?> {
            return arrayOfNulls(size)
        }
    }

}
