/*
 * Holds one trip record built from a server JSONObject and lets it be passed through an Android
 * Parcel. The JSON constructor reads each key in turn. A key that is absent or null keeps the
 * default set in init. A key whose typed read throws also keeps its default, and the exception
 * text is stored in fieldErrors under that key, which getProperties exposes. Time strings are
 * turned into Dates, and durationMinutes is derived from the pickup and dropoff dates.
 * writeToParcel writes the fields in a fixed order that any reader must follow exactly.
 */
package app.model

import android.os.Parcel
import app.model2.RideModel
import dates.DateConverter
import enums.EnumUtils
import java.util.Date
import org.joda.time.DateTime
import org.joda.time.Minutes
import org.json.JSONException
import org.json.JSONObject

class Trip3() : RideModel {
    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * The order of writes is the wire format. Reordering, adding or removing a write without
     * changing the matching read shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The whole source JSON is written first as a string, so keys that no field models still
        // travel with the object.
        dest.writeString(json.toString())
        dest.writeInt(tripId)
        // Enums are written as their stringValue, not as an ordinal, so a reader must map the
        // string back to the enum constant.
        dest.writeString(passengerStatus.stringValue)
        dest.writeInt(requestedSeats)
        dest.writeParcelable(accessExtras, flags)
        dest.writeParcelable(bikeExtras, flags)
        dest.writeParcelable(pickupNode, flags)
        dest.writeString(pickupTime)
        // Dates go through Java serialization rather than as a long timestamp.
        dest.writeSerializable(pickupDate)
        dest.writeString(initialPickupTime)
        dest.writeSerializable(initialPickupDate)
        dest.writeInt(pickupWalkingTime)
        dest.writeParcelable(dropoffNode, flags)
        dest.writeString(dropoffTime)
        dest.writeSerializable(dropoffDate)
        dest.writeInt(dropoffWalkingTime)
        dest.writeSerializable(proposedPickupDate)
        dest.writeSerializable(proposedDropoffDate)
        dest.writeString(status.stringValue)
        dest.writeParcelable(userFeedback, flags)
        dest.writeParcelable(departurePosition, flags)
        dest.writeParcelable(destinationPosition, flags)
        dest.writeParcelable(payment, flags)
        dest.writeParcelable(busProfile, flags)
        dest.writeInt(durationMinutes)
        // An entry count, then each entry as a key string followed by its value string.
        dest.writeInt(fieldErrors.size)
        fieldErrors.forEach {
            dest.writeString(it.key)
            dest.writeString(it.value)
        }
        dest.writeString(comment)
    }

    companion object {

        /**
         * Counts whole minutes from dateStart to dateStop. Joda drops a partial minute, and the
         * result is negative when dateStop is earlier. For example, 10:00:00 to 10:45:30 gives 45,
         * and 10:45 to 10:00 gives -45.
         */
        fun compareDates(dateStart:Date, dateStop: Date):Int{
            return Minutes.minutesBetween(DateTime(dateStart), DateTime(dateStop)).minutes
        }

        @JvmField
        val CREATOR = PaymentCreator()
    }

    var revision: Int = 0
    /**
     * Maps a JSON key to the exception text raised while reading it. The map is empty when every
     * read succeeded.
     */
    val fieldErrors: HashMap<String, String>
    @JvmField
    var tripId: Int = -1
    var json: JSONObject
    var passengerStatus: PassengerStatus = PassengerStatus.INITIAL
    /**
     * -1 stays as the value when requested_seats is not supplied. The same holds for the walking
     * times and durationMinutes.
     */
    var requestedSeats = -1
    var accessExtras: SeatRequest
    var bikeExtras: SeatRequest
    @JvmField
    var pickupNode: Location3
    /**
     * Raw time strings start empty. Each is replaced only when its key holds a string.
     */
    var pickupTime: String = ""
    var pickupDate: Date
    var initialPickupTime: String = ""
    var initialPickupDate: Date
    var pickupWalkingTime = -1
    @JvmField
    var dropoffNode: Location3
    var dropoffTime: String = ""
    var dropoffDate: Date
    var dropoffWalkingTime = -1
    var proposedPickupTime: String = ""
    @JvmField
    var proposedPickupDate: Date
    var proposedDropoffTime: String = ""
    var proposedDropoffDate: Date
    var status: Currency2
    var userFeedback: TripFeedback
    @JvmField
    var departurePosition: PlaceModel
    @JvmField
    var destinationPosition: PlaceModel
    var payment: Payment
    var busProfile: Vehicle
    var durationMinutes = -1
    @JvmField
    var comment: String = ""

    /**
     * The init block runs before the JSON constructor body, so every non-null field already has a
     * value even if a read later fails.
     */
    init{
        fieldErrors = HashMap()
        json = JSONObject()
        accessExtras = SeatRequest()
        bikeExtras = SeatRequest()
        pickupNode = Location3()
        pickupDate = Date()
        initialPickupDate = Date()
        dropoffNode = Location3()
        dropoffDate = Date()
        proposedPickupDate = Date()
        proposedDropoffDate = Date()
        status = Currency2.INITIAL
        userFeedback = TripFeedback()
        departurePosition = PlaceModel()
        destinationPosition = PlaceModel()
        payment= Payment()
        busProfile = Vehicle()
    }


    /**
     * Each line follows the same pattern. isNull yields null for an absent key or a JSON null, and
     * the elvis operator keeps the default. A wrong type makes the getter throw, the catch logs
     * the error text in fieldErrors and returns null, and the default is kept. For example,
     * {"id":"abc"} leaves tripId at -1 and sets fieldErrors["id"].
     */
    constructor(json: JSONObject) : this() {
        try {
            this.json = json
            this.tripId = try { if (!json.isNull("id")) json.getInt("id") else null } catch (e: JSONException){ fieldErrors["id"] = e.toString(); null } ?: this.tripId
            // A failed passenger_status read falls back to the current value's stringValue and
            // adds nothing to fieldErrors.
            this.passengerStatus = EnumUtils.fromValue(PassengerStatus.values(), try { if (!json.isNull("passenger_status")) json.getString("passenger_status") else null } catch (e: JSONException){ null } ?: this.passengerStatus.stringValue)
            this.requestedSeats = try { if (!json.isNull("requested_seats")) json.getInt("requested_seats") else null } catch (e: JSONException){ fieldErrors["requested_seats"] = e.toString(); null } ?: this.requestedSeats
            // A missing or unreadable nested object still builds a SeatRequest, from an empty
            // JSONObject.
            this.accessExtras = SeatRequest(try { if (!json.isNull("extras_access")) json.getJSONObject("extras_access") else null } catch (e: JSONException){ fieldErrors["extras_access"] = e.toString(); null } ?: JSONObject())
            this.bikeExtras = SeatRequest(try { if (!json.isNull("extras_bike")) json.getJSONObject("extras_bike") else null } catch (e: JSONException){ fieldErrors["extras_bike"] = e.toString(); null } ?: JSONObject())
            this.pickupNode = Location3(try { if (!json.isNull("pickup_node")) json.getJSONObject("pickup_node") else null } catch (e: JSONException){ fieldErrors["pickup_node"] = e.toString(); null } ?: JSONObject())
            this.pickupTime = try { if (!json.isNull("pickup_time")) json.getString("pickup_time") else null } catch (e: JSONException){ fieldErrors["pickup_time"] = e.toString(); null } ?: this.pickupTime
            // This must follow the pickupTime assignment, because it parses the string that was
            // just read or the empty default.
            this.pickupDate = DateConverter.parseDate(pickupTime)
            this.initialPickupTime = try { if (!json.isNull("initial_pickup_time")) json.getString("initial_pickup_time") else null } catch (e: JSONException){ fieldErrors["initial_pickup_time"] = e.toString(); null } ?: this.initialPickupTime
            this.initialPickupDate = DateConverter.parseDate(initialPickupTime)
            this.pickupWalkingTime = try { if (!json.isNull("pickup_walking_time")) json.getInt("pickup_walking_time") else null } catch (e: JSONException){ fieldErrors["pickup_walking_time"] = e.toString(); null } ?: this.pickupWalkingTime
            this.dropoffNode = Location3(try { if (!json.isNull("dropoff_node")) json.getJSONObject("dropoff_node") else null } catch (e: JSONException){ fieldErrors["dropoff_node"] = e.toString(); null } ?: JSONObject())
            this.dropoffTime = try { if (!json.isNull("dropoff_time")) json.getString("dropoff_time") else null } catch (e: JSONException){ fieldErrors["dropoff_time"] = e.toString(); null } ?: this.dropoffTime
            this.dropoffDate = DateConverter.parseDate(dropoffTime)
            this.dropoffWalkingTime = try { if (!json.isNull("dropoff_walking_time")) json.getInt("dropoff_walking_time") else null } catch (e: JSONException){ fieldErrors["dropoff_walking_time"] = e.toString(); null } ?: this.dropoffWalkingTime
            this.proposedPickupTime = try { if (!json.isNull("proposed_pickup_time")) json.getString("proposed_pickup_time") else null } catch (e: JSONException){ fieldErrors["proposed_pickup_time"] = e.toString(); null } ?: this.proposedPickupTime
            this.proposedPickupDate = DateConverter.parseDate(proposedPickupTime)
            this.proposedDropoffTime = try { if (!json.isNull("proposed_dropoff_time")) json.getString("proposed_dropoff_time") else null } catch (e: JSONException){ fieldErrors["proposed_dropoff_time"] = e.toString(); null } ?: this.proposedDropoffTime
            this.proposedDropoffDate = DateConverter.parseDate(proposedDropoffTime)
            // The status string is matched to a Currency2 constant through EnumUtils.fromValue.
            // When the key is missing, the current constant's stringValue is used.
            this.status = EnumUtils.fromValue(Currency2.values(), try { if (!json.isNull("status")) json.getString("status") else null } catch (e: JSONException){ fieldErrors["status"] = e.toString(); null } ?: this.status.stringValue)
            this.userFeedback = TripFeedback(try { if (!json.isNull("user_feedback")) json.getJSONObject("user_feedback") else null } catch (e: JSONException){ fieldErrors["user_feedback"] = e.toString(); null } ?: JSONObject())
            this.departurePosition = PlaceModel(try { if (!json.isNull("departure_position")) json.getJSONObject("departure_position") else null } catch (e: JSONException){ fieldErrors["departure_position"] = e.toString(); null } ?: JSONObject())
            this.destinationPosition = PlaceModel(try { if (!json.isNull("destination_position")) json.getJSONObject("destination_position") else null } catch (e: JSONException){ fieldErrors["destination_position"] = e.toString(); null } ?: JSONObject())
            this.payment = Payment(try { if (!json.isNull("payment")) json.getJSONObject("payment") else null } catch (e: JSONException){ fieldErrors["payment"] = e.toString(); null } ?: JSONObject())
            this.busProfile = Vehicle(try { if (!json.isNull("bus_profile")) json.getJSONObject("bus_profile") else null } catch (e: JSONException){ fieldErrors["bus_profile"] = e.toString(); null } ?: JSONObject())
            // This must run after both dates are parsed. For example, a pickup at 08:10 and a
            // dropoff at 08:55 give 45.
            this.durationMinutes = compareDates(pickupDate,dropoffDate)
            this.comment = try { if (!json.isNull("comment")) json.getString("comment") else null } catch (e: JSONException){ fieldErrors["comment"] = e.toString(); null } ?: this.comment
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the JSON the object was built from. Changes made to the fields afterwards are not
     * reflected in it.
     */
    override fun toJson(): JSONObject { return json }

    override fun getId(): Int {
        return this.tripId
    }

    /**
     * Returns the live fieldErrors map rather than a copy, so callers that modify it change this
     * object's state.
     */
    override fun getProperties(): HashMap<String, String> {
        return this.fieldErrors
    }

}
