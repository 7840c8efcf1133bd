/*
 * Turns one leg of a route from a JSONObject into typed fields, parsing each key inside its own
 * runCatching so that one bad value does not stop the rest. For most keys a failed read stores the
 * exception text in errors under that JSON key and leaves a default value, and getProperties
 * exposes that same map. toJson hands back the JSONObject given to the constructor, while
 * writeToParcel sends only the typed fields.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.model2.RideModel
import dates.DateConverter
import org.json.JSONException
import org.json.JSONObject
import java.util.Date
import java.util.HashMap

class Leg() : RideModel, Parcelable {
    var rawJson: JSONObject = JSONObject()
    override fun toJson(): JSONObject {
        return rawJson
    }
    @JvmField
    var legId = -1
    val errors : HashMap<String, String> = hashMapOf()
    @JvmField
    var departureStop : Location3 = Location3()
    @JvmField
    var departureTime = Date()
    @JvmField
    var arrivalStop : Location3 = Location3()
    @JvmField
    var arrivalTime = Date()
    @JvmField
    var durationMinutes = -1
    @JvmField
    var mode : TransportMode = TransportMode.walking
    @JvmField
    var line : PromoItem = PromoItem()

    constructor(json : JSONObject): this() {
        try {
            rawJson = json

            // Every key follows the same pattern: a missing key or JSON null gives null without an
            // error, and the Elvis operator supplies the default. A value of the wrong type throws
            // and is recorded instead, so "id": "abc" puts an entry under errors["id"] and legId
            // stays -1.
            legId = runCatching {
                if (json.isNull("id")) null else json.getInt("id")
            }
                .onFailure { errors["id"] = it.toString() }
                .getOrNull() ?: -1

            departureStop = Location3(
                runCatching {
                    if (json.isNull("departure_stop")) null else json.getJSONObject("departure_stop")
                }
                    .onFailure { errors["departure_stop"] = it.toString() }
                    .getOrNull() ?: JSONObject()
            )

            departureTime = DateConverter.parseDate(
                runCatching {
                    if (json.isNull("departure_datetime")) null else json.getString("departure_datetime")
                }
                    .onFailure { errors["departure_datetime"] = it.toString() }
                    .getOrNull() ?: "")

            arrivalStop = Location3(
                runCatching {
                    if (json.isNull("arrival_stop")) null else json.getJSONObject("arrival_stop")
                }
                    .onFailure { errors["arrival_stop"] = it.toString() }
                    .getOrNull() ?: JSONObject()
            )

            arrivalTime = DateConverter.parseDate(
                runCatching {
                    if (json.isNull("arrival_datetime")) null else json.getString("arrival_datetime")
                }
                    .onFailure { errors["arrival_datetime"] = it.toString() }
                    .getOrNull() ?: "")

            // The duration value is divided by 60 with integer division, so 150 becomes 2. Unlike
            // the other keys, a failure here is not recorded in errors.
            durationMinutes = runCatching {
                if (json.isNull("duration")) null else json.getInt("duration")
            }.getOrNull()?.div(60) ?: -1

            // The inner read falls back to "walking" when the key is absent. The outer runCatching
            // catches valueOf rejecting a name that is not a TransportMode constant and also falls
            // back to walking, without adding an errors entry.
            mode = runCatching { TransportMode.valueOf(runCatching {
                if (json.isNull("mode")) null else json.getString("mode")
            }.onFailure { errors["mode"] = it.toString() }.getOrNull() ?: "walking") }
                .getOrDefault(TransportMode.walking)

            line = PromoItem(
                runCatching {
                    if (json.isNull("line")) null else json.getJSONObject("line")
                }
                    .onFailure { errors["line"] = it.toString() }
                    .getOrNull() ?: JSONObject()
            )

        }
        catch (exc: JSONException) {
            exc.printStackTrace()
        }
    }

    override fun getId(): Int {
        return legId
    }

    override fun getProperties(): HashMap<String, String> {
        return errors
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * rawJson and errors are not written, so a Leg rebuilt from this parcel only carries the typed
     * fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(legId)
        parcel.writeParcelable(departureStop, flags)
        parcel.writeSerializable(departureTime)
        parcel.writeParcelable(arrivalStop, flags)
        parcel.writeSerializable(arrivalTime)
        parcel.writeInt(durationMinutes)
        parcel.writeString(mode.name)
        parcel.writeParcelable(line, flags)
    }

    companion object {
        @JvmField
        val CREATOR = LegCreator()
    }
}
