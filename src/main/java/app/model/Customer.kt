/*
 * Holds a customer profile built from a JSON object, and lets Android pass it between components
 * as a Parcelable. The JSON constructor reads each key into a matching field. A missing or null
 * key leaves the field's default in place, and a JSONException's text is stored in the errors map
 * that getProperties returns. The input object is kept in rawJson and is what toJson hands back.
 * writeToParcel flattens the fields in a fixed order, the two maps included, and CREATOR is the
 * factory Android uses to rebuild the object.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.model2.RideModel
import app.model2.UserProfile
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The interface getters read straight from the public fields. Anything that assigns a field
 * directly therefore changes what UserProfile and RideModel callers see.
 */
class Customer() : Parcelable, UserProfile, RideModel {
    @JvmField
    var referral: Offer? = null
    /**
     * Only assigned by callers or a parcel reader; the JSON constructor never sets it.
     */
    @JvmField
    var authToken: String? = null
    /**
     * Starts as an empty object for the no-argument constructor. The JSON constructor replaces it
     * with the object it was given.
     */
    @JvmField
    var rawJson = JSONObject()

    /**
     * Zero declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns the stored input object itself. Later changes to fields like firstName are not
     * reflected here.
     */
    override fun toJson(): JSONObject {
        return rawJson
    }

    override fun getFirstName(): String {
        return this.firstName
    }

    override fun getLastName(): String {
        return this.lastName
    }

    override fun getPhone(): String {
        return this.phoneNumber
    }

    override fun getEmail(): String {
        return this.email
    }

    /**
     * Returns the errors map rather than a copy. Entries added through it, as the constructor
     * does, land in errors.
     */
    override fun getProperties(): HashMap<String, String> {
        return this.errors
    }

    /**
     * The constructor's id fallback calls this, which yields the current customerId (-1 by
     * default).
     */
    override fun getId(): Int {
        return this.customerId
    }

    /**
     * Values are written in a fixed sequence with no keys, so whatever reads this parcel must read
     * the same types in exactly this order. Changing the order breaks round trips. Neither
     * fullName nor emergencyContacts is written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.rawJson.toString())
        parcel.writeString(this.authToken)
        parcel.writeInt(this.customerId)
        parcel.writeString(this.firstName)
        parcel.writeString(this.lastName)
        parcel.writeString(this.email)
        parcel.writeString(this.phoneNumber)
        parcel.writeInt(this.customerNumber)
        // Booleans go out as a single byte, 1 for true and 0 for false.
        parcel.writeByte(if (this.phoneValidated) 1.toByte() else 0.toByte())
        parcel.writeByte(if (this.optedInMarket) 1.toByte() else 0.toByte())
        parcel.writeString(this.territoryKey)
        // writeParcelable accepts null, so a customer with no last reservation or favorites can
        // still be written.
        parcel.writeParcelable(this.lastReservation, flags)
        parcel.writeParcelable(this.favorites, flags)
        // A null list is written as a -1 length marker, so discountProfiles may be null here.
        parcel.writeTypedArray(this.discountProfiles?.toTypedArray(), flags)

        // Each map goes out as its count, then key and value strings; custom fields come first.
        parcel.writeInt(this.customFields.size)
        // component1 is the key and component2 the value.
        for (field in this.customFields) {
            parcel.writeString(field.component1())
            // Values are flattened through toString(). A Gson-parsed number 5 is written as "5.0",
            // and a null value stays a null string.
            parcel.writeString(field.component2()?.toString())
        }
        // The second map is the errors map, holding key-to-exception-text entries collected while
        // parsing JSON.
        parcel.writeInt(this.getProperties().size)
        for (error in this.getProperties()) {
            parcel.writeString(error.component1())
            parcel.writeString(error.component2())
        }
    }

    /**
     * Filled from the JSON key "id". Stays -1 when that key is absent, null or unreadable.
     */
    @JvmField
    var customerId: Int = -1
    @JvmField
    var firstName: String = ""
    @JvmField
    var lastName: String = ""
    @JvmField
    var email: String = ""
    /** The e-mail as the account page shows it. */
    val displayEmail: String
        get() = email
    @JvmField
    var phoneNumber: String = ""
    /**
     * Filled from the JSON key "customer_id", which is a different field from customerId. Defaults
     * to -1.
     */
    @JvmField
    var customerNumber: Int = -1
    /**
     * A var because the constructor swaps in the Gson-built map when custom_fields parses.
     */
    @JvmField
    var customFields: HashMap<String, Any?> = HashMap()
    /**
     * Keyed by the JSON key that failed, with the exception's toString() as the value. A val, so
     * the same map lives for the whole object.
     */
    @JvmField
    val errors: HashMap<String, String> = HashMap()

