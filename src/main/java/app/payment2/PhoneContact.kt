/*
 * A parcelable pair of a name and a phone number. CREATOR reads the two strings in the order
 * writeToParcel wrote them, and a null read becomes an empty string.
 */
package app.payment2

import android.os.Parcel
import android.os.Parcelable

/**
 * A support phone number and the name shown for it.
 */
class PhoneContact(@JvmField val name: String, @JvmField val number: String) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(number)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhoneContact> {
            // The name is read first, matching the write order.
            override fun createFromParcel(parcel: Parcel) =
                PhoneContact(parcel.readString() ?: "", parcel.readString() ?: "")

            override fun newArray(size: Int): Array<PhoneContact?> = arrayOfNulls(size)
        }
    }
}
