package io.ralbetia.models.frontend

import android.os.Parcel
import org.json.JSONObject

/**
 * Base of the models read from one JSON object. A parcel carries that object and the read errors;
 * the model is read again from it on the other side.
 */
abstract class PJSONModel(json: JSONObject) : PModel {
    override var json = json
    override var errorOnReadable: HashMap<String, String> = HashMap()
    override var id: Int = read("id", JSONObject::getInt) ?: -1

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(json.toString())
        parcel.writeSerializable(errorOnReadable)
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * The JSON object a model was parcelled with.
         */
        fun jsonOf(parcel: Parcel): JSONObject = JSONObject(parcel.readString() ?: "{}")
    }
}
