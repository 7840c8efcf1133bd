package app.payment2

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * Reads a FeatureToggle in its writer's order: JSON text, id, enabled byte.
 */
class FeatureToggleCreator : Parcelable.Creator<FeatureToggle> {
    override fun createFromParcel(parcel: Parcel): FeatureToggle {
        val toggle = FeatureToggle()
        parcel.readString()?.let { toggle.json = JSONObject(it) }
        toggle.toggleId = parcel.readInt()
        toggle.enabled = parcel.readByte() != 0.toByte()
        return toggle
    }

    override fun newArray(size: Int): Array<FeatureToggle?> = arrayOfNulls(size)
}
