/*
 * Builds an announcement model from a server JSON object, keeps that raw object, and records the
 * text of each parse exception under its key in an errors map that getProperties exposes. The JSON
 * constructor reads each key through the private getValue extension. When a key is absent, null or
 * unreadable, the field keeps its default. The object moves between Android components as a
 * Parcelable, so writeToParcel and CREATOR.createFromParcel must keep the same field order, which
 * ends with the error count and then the key/value pairs.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.model2.RideModel
import dates.DateConverter
import enums.EnumUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Date

class Announcement : RideModel {

    /**
     * Maps a JSON key to the text of the JSONException raised while reading it. Only the id,
     * short_title, short_text, action_type, notification_type, start_date, end_date and assets
     * reads add entries, and the map is also carried through the parcel.
     */
    @JvmField
    val errors: HashMap<String, String> = HashMap()
    //region Properties
    @JvmField
    var announcementId: Int = -1
    /**
     * Holds the object passed to the JSON constructor unchanged. toJson returns it as is, so later
     * edits to the other fields do not show up in it.
     */
    var json: JSONObject = JSONObject()
    @JvmField
    var shortTitle: String = ""
    @JvmField
    var shortText: String = ""
    @JvmField
    var actionType: ActionType = ActionType.NONE
    @JvmField
    var notificationType: NotificationType = NotificationType.INFORMATION

    //region Start and end date
    var startDateText: String = ""

    var startDate: Date = Date()

    var endDateText: String = ""

    var endDate: Date = Date()
    //endregion

    var longTitle: String? = null
    var longText: String? = null
    var shortImage: String? = null
    @JvmField
    var imageUrl: String? = null
    var actionUrl: String? = null
    var assets: ArrayList<String>? = null
    //endregion

    //region RideModel
    /**
     * Properties of this class and any problems stored in String.
     * @return Properties of this class and any problems stored in String.
     */
    override fun getProperties(): HashMap<String, String> = this.errors

    override fun toJson(): JSONObject = this.json
    //endregion

    //region Parcel
    override fun describeContents(): Int = 0

    /**
     * Serves RideModel and is also the id fallback in the JSON constructor.
     */
    override fun getId(): Int = announcementId

    /**
     * The order of writes here is the parcel format. createFromParcel reads the same sequence, so
     * adding, removing or reordering a write needs the same change there. Dates go through
     * writeSerializable, and assets goes through writeStringList, which also encodes a null list.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(json.toString())
        parcel.writeInt(announcementId)
        parcel.writeString(shortTitle)
        parcel.writeString(longTitle)
        parcel.writeString(shortText)
        parcel.writeString(longText)
        parcel.writeString(shortImage)
        parcel.writeString(imageUrl)
        parcel.writeString(actionType.stringValue)
        parcel.writeString(actionUrl)
        parcel.writeString(notificationType.stringValue)
        parcel.writeString(startDateText)
        parcel.writeSerializable(startDate)
        parcel.writeString(endDateText)
        parcel.writeSerializable(endDate)
        parcel.writeStringList(assets)

        // Write properties problems to parcel: their count, then key/value pairs
        parcel.writeInt(this.getProperties().size)
        this.getProperties().entries.forEach { entry ->
            val key = entry.key
            val value = entry.value
            parcel.writeString(key)
            parcel.writeString(value)
        }
    }
    //endregion

    constructor()

    /**
     * Every key follows one pattern. A missing or JSON-null key yields null, and a value getValue
     * cannot convert raises JSONException and also yields null. The Elvis operator then keeps the
     * field's current value.
     */
    constructor(json: JSONObject) : this() {
        try {
            this.json = json

            //region announcement_id
            announcementId = try {
                // With no usable id, the fallback getId() returns the current announcementId, so
                // the field stays -1.
                if (!json.isNull("id")) {
                    json.getValue<Int>("id")
                } else {
                    null
                }
            } catch (ex: JSONException) {
                this.errors.put("id", ex.toString())
                null
            } ?: this.getId()
            //endregion

            //region short_title
            shortTitle = try {
                if (!json.isNull("short_title")) {
                    json.getValue<String>("short_title")
                } else {
                    null
                }
            } catch (ex: JSONException) {
                this.errors.put("short_title", ex.toString())
                null
            } ?: shortTitle
            //endregion

            //region long_title
            longTitle = try {
                // Optional fields such as long_title, long_text, short_image and action_url record
                // nothing in errors when their value cannot be read.
                if (!json.isNull("long_title")) {
                    json.getValue<String>("long_title")
                } else {
                    null
                }
            } catch (ex: JSONException) {
                null
            } ?: longTitle
            //endregion

            //region short_text
            shortText = try {
                if (!json.isNull("short_text")) {
                    json.getValue<String>("short_text")
                } else {
                    null
                }
            } catch (ex: JSONException) {
                this.errors.put("short_text", ex.toString())
                null
            } ?: shortText
            //endregion

            //region long_text
            longText = try {
                if (!json.isNull("long_text")) {
                    json.getValue<String>("long_text")
                } else {
                    null
                }
            } catch (ex: JSONException) {
                null
            } ?: longText
            //endregion

            //region short_image
            shortImage = try {
                if (!json.isNull("short_image")) {
                    json.getValue<String>("short_image")
                } else {
                    null
                }
            } catch (ex: JSONException) {
                null
            } ?: shortImage
            //endregion

            //region short_image
            imageUrl = try {
                // Reads the short_image key as well, so imageUrl ends up equal to shortImage.
                if (!json.isNull("short_image")) {
                    json.getValue<String>("short_image")
                } else {
                    null
                }
            } catch (ex: JSONException) {
                null
            } ?: imageUrl
            //endregion

            //region action_type
            val actionTypes = ActionType.values()
            // Unlike the text fields, a missing, null or unreadable action_type ends the
            // constructor through return. This leaves actionUrl, notificationType, both dates and
            // assets at their defaults. For example, with {"id": 5, "action_type": null},
            // announcementId becomes 5, shortTitle stays empty and notificationType stays
            // INFORMATION.
            val actionTypeValue = try {
                if (!json.isNull("action_type")) {
                    json.getValue<String>("action_type")
                } else {
                    null
                }
            } catch (ex: JSONException) {
                this.errors.put("action_type", ex.toString())
                null
            } ?: return

            actionType = EnumUtils.fromValue(actionTypes, actionTypeValue)
            //endregion

            //region action_url
            actionUrl = try {
                if (!json.isNull("action_url")) {
                    json.getValue<String>("action_url")
                } else {
                    null
                }
            } catch (ex: JSONException) {
                null
            } ?: actionUrl
            //endregion

            //region notification_type
            val notificationTypes = NotificationType.values()
            // A missing or unreadable notification_type also returns early, before the dates and
            // assets are read.
            val notificationTypeValue = try {
                if (!json.isNull("notification_type")) {
                    json.getValue<String>("notification_type")
                } else {
                    null
                }
            } catch (ex: JSONException) {
                this.errors.put("notification_type", ex.toString())
                null
            } ?: return

            notificationType = EnumUtils.fromValue(notificationTypes, notificationTypeValue)
            //endregion

            //region start_date
            startDateText = try {
                if (!json.isNull("start_date")) {
                    json.getValue<String>("start_date")
                } else {
                    null
                }
            } catch (ex: JSONException) {
                this.errors.put("start_date", ex.toString())
                null
            } ?: startDateText

            // Runs even when start_date was absent, in which case it receives the empty default
            // text.
            startDate = DateConverter.parseDate(startDateText)
            //endregion

            //region end_date
            endDateText = try {
                if (!json.isNull("end_date")) {
                    json.getValue<String>("end_date")
                } else {
                    null
                }
            } catch (ex: JSONException) {
                this.errors.put("end_date", ex.toString())
                null
            } ?: endDateText

            endDate = DateConverter.parseDate(endDateText)
            //endregion

            //region assets
            val assetsJson =
                try {
                    // When assets is absent or JSON-null, the field stays null rather than
                    // becoming an empty list. Otherwise, the array is copied element by element
                    // into a new list.
                    if (!json.isNull("assets")) {
                        json.getValue<JSONArray>("assets")
                    } else null
                } catch (ex: JSONException) {
                    this.errors.put("assets", ex.toString())
                    null
                }

            if (assetsJson != null) {
                val newArray = arrayListOf<String>()
                for (i in 0 until assetsJson.length()) {
                    val value = assetsJson.get(i)
                    newArray += (value as String)
                }

                assets = newArray
            }
            //endregion
        } catch (ex: JSONException) {
            // Logs and swallows any JSONException that escapes the per-key handlers, and leaves
            // the fields already set in place.
            ex.printStackTrace()
        }
    }

    //region CREATE PARCELABLE CREATOR
    /**
     * Parcelable Creator for Announcement. createFromParcel() - reads an Announcement from a parcel and returns it.
     * newArray() - creates an array of Announcement objects
     */
    companion object CREATOR : Parcelable.Creator<Announcement> {
        /**
         * Reads values in the order writeToParcel wrote them. The first string is the serialized
         * JSON, which is parsed into a new JSONObject. Null strings for shortTitle, shortText and
         * the two date texts become empty strings to fit their non-null types.
         */
        override fun createFromParcel(source: Parcel?): Announcement {
            val announcement = Announcement()

            announcement.json = JSONObject(source!!.readString())
            announcement.announcementId = source.readInt()
            announcement.shortTitle = source.readString() ?: ""
            announcement.longTitle = source.readString()
            announcement.shortText = source.readString() ?: ""
            announcement.longText = source.readString()
            announcement.shortImage = source.readString()
            announcement.imageUrl = source.readString()
            announcement.actionType = EnumUtils.fromValue(ActionType.values(), source.readString())
            announcement.actionUrl = source.readString()
            announcement.notificationType = EnumUtils.fromValue(NotificationType.values(), source.readString())
            announcement.startDateText = source.readString() ?: ""
            announcement.startDate = source.readSerializable() as Date
            announcement.endDateText = source.readString() ?: ""
            announcement.endDate = source.readSerializable() as Date
            announcement.assets = source.createStringArrayList()

            // Read errors from parcel
            var i = 0
            // Reads the count written by writeToParcel, then that many key/value pairs. A pair
            // with a null key or value is not stored but is still counted, which keeps the read
            // position in step with the writer.
            val propertiesSize = source.readInt()
            while (i < propertiesSize) {
                val key = source.readString()
                val value = source.readString()

                if (key != null && value != null) announcement.getProperties().put(key, value)
                i++
            }

            return announcement
        }

        /**
         * Returns an array of nulls of the requested size, which Parcelable.Creator uses for typed
         * arrays.
         */
        override fun newArray(size: Int): Array<Announcement?> = arrayOfNulls(size)
    }
    //endregion
}

/**
 * Reads [key] with the getter that matches [T]; fails with a NullPointerException for any other type.
 */
private inline fun <reified T : Any> JSONObject.getValue(key: String): T =
    when (T::class) {
        // Because T is reified, T::class is known at each call site and picks the matching
        // JSONObject getter. That getter throws JSONException when the key is missing or its value
        // cannot be coerced.
        Int::class -> getInt(key) as T
        Long::class -> getLong(key) as T
        Double::class, Float::class -> getDouble(key) as T
        String::class -> getString(key) as T
        Boolean::class -> getBoolean(key) as T
        JSONObject::class -> getJSONObject(key) as T
        JSONArray::class -> getJSONArray(key) as T
        else -> null
    }!!
