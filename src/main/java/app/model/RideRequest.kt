/*
 * Builds a ride request from JSON and writes it to a Parcel. Only the id is required. The two
 * positions fall back to a PlaceModel built from an empty object, and the seat count falls back to
 * -1. Each read failure is recorded by key in errors, which getProperties returns. writeToParcel
 * nests both PlaceModel values as parcelables among the scalar fields.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.model2.RideModel
import org.json.JSONException
import org.json.JSONObject

class RideRequest : RideModel, Parcelable {
    @JvmField var json: JSONObject = JSONObject()
    @JvmField var tripId: Int = -1
    @JvmField var departurePosition: PlaceModel = PlaceModel()
    @JvmField var destinationPosition: PlaceModel = PlaceModel()
    @JvmField var requestedSeats: Int = -1
    @JvmField val errors: HashMap<String, String> = HashMap()

    override fun getId(): Int = tripId
    override fun toJson(): JSONObject = json
    override fun getProperties(): HashMap<String, String> = errors

    /**
     * Leaves tripId and requestedSeats at -1 and both positions as default PlaceModel instances.
     */
    constructor() : super()

    constructor(json: JSONObject) {
        try {
            this.json = json
            // Without an id nothing else is parsed.
            val tripId = try {if(!json.isNull("id")) json.getInt("id") else null} catch (e: JSONException) {
                errors["id"] = e.toString()
                null
            } ?: return
            this.tripId = tripId

            // Unlike id, a missing or unreadable position does not stop parsing. An empty object
            // is passed to PlaceModel instead.
            val position = try {if(!json.isNull("departure_position")) json.getJSONObject("departure_position") else null} catch (e: JSONException) {
                errors["departure_position"] = e.toString()
                null
            } ?: JSONObject()
            this.departurePosition = PlaceModel(position)

            val position1 = try {if(!json.isNull("destination_position")) json.getJSONObject("destination_position") else null} catch (e: JSONException) {
                errors["destination_position"] = e.toString()
                null
            } ?: JSONObject()
            this.destinationPosition = PlaceModel(position1)

            // A missing seat count, a JSON null and an unreadable value all end as -1, the same as
            // the default. Only the last case adds an errors entry.
            val requestedSeats = try {if (!json.isNull("requested_seats")) json.getInt("requested_seats") else null} catch (e: JSONException) {
                errors["requested_seats"] = e.toString()
                null
            } ?: -1
            this.requestedSeats = requestedSeats

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order here must match the read order of the creator. Error entries follow the
        // positions and the seat count as their count and key/value pairs.
        dest.writeString(json.toString())
        dest.writeInt(tripId)
        // writeParcelable stores the PlaceModel class name before its data, so reading it back
        // needs a class loader that can find PlaceModel.
        dest.writeParcelable(departurePosition, flags)
        dest.writeParcelable(destinationPosition,flags)
        dest.writeInt(requestedSeats)
        dest.writeInt(errors.size)
        for(x in errors) {
            dest.writeString(x.key)
            dest.writeString(x.value)
        }
    }

    companion object {
        @JvmField
        val CREATOR = AccountCreator()
    }
}
