/*
 * Builds a trip record from a server JSON object and carries it across Android parcels. The JSON
 * constructor pulls each field through readValue, which turns a missing or null key into null so
 * the field keeps its default, and stores the text of any typed-read JSONException in properties
 * under that key. Date strings are parsed with DateConverter, and nested objects become
 * SeatRequest, Location3, PlaceModel, Vehicle and Location2. writeToParcel flattens the raw JSON,
 * chosen fields and recorded errors in a fixed order that the CREATOR must read back in the same
 * order.
 */
package app.model

import android.os.Parcel
import app.model2.RideModel
import dates.DateConverter
import enums.EnumUtils
import java.util.Date
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.joda.time.DateTime
import org.joda.time.Seconds

class Trip : RideModel {

    /**
     * Runs the no-arg constructor first, so every property already holds its default; each ?:
     * below falls back to that default when the key is absent, null or unreadable.
     */
    constructor(json: JSONObject) : this() {
        try {
            // Must be assigned before any readValue call, because readValue tests key presence on
            // toJson(), which returns this field, while it reads values from the source argument.
            this.json = json
            // A missing id falls back through getId() to the current tripId, which is still -1
            // here.
            tripId = readValue<Int>(json, "id") ?: getId()
            passengerStatus =
                EnumUtils.fromValue(PassengerStatus.values(), readValue<String>(json, "passenger_status") ?: "")

            val nullableJson: JSONObject? = readValue<JSONObject>(json, "extras_access")
            extras = SeatRequest(nullableJson ?: JSONObject())

            initialPickupString = readValue<String>(json, "initial_pickup_time") ?: initialPickupString
            initialPickupTime = DateConverter.parseDate(initialPickupString)

            val referencePickup: String? = readValue<String>(json, "reference_pickup_time")
            referencePickupString = referencePickup
            // Unlike the other times, a missing reference pickup time leaves both the string and
            // the date null instead of a default.
            referencePickupTime = if (referencePickup != null) DateConverter.parseDate(referencePickup) else null

            proposedPickupString = readValue<String>(json, "proposed_pickup_time") ?: proposedPickupString
            proposedPickupTime = DateConverter.parseDate(proposedPickupString)

            proposedDropoffString = readValue<String>(json, "proposed_dropoff_time") ?: proposedDropoffString
            proposedDropoffTime = DateConverter.parseDate(proposedDropoffString)

            pickupWaitingTime = readValue<Int>(json, "pickup_waiting_time") ?: pickupWaitingTime
            pickupWalkingTime = readValue<Int>(json, "pickup_walking_time") ?: pickupWalkingTime
            dropoffWalkingTime = readValue<Int>(json, "dropoff_walking_time") ?: dropoffWalkingTime

            // errors on the pickup and dropoff times are not recorded in properties
            val pickupString: String? = readValue<String>(json, "pickup_time", false)
            pickupTimeString = pickupString
            // pickupTimeString becomes null but pickupTime keeps its default Date(), taken at
            // construction, so the date alone cannot tell whether the server sent a time.
            pickupTime = if (pickupString != null) DateConverter.parseDate(pickupString) else pickupTime
            pickupNode = Location3(readValue<JSONObject>(json, "pickup_node") ?: JSONObject())

            val dropoffString: String? = readValue<String>(json, "dropoff_time", false)
            dropoffTimeString = dropoffString
            dropoffTime = if (dropoffString != null) DateConverter.parseDate(dropoffString) else dropoffTime
            dropoffNode = Location3(readValue<JSONObject>(json, "dropoff_node") ?: JSONObject())
            dropoffRemainingTime = readValue<Int>(json, "dropoff_remaining_time") ?: dropoffRemainingTime

            departurePosition = PlaceModel(readValue<JSONObject>(json, "departure_position") ?: JSONObject())
            destinationPosition = PlaceModel(readValue<JSONObject>(json, "destination_position") ?: JSONObject())

            refreshFrequency = readValue<Int>(json, "refresh_frequency") ?: refreshFrequency
            // Signed whole seconds from pickup to dropoff: a pickup at 10:00:00 and a dropoff at
            // 10:25:30 give 1530, and a dropoff before pickup gives a negative value; with both
            // times missing, both are construction-time Dates, so the result is about 0.
            tripDurationSeconds = compareDates(pickupTime, dropoffTime)

            userMessage = readValue<String>(json, "user_message") ?: userMessage
            busProfile = Vehicle(readValue<JSONObject>(json, "bus_profile"))
            // Null when trip_map is absent or is an empty array.
            tripMap = parseTripMap(readValue<JSONArray>(json, "trip_map"))
            driverLocation = readValue<JSONObject>(json, "driver_location")?.let { Location2(it) }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Android looks up this static CREATOR to unparcel a Trip; it has to read values in
         * exactly the order writeToParcel writes them.
         */
        @JvmField
        val CREATOR = TripCreator()

        @JvmStatic
        fun compareDates(d1: Date, d2: Date) : Int {
            // Counts from d1 to d2 and truncates to whole seconds; the result is negative when d2
            // is earlier.
            return Seconds.secondsBetween(DateTime(d1), DateTime(d2)).seconds
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun parseTripMap(data: JSONArray?): ArrayList<Location3>? {
            return data?.let { list ->
                val test_list: MutableList<Location3> = mutableListOf()
                for (index in 0 until list.length()) {
                    val point: JSONObject? = list.get(index) as JSONObject
                    point?.let { test_list.add(Location3(it)) }
                }
                // An empty list is turned into null, so callers handle a single "no map" case.
                if (test_list.isNotEmpty()) {
                    test_list
                } else {
                    null
                }
            } as ArrayList<Location3>?
        }
    }
    constructor()

    // Reads an optional typed value; a JSON error is stored in properties unless recordError is false.
    private inline fun <reified T> readValue(source: JSONObject, key: String, recordError: Boolean = true): T? =
        try {
            // isNull is true for both a missing key and a JSON null, so either case yields null
            // without touching properties.
            if (!toJson().isNull(key)) {
                val value: T? = when (T::class) {
                    Int::class -> source.getInt(key) as T
                    Long::class -> source.getLong(key) as T
                    Double::class, Float::class -> source.getDouble(key) as T
                    String::class -> source.getString(key) as T
                    Boolean::class -> source.getBoolean(key) as T
                    JSONObject::class -> source.getJSONObject(key) as T
                    JSONArray::class -> source.getJSONArray(key) as T
                    else -> null
                }
                value!!
            } else {
                null
            }
        } catch (e: JSONException) {
            // For example, a non-numeric "id" makes getInt throw, so properties["id"] gets the
            // exception text and tripId stays -1.
            if (recordError) {
                properties[key] = e.toString()
            }
            null
        }

    var reserved : Int = 0

    var json: JSONObject = JSONObject()

    override fun toJson() : JSONObject = json

    @JvmField
    val properties : HashMap<String, String> = HashMap()
    override fun getProperties(): HashMap<String, String> = properties

    var tripId = -1
    override fun getId(): Int = tripId
    var passengerStatus : PassengerStatus = PassengerStatus.INITIAL

    var extras : SeatRequest = SeatRequest()

    var initialPickupString : String = ""
    var initialPickupTime : Date = Date()

    var referencePickupString : String? = null
    var referencePickupTime : Date? = null

    var proposedPickupString : String = ""
    var proposedPickupTime : Date = Date()
    var proposedDropoffString : String = ""
    var proposedDropoffTime : Date = Date()
    /**
     * -1 marks a value the server did not send; the other Int fields below that default to -1
     * follow the same rule.
     */
    var pickupWaitingTime : Int = -1
    var pickupWalkingTime : Int = -1
    var dropoffWalkingTime : Int = -1

    var pickupTimeString: String? = null
    var pickupTime : Date = Date()
    var pickupNode : Location3 = Location3()
    var dropoffTimeString: String? = null
    var dropoffTime : Date = Date()
    var dropoffNode : Location3 = Location3()
    var dropoffRemainingTime : Int = -1

    var departurePosition: PlaceModel = PlaceModel()
    var destinationPosition: PlaceModel = PlaceModel()

    /**
     * Null means no trip map was sent or it was empty.
     */
    var tripMap : ArrayList<Location3>? = null
    var refreshFrequency : Int = -1

    var userMessage: String = ""
    var tripDurationSeconds : Int = -1

    var driverLocation : Location2? = null
    var busProfile : Vehicle? = null

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The raw JSON text goes first, ahead of the individually written fields.
        dest.writeString(json.toString())
        dest.writeInt(tripId)
        dest.writeString(passengerStatus.stringValue)
        dest.writeString(initialPickupString)
        dest.writeSerializable(initialPickupTime)
        // Nullable strings and Dates may be written as null here.
        dest.writeString(referencePickupString)
        dest.writeSerializable(referencePickupTime)
        dest.writeSerializable(proposedPickupTime)
        dest.writeSerializable(proposedDropoffTime)
        dest.writeInt(pickupWalkingTime)
        dest.writeInt(dropoffWalkingTime)
        dest.writeString(pickupTimeString)
        dest.writeSerializable(pickupTime)
        dest.writeParcelable(pickupNode, flags)
        dest.writeString(dropoffTimeString)
        dest.writeSerializable(dropoffTime)
        dest.writeParcelable(dropoffNode, flags)
        dest.writeInt(dropoffRemainingTime)
        dest.writeParcelable(departurePosition, flags)
        dest.writeParcelable(destinationPosition, flags)
        dest.writeInt(refreshFrequency)
        // A null tripMap is written as a null-list marker rather than failing.
        dest.writeTypedList(tripMap)
        dest.writeString(userMessage)
        dest.writeInt(tripDurationSeconds)
        dest.writeParcelable(driverLocation, flags)
        dest.writeParcelable(busProfile, flags)
        // Recorded read errors are written last: their count, then key/value string pairs.
        dest.writeInt(properties.size)
        for (prop in properties) {
            dest.writeString(prop.key)
            dest.writeString(prop.value)
        }
    }

}
