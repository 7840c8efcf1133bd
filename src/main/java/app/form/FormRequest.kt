/*
 * Wraps a request JSON object and builds a FormField from its motive object. If motive is missing,
 * null or unreadable, it falls back to an empty object, so formField is always built from some
 * object. A null input leaves everything at the empty defaults. An unreadable motive is recorded
 * in errors under "motive". writeToParcel writes the raw JSON string followed by the FormField.
 */
package app.form

import android.os.Parcel
import app.model2.RideModel
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

class FormRequest : RideModel {

    val errors = HashMap<String, String>()

    var json = org.json.JSONObject()
    var formField = FormField()

    companion object {
        @JvmField
        val CREATOR = ContinuationCreator()
    }

    constructor()

    /**
     * Inside apply, toJson and getProperties resolve to this FormRequest, so json must be assigned
     * first for toJson to see the input. Example: {"motive": 5} makes getJSONObject throw, the
     * error is recorded under "motive", and formField is built from an empty object with all
     * defaults.
     */
    constructor(json: org.json.JSONObject?) : this() {
        json?.apply {
            try {
                this@FormRequest.json = this
                var jsonMotive: org.json.JSONObject? = null
                try {
                    if (!toJson().isNull("motive")) {
                        jsonMotive = when (org.json.JSONObject::class.java) {
                            Int::class.java -> getInt("motive") as org.json.JSONObject
                            Long::class.java -> getLong("motive") as org.json.JSONObject
                            Double::class.java, Float::class.java -> getDouble("motive") as org.json.JSONObject
                            String::class.java -> getString("motive") as org.json.JSONObject
                            Boolean::class.java -> getBoolean("motive") as org.json.JSONObject
                            org.json.JSONObject::class.java -> getJSONObject("motive")
                            JSONArray::class.java -> getJSONArray("motive") as org.json.JSONObject
                            else -> null
                        }
                    }
                } catch (exception: JSONException) {
                    getProperties().put("motive", exception.toString())
                }
                if (jsonMotive == null) {
                    jsonMotive = org.json.JSONObject()
                }
                formField = FormField(jsonMotive)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }

    override fun toJson(): JSONObject {
        return json
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A reader must take the JSON string first, then the FormField, which writes itself through
     * its own writeToParcel. errors is not written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(json.toString())
            writeParcelable(formField, flags)
        }
    }

    override fun getProperties(): HashMap<String, String> {
        return errors
    }
}
