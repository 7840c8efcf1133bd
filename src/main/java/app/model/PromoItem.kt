/*
 * Holds a promotion entry built from JSON or from a Parcel. The JSON constructor reads id, code,
 * color, text_color and destination separately, defaulting missing or null keys to -1 or an empty
 * string and saving each key's JSONException text in errors, which getProperties exposes. Only
 * these five fields travel through the Parcel, so a parcelled copy's toJson returns an empty
 * JSONObject.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.model2.RideModel
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

class PromoItem : RideModel {
    @JvmField
    var json: JSONObject = JSONObject()
    @JvmField
    val errors: HashMap<String, String> = HashMap()

    /**
     * -1 marks an item whose id was absent, null or unreadable in the source JSON.
     */
    @JvmField

    var id: Int = -1

    override fun getId() = id
    @JvmField
    var code: String = ""
    @JvmField
    var color: String = ""
    @JvmField
    var textColor: String = ""
    @JvmField
    var destination: String = ""

    constructor() : super()

    override fun toJson(): JSONObject {
        return json
    }

    override fun describeContents(): Int {
        return 0;
    }

    override fun getProperties(): HashMap<String, String> {
        return errors
    }

    /**
     * Writes id first and then the four strings; CREATOR reads them back in this exact order, so
     * adding or reordering fields here needs the same change there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.id)
        dest.writeString(this.code)
        dest.writeString(this.color)
        dest.writeString(this.textColor)
        dest.writeString(this.destination)
    }

    constructor(json: JSONObject) : this() {
        try {
            this.json = json

            // A present but non-numeric id makes getInt throw; the message is stored under id and
            // the field falls back to -1.
            val id: Int? = try {
                if (!json.isNull("id")) {
                    json.getInt("id")
                } else null
            } catch (e: JSONException) {
                errors["id"] = e.toString();
                null
            } as Int?
            this.id = id ?: -1

            val code: String? = try {
                if (!this.json.isNull("code")) {
                    json.getString("code")
                } else {
                    null
                }
            } catch (e: JSONException) {
                errors["code"] = e.toString()
                null
            }
            this.code = code ?: ""

            val color: String? = try {
                if (!this.json.isNull("color")) {
                    json.getString("color")
                } else {
                    null
                }
            } catch (e: JSONException) {
                errors["color"] = e.toString()
                null
            }
            this.color = color ?: ""

            val textColor: String? = try {
                if (!this.json.isNull("text_color")) {
                    json.getString("text_color")
                } else {
                    null
                }
            } catch (e: JSONException) {
                errors["text_color"] = e.toString()
                null
            }
            this.textColor = textColor ?: ""

            val destination: String? = try {
                if (!this.json.isNull("destination")) {
                    json.getString("destination")
                } else {
                    null
                }
            } catch (e: JSONException) {
                errors["destination"] = e.toString()
                null
            }
            this.destination = destination ?: ""

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PromoItem> = object : Parcelable.Creator<PromoItem> {

            override    fun createFromParcel(source: Parcel): PromoItem? {
                var item = PromoItem()

                item.id = source.readInt()
                // readString can yield null, so each string falls back to an empty string to keep
                // the non-null fields valid.
                item.code = source.readString() ?: ""
                item.color = source.readString() ?: ""
                item.textColor = source.readString() ?: ""
                item.destination = source.readString() ?: ""

                return item
            }

            override    fun newArray(size: Int): Array<PromoItem?>? {
                return arrayOfNulls(size)
            }
        }
    }
}
