/*
 * Rebuilds a RideSettings from a parcel in its writer's order, reading each nested toggle through
 * FeatureToggle's class loader.
 */
package app.payment2

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * Reads RideSettings in its writer's order: JSON text, id, seven toggles, two flag bytes, then the
 * counted error pairs.
 */
class RideSettingsCreator : Parcelable.Creator<RideSettings> {
    override fun createFromParcel(parcel: Parcel): RideSettings {
        val settings = RideSettings()
        val loader = FeatureToggle::class.java.classLoader
        parcel.readString()?.let { settings.json = JSONObject(it) }
        settings.serviceId = parcel.readInt()
        // These assign the read result directly, so a toggle written as null sets its field to
        // null rather than keeping a default.
        settings.favorites = parcel.readParcelable(loader)
        settings.callDriver = parcel.readParcelable(loader)
        settings.notifyContacts = parcel.readParcelable(loader)
        settings.bookingDriver = parcel.readParcelable(loader)
        settings.removePassenger = parcel.readParcelable(loader)
        settings.callCustomer = parcel.readParcelable(loader)
        settings.callCentral = parcel.readParcelable(loader)
        // Each flag is one byte, and any nonzero byte reads as true.
        settings.zonesOnMapEnabled = parcel.readByte() != 0.toByte()
        settings.signupAfterSearch = parcel.readByte() != 0.toByte()
        // The counted pairs go into extras; a pair with a null half is still consumed but skipped.
        repeat(parcel.readInt()) {
            val key = parcel.readString()
            val value = parcel.readString()
            if (key != null && value != null) settings.extras[key] = value
        }
        return settings
    }

    override fun newArray(size: Int): Array<RideSettings?> = arrayOfNulls(size)
}
