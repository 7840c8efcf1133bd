package app.payment2

import android.os.Parcel
import android.os.Parcelable

/**
 * Hands the parcel to BookingConfig's Parcel constructor, which reads in its writer's order.
 */
class BookingConfigCreator : Parcelable.Creator<BookingConfig> {
    override fun createFromParcel(parcel: Parcel) = BookingConfig(parcel)

    override fun newArray(size: Int): Array<BookingConfig?> = arrayOfNulls(size)
}
