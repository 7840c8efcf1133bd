/*
 * Rebuilds an Announcement from a Parcel by reading its fields one at a time in a fixed sequence,
 * so the read order must match the order in which the parcel was written. Nullable string reads
 * only overwrite a field when a value is present, leaving the Announcement's own defaults
 * otherwise. Enum fields are resolved from their stored string through EnumUtils.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject
import java.util.Date
import enums.EnumUtils

class ItineraryCreator : Parcelable.Creator<Announcement> {

    override fun createFromParcel(parcel: Parcel): Announcement {
        val obj = Announcement()

        parcel.readString()?.let {
            obj.json = JSONObject(it)
        }

        obj.announcementId = parcel.readInt()

        parcel.readString()?.let {
            obj.shortTitle = it
        }
        obj.longTitle = parcel.readString()
        parcel.readString()?.let {
            obj.shortText = it
        }
        obj.longText = parcel.readString()
        obj.shortImage = parcel.readString()
        obj.imageUrl = parcel.readString()
        parcel.readString()?.let {
            obj.actionType = EnumUtils.fromValue(ActionType.values(), it)
        }
        obj.actionUrl = parcel.readString()
        parcel.readString()?.let {
            obj.notificationType = EnumUtils.fromValue(NotificationType.values(), it)
        }
        parcel.readString()?.let {
            obj.startDateText = it
        }
        obj.startDate = parcel.readSerializable() as Date
        parcel.readString()?.let {
            obj.endDateText = it
        }
        obj.endDate = parcel.readSerializable() as Date

        obj.assets = parcel.createStringArrayList()

        // The errors map arrives as a count followed by key and value strings; an entry whose key
        // or value reads as null is not put into errors.
        val mapSize = parcel.readInt()
        repeat(mapSize) {
            val key = parcel.readString()
            if (key !== null) {
                val value = parcel.readString()
                if (value !== null) {
                    obj.errors[key] = value
                }
            }
        }

        return obj
    }

    override fun newArray(size: Int): Array<Announcement?> {
        return arrayOfNulls(size)
    }
}
