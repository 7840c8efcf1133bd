package app.payment2

import android.os.Parcel
import android.os.Parcelable

/**
 * Hands the parcel to ReferralInfo's Parcel constructor, which reads in its writer's order.
 */
class ReferralInfoCreator : Parcelable.Creator<ReferralInfo> {
    override fun createFromParcel(parcel: Parcel) = ReferralInfo(parcel)

    override fun newArray(size: Int): Array<ReferralInfo?> = arrayOfNulls(size)
}
