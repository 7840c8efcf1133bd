/*
 * Rebuilds a Ride from a Parcel by reading its fields one after another: JSON, id, the two
 * Location3 nodes, times and dates, prices, promotion, ids and durations, extras, then discount
 * offers. Parcel reads are positional, so each read must match the order and type used when the
 * ride was written. Nullable values are assigned only when present, so a missing one leaves the
 * Ride's default.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import org.json.JSONObject

/**
 * Parcelable creator
 *
 */
class BookingParcelCreator : Parcelable.Creator<Ride> {

    /**
     * Default implementation
     *
     * @param in    parcel
     * @return      the ride read from the parcel
     */
    override fun createFromParcel(`in`: Parcel): Ride {

        val booking = Ride()

        val rawJson = `in`.readString()
        // Malformed text makes the JSONObject constructor throw JSONException.
        if(rawJson != null) booking.json = JSONObject(rawJson)
        
        booking.id = `in`.readInt()

        val pickupNode: Location3? = `in`.readParcelable(Location3::class.java.classLoader)
        if (pickupNode != null) booking.pickupNode = pickupNode

        val dropoffNode: Location3? = `in`.readParcelable(Location3::class.java.classLoader)
        if(dropoffNode != null) booking.dropoffNode = dropoffNode

        val pickupTime = `in`.readString()
        if (pickupTime != null) {
            booking.pickupTime =  pickupTime
        }

        // readSerializable returns Any?, so the cast succeeds only when a Date was stored.
        booking.createdAt = `in`.readSerializable() as Date

        val dropoffTime = `in`.readString()
        if (dropoffTime != null) {
            booking.dropoffTime =  dropoffTime
        }

        booking.dropoffDate = `in`.readSerializable() as Date

        booking.price = `in`.readDouble()
        booking.initialPrice = `in`.readDouble()
        booking.initialUnitPrice = `in`.readDouble()
        booking.promoCodeDiscountPrice = `in`.readDouble()
        booking.discount = `in`.readDouble()
        val promotion: Promotion? = `in`.readParcelable(Promotion::class.java.classLoader)
        if (promotion != null) booking.promotion = promotion
        booking.proposalId = `in`.readInt()
        booking.pickupToDropoffDuration = `in`.readInt()

        booking.totalTime = `in`.readInt()

        // Extras are stored as a count followed by that many key and value strings; a count of 2
        // reads four strings.
        val extrasSize = `in`.readInt()
        for(i in 0 until extrasSize) {
            val key = `in`.readString()
            if (key != null) {
                val pairValue = `in`.readString()
                if (pairValue != null) {
                    booking.extras.put(key,pairValue)
                }
            }
        }

        // Discount offers are rebuilt as a typed array through DiscountOffer's CREATOR and kept as
        // a list.
        val discounts = `in`.createTypedArray(DiscountOffer.CREATOR)
        if(discounts != null) {
            booking.discountInfoList = discounts.toList()
        }



        return booking
    }

    /**
     * Default implementation
     *
     * @param size  size
     * @return      an array of the given size
     */
    override fun newArray(size: Int): Array<Ride?> {
        // Every slot starts null.
        return arrayOfNulls(size)
    }

}
