/*
 * Builds a bus configuration from a JSON object. Every top-level key becomes a BusCategory, and
 * the "access" and "custom_field_list" objects become a BusAccess and a CustomFieldList. Values of
 * the wrong type are stored in errors by key rather than aborting the parse. The raw JSON, the id
 * and the two parcelables are what goes into a Parcel.
 */
package app.bus

import android.os.Parcel
import app.form.CustomFieldList
import app.model.BusCategory
import app.model2.RideModel
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

@Suppress("CanBeParameter")
class BusConfig() : RideModel {

    /**
     * Maps a key to the exception text for a value that was not a JSON object, and getProperties()
     * returns this map.
     */
    val errors = HashMap<String, String>()
    @JvmField
    var id = -1
    @JvmField var access: BusAccess? = null
    val fields = ArrayList<BusCategory>()
    @JvmField var customFieldList: CustomFieldList? = null
    @JvmField var json: JSONObject = JSONObject()

    /**
     * A null argument leaves json empty and access and customFieldList null.
     */
    constructor(configJson: JSONObject?) : this() {
        try {
            if (configJson != null) {
                json = configJson
                //each top-level key becomes a BusCategory
                val keys = configJson.names()
                val fieldNames = ArrayList<String>()
                // names() returns null for an empty object, so l falls back to 0 and no categories
                // are added.
                val l = keys?.length() ?: 0
                for (i in 0 until l) fieldNames.add(keys!!.getString(i))
                for (fieldName in fieldNames) {
                    var fieldJson: JSONObject? = null
                    try {
                        if (!toJson().isNull(fieldName)) fieldJson = configJson.getJSONObject(fieldName)
                    } catch (e: JSONException) {
                        getProperties().put(fieldName, e.toString())
                    }
                    // A null or non-object value gives a category with an empty object, and
                    // "access" and "custom_field_list" also get categories.
                    if (fieldJson == null) fieldJson = JSONObject()
                    fields.add(BusCategory(fieldJson, fieldName))
                }

                var access: JSONObject? = null
                try {
                    if (!toJson().isNull("access")) access = configJson.getJSONObject("access")
                } catch (e: JSONException) {
                    getProperties().put("access", e.toString())
                }

                // Built even when the key is absent, and BusAccess(null) then has empty JSON,
                // enabled false and a seat limit of -1.
                this.access = BusAccess(access)

                var customFieldList: JSONObject? = null
                try {
                    if (!toJson().isNull("custom_field_list")) customFieldList = configJson.getJSONObject("custom_field_list")
                } catch (e: JSONException) {
                    getProperties().put("custom_field_list", e.toString())
                }

                this.customFieldList = CustomFieldList(customFieldList)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun toJson(): JSONObject {
        return json
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getId(): Int {
        return id
    }

    override fun getProperties(): HashMap<String, String> {
        return errors
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(json.toString())
        dest.writeInt(id)
        // access and customFieldList come after the JSON string and id, so reading back must
        // follow this order.
        dest.writeParcelable(access, flags)
        dest.writeParcelable(customFieldList, flags)
    }

    companion object {
        @JvmField
        val CREATOR = JsonStateWithParcelablesCreator()
    }
}
