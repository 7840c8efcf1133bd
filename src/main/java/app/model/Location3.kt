/*
 * Location3 is a place built from a JSON object and sent through a Parcel. The JSON constructor
 * reads each key on its own, so one bad key is recorded in errors under its name while the rest
 * still load, and it merges in the errors of the nested PlaceModel. toJson returns the stored JSON
 * object itself. writeToParcel writes a fixed order of fields that the reading creator must
 * follow.
 */
package app.model

import android.os.Parcel
import app.booking2.Place
import app.booking2.PlaceType
import app.booking2.PlaceType.NODE
import app.model2.RideModel
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject

class Location3() : RideModel, Place {

    @JvmField val errors = HashMap<String, String>()
    @JvmField var json: JSONObject = JSONObject()
    @JvmField var id = -1
    @JvmField var type = NODE
    @JvmField var name: String = ""
    @JvmField var address: PlaceModel = PlaceModel()
    /**
     * Set from id before any parsing, so it starts at -1; the JSON constructor copies id into it
     * again at the end.
     */
    @JvmField var index: Int? = id
    @JvmField var territoryKey: String = ""

    constructor(json: JSONObject) : this() {
        try {
            this.json = json
            // Writes the current type, NODE at this point, into the caller's own JSON object, so
            // toJson and the parcelled string include it.
            json.put("position_type",type)
            // A missing, null or unreadable id gives -1; an unreadable one also adds an "id" entry
            // to errors.
            this.id = try { if (!this.json.isNull("id")) json.getInt("id") else null } catch (e: JSONException) { errors["id"] = e.toString(); null } ?: -1
            this.name = try { if (!this.json.isNull("name")) json.getString("name") else null } catch (e: JSONException) { errors["name"] = e.toString(); null } ?: ""
            // Position must be read before the address string: this line replaces address with a
            // new PlaceModel, which would discard an address string set earlier.
            try { if (!this.json.isNull("position")) json.getJSONObject("position") else null } catch (e: JSONException) { errors["position"] = e.toString(); null }?.let { address = PlaceModel(it) }
            try { if (!this.json.isNull("address")) json.getString("address") else null } catch (e: JSONException) { errors["address"] = e.toString(); null }?.let { address.address = it }
            try { if (!this.json.isNull("territory_key")) json.getString("territory_key") else null } catch (e: JSONException) { errors["territory_key"] = e.toString(); null }?.let { territoryKey = it  }
            // Keys shared with this object's own errors are overwritten by the PlaceModel's
            // message.
            if (address.errors.isNotEmpty()) for ((key, value) in address.errors) errors[key] = value
            index = id
        } catch (e: JSONException) {
            errors[e.toString()] = e.printStackTrace().toString()
            e.printStackTrace()
        }
    }

    override fun toJson() = json
    override fun getPosition() = address
    override fun describeContents() = 0
    override fun getId2(): Int? = index
    override fun getProperties() = errors
    override fun setType(type: PlaceType) { this.type = type }
    override fun getId() = id
    override fun getName() = name
    override fun getType(): PlaceType = type


    /**
     * The order is json, id, name, territoryKey, address, then the error count followed by
     * key/value pairs. type and index are not written.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.json.toString())
        out.writeInt(this.id)
        out.writeString(this.name)
        out.writeString(this.territoryKey)
        out.writeParcelable(this.address, flags)
        out.writeInt(this.errors.count())
        for ((k,l) in this.errors) {
            out.writeString(k)
            out.writeString(l)
        }

    }

    companion object {
        @JvmField val CREATOR = PlaceCreator()
    }
}
