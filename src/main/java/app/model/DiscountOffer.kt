package app.model

import android.os.Parcel
import app.model2.RideModel
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class DiscountOffer() : RideModel {

    @JvmField
    var json: JSONObject = JSONObject()
    /** What the prices and bookings are asked with: the profile and its passengers as they stand now. */
    override fun toJson() = json.put("discount_profile_id", discountProfileId).put("passengers_number", passengersNumber)
    /**
     * The identifier of this discount offer
     */
    @JvmField
    var offerId:Int = -1

    /**
     * The identifier of the discount profile
     */
    @JvmField
    var discountProfileId:Int = -1

    /**
     * The name of the discount profile
     */
    var discountProfileName:String = ""

    /**
     * The number of passengers to be applied for
     */
    @JvmField
    var passengersNumber:Int = -1

    var discountType:DiscountType = DiscountType.PERCENTAGE;

    constructor(json: JSONObject) : this() {
        try {
            this.json = json
            
            // Absent or null keys fall back to -1, so -1 means "not provided"; a non-numeric value
            // does too, with its error recorded.
            this.offerId = this.json.parseOrNull<Int>("id") ?: -1
            this.discountProfileId = this.json.parseOrNull<Int>("discount_profile_id") ?: -1
            Discount(this.json.parseOrNull<JSONObject>("discount_profile") ?: JSONObject())
            this.discountProfileName = this.json.parseOrNull<String>("discount_profile_name") ?: ""
            this.passengersNumber = this.json.parseOrNull<Int>("passengers_number") ?: -1

            val discountTypeValue = this.json.parseOrNull<String>("discount_type")
            if(discountTypeValue != null) {
                // valueOf needs the exact constant name; any other string throws
                // IllegalArgumentException, which is recorded in errors and leaves the type as it is.
                try {
                    this.discountType = DiscountType.valueOf(discountTypeValue);
                } catch (e: IllegalArgumentException) {
                    errors.put("discount_type", e.toString())
                }
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the value for the given key as the requested type, recording any
     * parse error under that key
     */
    private inline fun <reified T : Any> JSONObject.parseOrNull(key: String): T? {
        return try {
            // isNull is true for both a missing key and JSON null, so neither is recorded as an
            // error.
            if (!isNull(key)) {
                val value: T? = when (T::class) {
                    // org.json coerces here: "5" gives 5 and 2.9 gives 2.
                    Int::class -> getInt(key) as T
                    Long::class -> getLong(key) as T
                    Double::class, Float::class -> getDouble(key) as T
                    String::class -> getString(key) as T
                    Boolean::class -> getBoolean(key) as T
                    JSONObject::class -> getJSONObject(key) as T
                    JSONArray::class -> getJSONArray(key) as T
                    else -> null
                }
                // A type not listed above leaves value null, so this throws NullPointerException,
                // which the catch does not record.
                value!!
            } else {
                null
            }
        } catch (e: JSONException) {
            // put replaces, so only the latest error per key is kept.
            errors.put(key, e.toString())
            null
        }
    }

    /**
     * The secondary constructor runs this() first, so this map exists before parseOrNull uses it.
     */
    private var errors = HashMap<String,String>()

    override fun getId(): Int {
        return offerId
    }

    /**
     * Returns the parse errors keyed by JSON field
     *
     * @return  map
     */
    override fun getProperties():HashMap<String,String>{
        return this.errors
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Whatever reads this parcel must take these three ints in this order.
        dest.writeInt(offerId)
        dest.writeInt(discountProfileId)
        dest.writeInt(passengersNumber)

    }

    companion object {
        @JvmField
        val CREATOR = DimensionsCreator()
    }
}
