/*
 * Builds a driver record from a JSON object and flattens it into a Parcel. The constructor reads
 * id, driver_id, first and last name, email and phone in that order. Each read failure is recorded
 * under its JSON key in errors, which getProperties also returns. Fields after the point where
 * parsing stops keep their defaults (-1 or empty). writeToParcel writes the stored json as a
 * string, then the scalar fields, then the errors map, then driverId.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.model2.RideModel
import app.model2.UserProfile
import org.json.JSONException
import org.json.JSONObject

class DriverProfile : UserProfile, RideModel, Parcelable {
    /**
     * The given object is kept by reference and returned by toJson, so later changes made to it
     * through either side show up in both.
     */
    @JvmField var json: JSONObject = JSONObject()
    @JvmField var recordId = -1
    @JvmField var token: String? = null
    @JvmField var firstName: String = ""
    @JvmField var lastName: String = ""
    @JvmField var email: String = ""
    @JvmField var phoneNumber: String = ""
    @JvmField var driverId: Int = -1
    /**
     * Keys are JSON field names and values are exception text. A missing or JSON-null field adds
     * no entry; only a value that fails to read does.
     */
    @JvmField val errors: HashMap<String,String> = HashMap()

    override fun getId(): Int = recordId
    override fun getFirstName(): String = firstName
    override fun getLastName(): String = lastName
    override fun getPhone(): String = phoneNumber
    override fun getEmail(): String = email
    override fun toJson(): JSONObject = json
    override fun getProperties(): HashMap<String, String> = errors

    constructor()

    constructor(json: JSONObject) {
        try {
            this.json = json
            // Parsing stops at the first field that is missing or unreadable.
            val id = try {if(!json.isNull("id")) json.getInt("id") else null} catch (e: JSONException) {
                errors["id"] = e.toString()
                null
            } ?: return
            this.recordId = id

            val driverId = try {if(!json.isNull("driver_id")) json.getInt("driver_id") else null} catch (e: JSONException) {
                errors["driver_id"] = e.toString()
                null
            } ?: return
            this.driverId = driverId

            val firstName = try {if(!json.isNull("first_name")) json.getString("first_name") else null} catch (e: JSONException) {
                errors["first_name"] = e.toString()
                null
            } ?: return
            this.firstName = firstName

            val lastName = try {if(!json.isNull("last_name")) json.getString("last_name") else null} catch (e: JSONException) {
                errors["last_name"] = e.toString()
                null
            } ?: return
            this.lastName = lastName

            val email = try {if(!json.isNull("email")) json.getString("email") else null} catch (e: JSONException) {
                errors["email"] = e.toString()
                null
            } ?: return
            this.email = email

            val phoneNumber = try {if(!json.isNull("phone_number")) json.getString("phone_number") else null} catch (e: JSONException) {
                errors["phone_number"] = e.toString()
                null
            } ?: return
            this.phoneNumber = phoneNumber
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match the read order of the creator. Error entries follow as their
        // count and key/value pairs, and driverId comes after them.
        dest.writeString(json.toString())
        // token is never set from JSON here, so it is written as null unless a caller assigned it;
        // writeString accepts null.
        dest.writeString(token)
        dest.writeInt(recordId)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(email)
        dest.writeString(phoneNumber)
        dest.writeInt(errors.size)
        for(entry in errors) {
            dest.writeString(entry.key)
            dest.writeString(entry.value)
        }
        dest.writeInt(driverId)
    }

    companion object {
        @JvmField
        val CREATOR = InvoiceCreator()
    }
}
