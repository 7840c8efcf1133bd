package app.payment2

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * Reads a FixedLinesConfig in its writer's order: JSON text, enabled byte, service URL.
 */
class FixedLinesConfigCreator : Parcelable.Creator<FixedLinesConfig> {
    override fun createFromParcel(parcel: Parcel): FixedLinesConfig {
        val config = FixedLinesConfig()
        parcel.readString()?.let { config.json3 = JSONObject(it) }
        config.enabled3 = parcel.readByte() != 0.toByte()
        config.fixedLinesServiceUrl = parcel.readString() ?: ""
        return config
    }

    override fun newArray(size: Int): Array<FixedLinesConfig?> = arrayOfNulls(size)
}
