/*
 * Rebuilds a RideSettings2 from a parcel in the writer's order; all three toggles are read with
 * one shared class loader.
 */
package app.payment2

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * Reads RideSettings2 in its writer's order: JSON text, id, the three toggles, then the counted
 * error pairs.
 */
class RideSettings2Creator : Parcelable.Creator<RideSettings2> {
    override fun createFromParcel(parcel: Parcel): RideSettings2 {
        val settings = RideSettings2()
        // FeatureToggle's class loader lets readParcelable rebuild the nested toggles.
        val loader = FeatureToggle::class.java.classLoader
        parcel.readString()?.let { settings.json = JSONObject(it) }
        settings.modelId = parcel.readInt()
        // A null toggle keeps the default value instead of overwriting it.
        parcel.readParcelable<FeatureToggle>(loader)?.let { settings.rateDriver = it }
        parcel.readParcelable<FeatureToggle>(loader)?.let { settings.rateRide = it }
        parcel.readParcelable<FeatureToggle>(loader)?.let { settings.voteForBusLines = it }
        // Pairs with a null key or value are still read, which keeps the parcel aligned, but are
        // dropped.
        repeat(parcel.readInt()) {
            val key = parcel.readString()
            val value = parcel.readString()
            if (key != null && value != null) settings.errors[key] = value
        }
        return settings
    }

    override fun newArray(size: Int): Array<RideSettings2?> = arrayOfNulls(size)
}
