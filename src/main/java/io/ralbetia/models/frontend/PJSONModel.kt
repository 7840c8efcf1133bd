package io.ralbetia.models.frontend

import android.os.Parcel
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import org.json.JSONObject

/**
 * Base of the models read from one JSON object. A parcel carries that object, and the model is
 * read again from it on the other side. Models also travel in the navigation's
 * serialized data, where the JSON object goes as its text.
 */
abstract class PJSONModel(json: JSONObject) : PModel, Serializable {
    @Transient
    override var json = json
    override var errorOnReadable: HashMap<String, String> = HashMap()
    override var id: Int = read("id", JSONObject::getInt) ?: -1

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(json.toString())
    }

    override fun describeContents(): Int = 0

    private fun writeObject(output: ObjectOutputStream) {
        output.defaultWriteObject()
        output.writeObject(json.toString())
    }

    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        json = JSONObject(input.readObject() as String)
    }

    companion object {
        /**
         * The JSON object a model was parcelled with.
         */
        fun jsonOf(parcel: Parcel): JSONObject = JSONObject(parcel.readString() ?: "{}")
    }
}
