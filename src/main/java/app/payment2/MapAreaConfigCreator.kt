package app.payment2

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * Reads a MapAreaConfig in its writer's order: JSON text, id, area name, default latitude and
 * longitude.
 */
class MapAreaConfigCreator : Parcelable.Creator<MapAreaConfig> {
    override fun createFromParcel(parcel: Parcel): MapAreaConfig {
        val config = MapAreaConfig()
        parcel.readString()?.let { config.json1 = JSONObject(it) }
        config.areaId = parcel.readInt()
        config.areaName = parcel.readString() ?: ""
        config.defaultLatitude = parcel.readDouble()
        config.defaultLongitude = parcel.readDouble()
        return config
    }

    override fun newArray(size: Int): Array<MapAreaConfig?> = arrayOfNulls(size)
}
