package app.form

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject

/**
 * The territory's custom customer fields ("custom_field_list" of the bus config): each element of
 * its "fields" array is one FieldSpec. A missing or null object gives an empty list.
 */
class CustomFieldList(json: JSONObject?) : Parcelable {

    val json: JSONObject = json ?: JSONObject()
    val fields = ArrayList<FieldSpec>()

    init {
        try {
            val array = if (this.json.isNull("fields")) null else this.json.getJSONArray("fields")
            for (i in 0 until (array?.length() ?: 0)) fields.add(FieldSpec(array!!.getJSONObject(i)))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(json.toString())
    }

    companion object CREATOR : Parcelable.Creator<CustomFieldList> {
        override fun createFromParcel(parcel: Parcel): CustomFieldList {
            return CustomFieldList(JSONObject(parcel.readString() ?: "{}"))
        }

        override fun newArray(size: Int): Array<CustomFieldList?> {
            return arrayOfNulls(size)
        }
    }
}
