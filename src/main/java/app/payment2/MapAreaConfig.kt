/*
 * Holds a map area's name and default position, parsed from JSON and written into an Android
 * Parcel, and serves it as a RideModel. The JSON constructor keeps the source object and reads
 * area_name, default_latitude and default_longitude as a chain. Each key in that chain is read
 * only after the one before it yields a value. For a key that can't be read, the exception text
 * goes into the private errors map, which getProperties hands out. getId reports areaId, which the
 * JSON constructor leaves at -1.
 */
package app.payment2

import android.os.Parcel
import app.model2.RideModel
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class MapAreaConfig() : RideModel {
    private
    /**
     * Maps each key to its exception text, filled by the JSON constructor through getProperties,
     * and stays empty when every read succeeds.
     */
    val errors: HashMap<String, String> = HashMap()
    /**
     * Holds the constructor's JSON. toJson declares a nullable return but returns this non-null
     * object, which is why the constructor uses !! on it.
     */
    var json1: JSONObject =JSONObject()
    var areaId=-1
    var areaName=""
    /**
     * Stays 0.0 unless default_latitude yields a value, and defaultLongitude likewise stays 0.0
     * unless both the latitude and its own key are read.
     */
    var defaultLatitude=0.0
    var defaultLongitude=0.0
    override fun getId(): Int = areaId

    override fun getProperties(): HashMap<String, String>? {
        return errors
    }

    // Getter to access the JSON object if needed.
    override fun toJson(): JSONObject? {
        return json1
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // Writes the JSON text, then areaId, areaName, latitude and longitude, and a reader must
        // follow this order.
        parcel.writeString(json1.toString())
        parcel.writeInt(areaId)
        parcel.writeString(areaName)
        parcel.writeDouble(defaultLatitude)
        parcel.writeDouble(defaultLongitude)
    }

    constructor(json: JSONObject?) : this() {
        try {
            if (json != null) {
                json1 = json
                var defaultLatitude1: Double?
                var areaName1: String?
                var defaultLongitude1: Double?
                try {
                    // Reads the value with the JSON getter that matches the expected type.
                    areaName1 = if (!toJson()!!.isNull("area_name")) {
                        // The type is fixed as String::class.java, so only the getString branch
                        // runs.
                        val nameType: Class<*> = String::class.java
                        val value: String? = when (nameType) {
                            Int::class.javaPrimitiveType -> json.getInt("area_name") as String
                            Long::class.javaPrimitiveType -> json.getLong("area_name") as String
                            Double::class.javaPrimitiveType, Float::class.javaPrimitiveType -> json.getDouble("area_name") as String
                            String::class.java -> json.getString("area_name")
                            Boolean::class.javaPrimitiveType -> json.getBoolean("area_name") as String
                            JSONObject::class.java -> json.getJSONObject("area_name") as String
                            JSONArray::class.java -> json.getJSONArray("area_name") as String
                            else -> null
                        }
                        value!!
                    } else null
                } catch (e: JSONException) {
                    areaName1 = null
                    getProperties()!!["area_name"] = e.toString()
                }
                // Without an area name nothing further is read, so both coordinates stay 0.0.
                if (areaName1 == null) {
                    return
                }
                areaName = areaName1
                try {
                    defaultLatitude1 =
                        if (!toJson()!!.isNull("default_latitude")) {
                            // The type is fixed as Double's primitive class, so only getDouble
                            // runs, and it also accepts a whole JSON number such as 48 and gives
                            // 48.0.
                            val latitudeType: Class<*>? = Double::class.javaPrimitiveType
                            val value: Double? = when (latitudeType) {
                                Int::class.javaPrimitiveType -> json.getInt("default_latitude") as Double
                                Long::class.javaPrimitiveType -> json.getLong("default_latitude") as Double
                                Double::class.javaPrimitiveType, Float::class.javaPrimitiveType -> json.getDouble("default_latitude")
                                String::class.java -> json.getString("default_latitude") as Double
                                Boolean::class.javaPrimitiveType -> json.getBoolean("default_latitude") as Double
                                JSONObject::class.java -> json.getJSONObject("default_latitude") as Double
                                JSONArray::class.java -> json.getJSONArray("default_latitude") as Double
                                else -> null
                            }
                            value!!
                        } else null
                } catch (e: JSONException) {
                    defaultLatitude1 = null
                    getProperties()!!["default_latitude"] = e.toString()
                }

                // Longitude is read only inside this branch, so
                // {"area_name":"A","default_longitude":5.0} keeps defaultLongitude at 0.0 because
                // no latitude was found.
                if (defaultLatitude1 != null) {
                    defaultLatitude = defaultLatitude1
                    try {
                        defaultLongitude1 = if (!toJson()!!.isNull("default_longitude")) {
                            val longitudeType: Class<*>? = Double::class.javaPrimitiveType
                            val value: Double? = when (longitudeType) {
                                Int::class.javaPrimitiveType -> json.getInt("default_longitude") as Double
                                Long::class.javaPrimitiveType -> json.getLong("default_longitude") as Double
                                Double::class.javaPrimitiveType, Float::class.javaPrimitiveType -> json.getDouble("default_longitude")
                                String::class.java -> json.getString("default_longitude") as Double
                                Boolean::class.javaPrimitiveType -> json.getBoolean("default_longitude") as Double
                                JSONObject::class.java -> json.getJSONObject("default_longitude") as Double
                                JSONArray::class.java -> json.getJSONArray("default_longitude") as Double
                                else -> null
                            }
                            value!!
                        } else null
                    } catch (e: JSONException) {
                        defaultLongitude1 = null
                        getProperties()!!["default_longitude"] = e.toString()
                    }

                    // A missing or unreadable longitude leaves 0.0 next to the latitude just set.
                    if (defaultLongitude1 != null) {
                        defaultLongitude = defaultLongitude1

                    }
                }

            }
        } catch (e: JSONException) {
            // Only a JSONException thrown outside the per-key tries gets here, and fields set
            // before it keep their values.
            e.printStackTrace()
        }
    }

    companion object {
        @JvmField
        val CREATOR =
            MapAreaConfigCreator()
    }
}
