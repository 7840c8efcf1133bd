/*
 * Ride fills its fields from a proposition JSON through read, which gives null for an absent or
 * null key and records a wrong-typed key's error in extras, so each field then keeps its default.
 * The Subscription getters expose these fields, with the pickup and dropoff nodes serving as the
 * net and total amounts, and toJson hands back the object the ride was built from.
 */
package app.model

import android.os.Parcel
import app.billing.plan.Subscription
import dates.DateConverter
import org.json.JSONException
import org.json.JSONObject
import java.util.Date

/**
 * A proposed on-demand ride for a search request: nodes, times and prices. Its parcel is read by
 * BookingParcelCreator, so the writer keeps that order.
 */
class Ride() : Subscription {

    @JvmField
    var json: JSONObject = JSONObject()
    @JvmField
    var id: Int = -1
    @JvmField
    var proposalId: Int = -1
    @JvmField
    var pickupNode: Location3 = Location3()
    @JvmField
    var dropoffNode: Location3 = Location3()
    @JvmField
    var pickupTime: String = ""
    /**
     * The pickup time as a date; the construction time until pickup_time is parsed.
     */
    @JvmField
    var createdAt: Date = Date()
    @JvmField
    var dropoffTime: String = ""
    @JvmField
    var dropoffDate: Date = Date()
    @JvmField
    var price: Double = 0.0
    @JvmField
    var initialPrice: Double = 0.0
    @JvmField
    var initialUnitPrice: Double = 0.0
    @JvmField
    var promoCodeDiscountPrice: Double = 0.0
    @JvmField
    var discount: Double = 0.0
    @JvmField
    var promotion: Promotion? = null
    @JvmField
    var pickupToDropoffDuration: Int = -1
    @JvmField
    var totalTime: Int = -1
    /**
     * Per-key JSON read errors.
     */
    @JvmField
    val extras = HashMap<String, String>()
    @JvmField
    var discountInfoList: List<DiscountOffer> = ArrayList()

    /**
     * An absent or null key keeps the default; a key of the wrong type keeps it too, and its error
     * text goes into extras under that key.
     */
    constructor(json: JSONObject) : this() {
        this.json = json
        // A ride without id keeps -1, which getId then returns.
        id = read(json, "id") { json.getInt(it) } ?: id
        proposalId = read(json, "proposal_id") { json.getInt(it) } ?: proposalId
        pickupNode = Location3(read(json, "pickup_node") { json.getJSONObject(it) } ?: JSONObject())
        dropoffNode = Location3(read(json, "dropoff_node") { json.getJSONObject(it) } ?: JSONObject())
        pickupTime = read(json, "pickup_time") { json.getString(it) } ?: pickupTime
        // Parsed even when pickup_time was absent or wrong-typed, in which case the default
        // pickupTime is what DateConverter gets.
        createdAt = DateConverter.parseDate(pickupTime)
        dropoffTime = read(json, "dropoff_time") { json.getString(it) } ?: dropoffTime
        dropoffDate = DateConverter.parseDate(dropoffTime)
        price = read(json, "price") { json.getDouble(it) } ?: price
        initialPrice = read(json, "initial_price") { json.getDouble(it) } ?: initialPrice
        initialUnitPrice = read(json, "initial_unit_price") { json.getDouble(it) } ?: initialUnitPrice
        promoCodeDiscountPrice = read(json, "promo_code_discount_price") { json.getDouble(it) } ?: promoCodeDiscountPrice
        discount = read(json, "discount") { json.getDouble(it) } ?: discount
        // No fallback is needed here: an absent, null or wrong-typed promo_code leaves promotion
        // null.
        promotion = read(json, "promo_code") { json.getJSONObject(it) }?.let { Promotion(it) }
        pickupToDropoffDuration = read(json, "pickup_to_dropoff_duration") { json.getInt(it) } ?: pickupToDropoffDuration
        totalTime = read(json, "total_time") { json.getInt(it) } ?: totalTime
        // Each element's getJSONObject runs outside read, so a non-object element throws
        // JSONException out of the constructor rather than going into extras.
        read(json, "discount_infos") { json.getJSONArray(it) }?.let { array ->
            discountInfoList = (0 until array.length()).map { DiscountOffer(array.getJSONObject(it)) }
        }
    }

    private fun <T> read(json: JSONObject, key: String, getter: (String) -> T): T? =
        try {
            // isNull covers both a missing key and an explicit JSON null, e.g. "price": null keeps
            // 0.0 without an extras entry.
            if (json.isNull(key)) null else getter(key)
        } catch (e: JSONException) {
            // Example: "id": "abc" makes getInt throw, so extras["id"] holds the exception text
            // and id stays -1.
            extras[key] = e.toString()
            null
        }

    /**
     * Returns the parsed object itself, so fields changed after construction do not show in it.
     */
    override fun toJson(): JSONObject = json

    override fun getId(): Int = id

    override fun getProperties(): HashMap<String, String> = extras

    override fun getTotalAmount(): Location3 = dropoffNode

    override fun getNetAmount(): Location3 = pickupNode

    override fun getStartDate(): Date = createdAt

    override fun getEndDate(): Date = dropoffDate

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(json.toString())
        dest.writeInt(id)
        dest.writeParcelable(pickupNode, flags)
        dest.writeParcelable(dropoffNode, flags)
        dest.writeString(pickupTime)
        // Dates go as Serializable, so the reader gets Date objects back.
        dest.writeSerializable(createdAt)
        dest.writeString(dropoffTime)
        dest.writeSerializable(dropoffDate)
        dest.writeDouble(price)
        dest.writeDouble(initialPrice)
        dest.writeDouble(initialUnitPrice)
        dest.writeDouble(promoCodeDiscountPrice)
        dest.writeDouble(discount)
        dest.writeParcelable(promotion, flags)
        // proposalId is written after promotion rather than beside id; the reader has to follow
        // this exact position.
        dest.writeInt(proposalId)
        dest.writeInt(pickupToDropoffDuration)
        dest.writeInt(totalTime)
        // The count goes first so the reader knows how many key and value string pairs follow.
        dest.writeInt(extras.size)
        for ((key, value) in extras) {
            dest.writeString(key)
            dest.writeString(value)
        }
        dest.writeTypedArray(discountInfoList.toTypedArray(), flags)
    }

    companion object {
        @JvmField
        val CREATOR = BookingParcelCreator()
    }
}