    /**
     * Only computed in the JSON constructor. It is not updated when firstName or lastName change
     * afterwards.
     */
    @JvmField
    var fullName = ""
    @JvmField
    var phoneValidated: Boolean = false
    /**
     * Unlike the other fields, a missing key leaves this null rather than keeping a previous
     * value.
     */
    @JvmField
    var territoryKey: String? = null
    @JvmField
    var optedInMarket: Boolean = false
    /**
     * Null after the no-argument constructor. The JSON constructor always sets a list, which is
     * empty when the key is missing or unreadable.
     */
    @JvmField
    var emergencyContacts: List<Contact>? = null
    /** The discount profiles (reduced fares) the customer may apply, from available_discount_profiles. */
    @JvmField
    var discountProfiles: List<Discount>? = null
    /**
     * Built only when last_reservation_to_rate holds a JSON object; otherwise null.
     */
    @JvmField
    var lastReservation: Trip3? = null
    /**
     * Built only when favorites holds a JSON object; otherwise null.
     */
    @JvmField
    var favorites: AddressBook? = null

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Customer> = OrderCreator()

        // Builds the contact list from the array.
        fun parseEmergencyContacts(arr: JSONArray): List<Contact> {
            // Elements are added in array order, so index 0 in the JSON becomes the first contact.
            val contacts: MutableList<Contact> = mutableListOf()
            for (i in 0 until arr.length()) {
                // Each element is cast to JSONObject before being handed to Contact.
                var obj = arr[i] as JSONObject
                contacts.add(Contact(obj))
            }
            return contacts
        }
    }

    /**
     * Delegating to this() first gives every field its default. Each null-coalescing fallback
     * below then keeps that default, e.g. -1 for ids, "" for names and false for flags.
     */
    constructor(json: JSONObject) : this() {
        try {
            this.rawJson = json

            // The when subject is a fixed class, and branches are compared in order, so only the
            // Int branch runs here and calls getInt("id"). Android's JSONObject coerces, so "42"
            // and 42.9 both give 42, while "abc" throws and is caught below. The same pattern
            // repeats for every key, each with the class matching its target field.
            this.customerId = try {
                // isNull is true both for an absent key and for an explicit JSON null. Either case
                // skips the read and yields null, which triggers the fallback.
                if (!this.toJson().isNull("id"))
                    when (Int::class.javaPrimitiveType as Class<*>?) {
                        Int::class.javaPrimitiveType -> json.getInt("id")
                        Long::class.javaPrimitiveType -> json.getLong("id")
                        Double::class.javaPrimitiveType, Float::class.javaPrimitiveType -> json.getDouble(
                            "id"
                        )
                        String::class.java -> json.getString("id")
                        Boolean::class.javaPrimitiveType -> json.getBoolean("id")
                        JSONObject::class.java -> json.getJSONObject("id")
                        JSONArray::class.java -> json.getJSONArray("id")
                        else -> null
                    } as Int?
                else null
            } catch (e: JSONException) {
                // For example, {"id":"abc"} leaves errors["id"] set to the exception text and
                // customerId at -1. The constructor keeps going with the next key.
                this.getProperties()["id"] = e.toString()
                null
            } ?: this.getId()

            this.customerNumber = try {
                if (!this.toJson().isNull("customer_id"))
                    // The same Int selection, here applied to customer_id.
                    when (Int::class.javaPrimitiveType as Class<*>?) {
                        Int::class.javaPrimitiveType -> json.getInt("customer_id")
                        Long::class.javaPrimitiveType -> json.getLong("customer_id")
                        Double::class.javaPrimitiveType, Float::class.javaPrimitiveType -> json.getDouble(
                            "customer_id"
                        )
                        String::class.java -> json.getString("customer_id")
                        Boolean::class.javaPrimitiveType -> json.getBoolean("customer_id")
                        JSONObject::class.java -> json.getJSONObject("customer_id")
                        JSONArray::class.java -> json.getJSONArray("customer_id")
                        else -> null
                    } as Int?
                else null
            } catch (e: JSONException) {
                this.getProperties()["customer_id"] = e.toString()
                null
            } ?: this.customerNumber

            // The String subject selects getString, which also turns a number such as 7 into "7".
            // Missing or null falls back to the current "".
            this.firstName = try {
                if (!this.toJson().isNull("first_name"))
                    when (String::class.java as Class<*>?) {
                        Int::class.javaPrimitiveType -> json.getInt("first_name")
                        Long::class.javaPrimitiveType -> json.getLong("first_name")
                        Double::class.javaPrimitiveType, Float::class.javaPrimitiveType -> json.getDouble(
                            "first_name"
                        )
                        String::class.java -> json.getString("first_name")
                        Boolean::class.javaPrimitiveType -> json.getBoolean("first_name")
                        JSONObject::class.java -> json.getJSONObject("first_name")
                        JSONArray::class.java -> json.getJSONArray("first_name")
                        else -> null
                    } as String?
                else null
            } catch (e: JSONException) {
                this.getProperties()["first_name"] = e.toString()
                null
            } ?: this.getFirstName()

            // A missing or failed last_name leaves lastName unchanged.
            this.lastName = try {
                if (!this.toJson().isNull("last_name"))
                    when (String::class.java as Class<*>?) {
                        Int::class.javaPrimitiveType -> json.getInt("last_name")
                        Long::class.javaPrimitiveType -> json.getLong("last_name")
                        Double::class.javaPrimitiveType, Float::class.javaPrimitiveType -> json.getDouble(
                            "last_name"
                        )
                        String::class.java -> json.getString("last_name")
                        Boolean::class.javaPrimitiveType -> json.getBoolean("last_name")
                        JSONObject::class.java -> json.getJSONObject("last_name")
                        JSONArray::class.java -> json.getJSONArray("last_name")
                        else -> null
                    } as String?
                else null
            } catch (e: JSONException) {
                this.getProperties()["last_name"] = e.toString()
                null
            } ?: this.getLastName()

            // For example, first_name "Sam" and last_name "Ito" give "Sam Ito". An absent last name
            // gives "Sam " with a trailing space.
            this.fullName = "${this.getFirstName()} ${this.getLastName()}"
            // Takes at most one character from each name, so empty names contribute nothing.
            val initials = "${this.getFirstName().take(1)}${this.getLastName().take(1)}"

            // The fallback keeps the current email value.
            this.email = try {
                if (!this.toJson().isNull("email"))
                    when (String::class.java as Class<*>?) {
                        Int::class.javaPrimitiveType -> json.getInt("email")
                        Long::class.javaPrimitiveType -> json.getLong("email")
                        Double::class.javaPrimitiveType, Float::class.javaPrimitiveType -> json.getDouble(
                            "email"
                        )
                        String::class.java -> json.getString("email")
                        Boolean::class.javaPrimitiveType -> json.getBoolean("email")
                        JSONObject::class.java -> json.getJSONObject("email")
                        JSONArray::class.java -> json.getJSONArray("email")
                        else -> null
                    } as String?
                else null
            } catch (e: JSONException) {
                this.getProperties()["email"] = e.toString()
                null
            } ?: this.getEmail()

            // The fallback keeps the current phone number.
            this.phoneNumber = try {
                if (!this.toJson().isNull("phone_number"))
                    when (String::class.java as Class<*>?) {
                        Int::class.javaPrimitiveType -> json.getInt("phone_number")
                        Long::class.javaPrimitiveType -> json.getLong("phone_number")
                        Double::class.javaPrimitiveType, Float::class.javaPrimitiveType -> json.getDouble(
                            "phone_number"
                        )
                        String::class.java -> json.getString("phone_number")
                        Boolean::class.javaPrimitiveType -> json.getBoolean("phone_number")
                        JSONObject::class.java -> json.getJSONObject("phone_number")
                        JSONArray::class.java -> json.getJSONArray("phone_number")
                        else -> null
                    } as String?
                else null
            } catch (e: JSONException) {
                this.getProperties()["phone_number"] = e.toString()
                null
            } ?: this.getPhone()

            // The Boolean subject selects getBoolean, which accepts true/false or the strings
            // "true"/"false" regardless of case. Other values such as 1 throw and leave
            // phoneValidated false.
            this.phoneValidated = try {
                if (!this.toJson().isNull("is_phone_validated"))
                    when (Boolean::class.javaPrimitiveType as Class<*>?) {
                        Int::class.javaPrimitiveType -> json.getInt("is_phone_validated")
                        Long::class.javaPrimitiveType -> json.getLong("is_phone_validated")
                        Double::class.javaPrimitiveType, Float::class.javaPrimitiveType -> json.getDouble(
                            "is_phone_validated"
                        )
                        String::class.java -> json.getString("is_phone_validated")
                        Boolean::class.javaPrimitiveType -> json.getBoolean("is_phone_validated")
                        JSONObject::class.java -> json.getJSONObject("is_phone_validated")
                        JSONArray::class.java -> json.getJSONArray("is_phone_validated")
                        else -> null
                    } as Boolean?
                else null
            } catch (e: JSONException) {
                this.getProperties()["is_phone_validated"] = e.toString()
                null
            } ?: this.phoneValidated

            // There is no fallback here, so a missing or failing key sets territoryKey to null.
            this.territoryKey = try {
                if (!this.toJson().isNull("territory_key"))
                    when (String::class.java as Class<*>?) {
                        Int::class.javaPrimitiveType -> json.getInt("territory_key")
                        Long::class.javaPrimitiveType -> json.getLong("territory_key")
                        Double::class.javaPrimitiveType, Float::class.javaPrimitiveType -> json.getDouble(
                            "territory_key"
                        )
                        String::class.java -> json.getString("territory_key")
                        Boolean::class.javaPrimitiveType -> json.getBoolean("territory_key")
                        JSONObject::class.java -> json.getJSONObject("territory_key")
                        JSONArray::class.java -> json.getJSONArray("territory_key")
                        else -> null
                    } as String?
                else null
            } catch (e: JSONException) {
                this.getProperties()["territory_key"] = e.toString()
                null
            }

            // The JSONArray subject skips the earlier branches and calls getJSONArray. A non-array
            // value throws and is recorded under "emergency_contacts".
            val contactsArray: JSONArray? = try {
                if (!this.toJson().isNull("emergency_contacts"))
                    when (JSONArray::class.java as Class<*>?) {
                        Int::class.javaPrimitiveType -> json.getInt("emergency_contacts")
                        Long::class.javaPrimitiveType -> json.getLong("emergency_contacts")
                        Double::class.javaPrimitiveType, Float::class.javaPrimitiveType -> json.getDouble(
                            "emergency_contacts"
                        )
                        String::class.java -> json.getString("emergency_contacts")
                        Boolean::class.javaPrimitiveType -> json.getBoolean("emergency_contacts")
                        JSONObject::class.java -> json.getJSONObject("emergency_contacts")
                        JSONArray::class.java -> json.getJSONArray("emergency_contacts")
                        else -> null
                    } as JSONArray?
                else null
            } catch (e: JSONException) {
                this.getProperties()["emergency_contacts"] = e.toString()
                null
            }
            // A missing or failed array is replaced with an empty one, so the field ends up as an
            // empty list rather than null.
            this.emergencyContacts = parseEmergencyContacts(contactsArray ?: JSONArray())

            // Parsed like is_phone_validated, falling back to the current false.
            this.optedInMarket = try {
                if (!this.toJson().isNull("opt_in_market"))
                    when (Boolean::class.javaPrimitiveType as Class<*>?) {
                        Int::class.javaPrimitiveType -> json.getInt("opt_in_market")
                        Long::class.javaPrimitiveType -> json.getLong("opt_in_market")
                        Double::class.javaPrimitiveType, Float::class.javaPrimitiveType -> json.getDouble(
                            "opt_in_market"
                        )
                        String::class.java -> json.getString("opt_in_market")
                        Boolean::class.javaPrimitiveType -> json.getBoolean("opt_in_market")
                        JSONObject::class.java -> json.getJSONObject("opt_in_market")
                        JSONArray::class.java -> json.getJSONArray("opt_in_market")
                        else -> null
                    } as Boolean?
                else null
            } catch (e: JSONException) {
                this.getProperties()["opt_in_market"] = e.toString()
                null
            } ?: this.optedInMarket

            // getJSONObject is selected. takeIf and let then make sure Trip3 is only constructed
            // from a real object, and null passes straight through.
            this.lastReservation = try {
                if (!this.toJson().isNull("last_reservation_to_rate"))
                    when (JSONObject::class.java as Class<*>?) {
                        Int::class.javaPrimitiveType -> json.getInt("last_reservation_to_rate")
                        Long::class.javaPrimitiveType -> json.getLong("last_reservation_to_rate")
                        Double::class.javaPrimitiveType, Float::class.javaPrimitiveType -> json.getDouble(
                            "last_reservation_to_rate"
                        )
                        String::class.java -> json.getString("last_reservation_to_rate")
                        Boolean::class.javaPrimitiveType -> json.getBoolean("last_reservation_to_rate")
                        JSONObject::class.java -> json.getJSONObject("last_reservation_to_rate")
                        JSONArray::class.java -> json.getJSONArray("last_reservation_to_rate")
                        else -> null
                    } as JSONObject?
                else null
            } catch (e: JSONException) {
                this.getProperties()["last_reservation_to_rate"] = e.toString()
                null
            }.takeIf { it != null }?.let { Trip3(it) }

            // The same object-or-null handling as lastReservation, but building an AddressBook.
            this.favorites = try {
                if (!this.toJson().isNull("favorites"))
                    when (JSONObject::class.java as Class<*>?) {
                        Int::class.javaPrimitiveType -> json.getInt("favorites")
                        Long::class.javaPrimitiveType -> json.getLong("favorites")
                        Double::class.javaPrimitiveType, Float::class.javaPrimitiveType -> json.getDouble(
                            "favorites"
                        )
                        String::class.java -> json.getString("favorites")
                        Boolean::class.javaPrimitiveType -> json.getBoolean("favorites")
                        JSONObject::class.java -> json.getJSONObject("favorites")
                        JSONArray::class.java -> json.getJSONArray("favorites")
                        else -> null
                    } as JSONObject?
                else null
            } catch (e: JSONException) {
                this.getProperties()["favorites"] = e.toString()
                null
            }.takeIf { it != null }?.let { AddressBook(it) }

            // A JSONObject is required; an array or scalar value throws and is recorded under
            // "custom_fields".
            val arr: JSONObject? = try {
                if (!this.toJson().isNull("custom_fields"))
                    when (JSONObject::class.java as Class<*>?) {
                        Int::class.javaPrimitiveType -> json.getInt("custom_fields")
                        Long::class.javaPrimitiveType -> json.getLong("custom_fields")
                        Double::class.javaPrimitiveType, Float::class.javaPrimitiveType -> json.getDouble(
                            "custom_fields"
                        )
                        String::class.java -> json.getString("custom_fields")
                        Boolean::class.javaPrimitiveType -> json.getBoolean("custom_fields")
                        JSONObject::class.java -> json.getJSONObject("custom_fields")
                        JSONArray::class.java -> json.getJSONArray("custom_fields")
                        else -> null
                    } as JSONObject?
                else null
            } catch (e: JSONException) {
                this.getProperties()["custom_fields"] = e.toString()
                null
            }
            // When arr is null, arr.toString() yields "null" and Gson returns null for it, so the
            // existing empty map is kept. Otherwise Gson fills a raw HashMap using its default
            // value types: numbers become Double and nested objects become maps.
            val customFields: HashMap<String, Any?>? = Gson().fromJson(arr.toString(), this.customFields::class.java)
            this.customFields = customFields ?: this.customFields
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
