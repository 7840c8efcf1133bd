package app.form

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * One choice of a custom field (FieldSpec.options), kept as the JSON object it was read from.
 */
class FieldOption(val json: JSONObject) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(json.toString())
    }

    companion object CREATOR : Parcelable.Creator<FieldOption> {
        override fun createFromParcel(parcel: Parcel): FieldOption {
            return FieldOption(JSONObject(parcel.readString() ?: "{}"))
        }

        override fun newArray(size: Int): Array<FieldOption?> {
            return arrayOfNulls(size)
        }
    }
}
