/*
 * Holds one place (name, address, coordinates, optional place id and a PlaceType) as both a
 * RideModel and a Place. The JSON constructor copies known keys into the fields and records each
 * key that fails to parse in the errors map, which getProperties exposes. Every constructor first
 * runs the no-argument one, which sets self, an empty json object, type GOOGLE and an empty name.
 * writeToParcel flattens the same fields, plus the errors, for Android parceling.
 */
package app.model

import android.os.Parcel
import app.booking2.Place
import app.booking2.PlaceType
import app.model2.RideModel
import org.json.JSONException
import org.json.JSONObject

class PlaceModel : RideModel, Place {
    @JvmField
    val self: PlaceModel
    @JvmField
    var json: JSONObject
    @JvmField
    val errors = HashMap<String, String>()
    private var type: PlaceType
    @JvmField
    var name: String
    @JvmField
    var address: String = ""
    @JvmField
    var placeId: String? = null
    @JvmField
    var latitude = -1.0
    @JvmField
    var longitude = -1.0

    // from RideModel
    override fun toJson(): JSONObject {
        // Returns the stored object as it is, not rebuilt from the fields, so places made by the
        // non-JSON constructors give an empty object.
        return json
    }

    // Parcelable
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Fields go out as json, address, name, longitude, latitude, placeId (null or not), then
        // the error count and pairs; a reader must consume them in this order.
        dest.writeString(json.toString())
        dest.writeString(address)
        dest.writeString(name)
        dest.writeDouble(longitude)
        dest.writeDouble(latitude)
        // placeId may be null here; writeString accepts null.
        dest.writeString(placeId)
        dest.writeInt(errors.size)
        for ((key, value) in errors) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    override fun getPosition(): PlaceModel {
        return self
    }

    /**
     * Whether both latitude and longitude have been set.
     */
    fun hasCoordinates(): Boolean {
        // Both must differ from the sentinel: latitude 52.5 with longitude -1.0 gives false.
        return latitude != -1.0 && longitude != -1.0
    }

    override fun getId2(): Int? {
        return null
    }

    override fun getName(): String? {
        return name
    }

    override fun getType(): PlaceType? {
        return type
    }

    override fun setType(type: PlaceType) {
        this.type = type
    }

    override fun getProperties(): HashMap<String, String> {
        // The live map is returned, so a caller's changes show up in this model.
        return errors
    }

    /**
     * The delegation to this() runs first, so type is still GOOGLE when position_type is written
     * below.
     */
    constructor(json: JSONObject) : this() {
        try {
            // The caller's object is kept by reference, so the put on the next line also changes
            // the caller's JSON.
            this.json = json
            this.json.put("position_type", type)

            // address
            kotlin.run {
                val errorTarget = "address"
                val tempAddress: String? = try {
                    // isNull is true for both an absent key and JSON null, and either leaves the
                    // field at its default. A value that can't be converted throws; the exception
                    // is stored under the key and the default is kept.
                    if (!this.json.isNull(errorTarget)) {
                        val value = json.getString(errorTarget)
                        checkNotNull(value)
                        value
                    } else {
                        null
                    }
                } catch (e: JSONException) {
                    errors[errorTarget] = e.toString()
                    null
                }
                address = tempAddress ?: address
            }

            // longitude
            kotlin.run {
                val errorTarget = "longitude"
                val tempLongitude: Double? = try {
                    if (!this.json.isNull(errorTarget)) {
                        val value = json.getDouble(errorTarget)
                        checkNotNull(value)
                        value
                    } else {
                        null
                    }
                } catch (e: JSONException) {
                    errors[errorTarget] = e.toString()
                    null
                }
                // The default of -1.0 remains when the key is missing or invalid.
                longitude = tempLongitude ?: longitude
            }

            // latitude
            kotlin.run {
                val errorTarget = "latitude"
                val tempLatitude: Double? = try {
                    if (!this.json.isNull(errorTarget)) {
                        val value = json.getDouble(errorTarget)
                        checkNotNull(value)
                        value
                    } else {
                        null
                    }
                } catch (e: JSONException) {
                    errors[errorTarget] = e.toString()
                    null
                }
                latitude = tempLatitude ?: latitude
            }

            // place id
            kotlin.run {
                val errorTarget = "place_id"
                val tempPlaceId: String? = try {
                    if (!this.json.isNull(errorTarget)) {
                        val value = json.getString(errorTarget)
                        checkNotNull(value)
                        value
                    } else {
                        null
                    }
                } catch (e: JSONException) {
                    errors[errorTarget] = e.toString()
                    null
                }
                placeId = tempPlaceId ?: placeId
            }
            // The name is taken from the address, so it is "" when no address was read.
            name = address
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    constructor() : super() {
        self = this
        json = JSONObject()
        type = PlaceType.GOOGLE
        name = ""
    }

    /**
     * Null arguments keep the defaults ("" and -1.0), and json stays empty.
     */
    constructor(type: PlaceType, name: String, address: String?, latitude: Double?, longitude: Double?) : this() {
        this.name = name
        this.type = type
        if (address != null) this.address = address
        if (latitude != null) this.latitude = latitude
        if (longitude != null) this.longitude = longitude
    }

    /**
     * With no coordinates given, hasCoordinates returns false for this place.
     */
    constructor(type: PlaceType, name: String) : this(type, name, null, null, null) {}

    companion object {
        @JvmField
        val CREATOR = GeoPointCreator()
    }
}
