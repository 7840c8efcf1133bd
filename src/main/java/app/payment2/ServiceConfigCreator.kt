package app.payment2

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * Reads a ServiceConfig in its writer's order: JSON text, background image, web URL, slider images,
 * short image.
 */
class ServiceConfigCreator : Parcelable.Creator<ServiceConfig> {
    override fun createFromParcel(parcel: Parcel): ServiceConfig {
        val config = ServiceConfig()
        parcel.readString()?.let { config.json = JSONObject(it) }
        config.backgroundImageUrl = parcel.readString()
        config.webUrl = parcel.readString() ?: ""
        parcel.createStringArrayList()?.let { config.sliderImagesUrls = it }
        config.shortImageUrl = parcel.readString()
        return config
    }

    override fun newArray(size: Int): Array<ServiceConfig?> = arrayOfNulls(size)
}
