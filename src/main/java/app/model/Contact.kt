/*
 * Holds a contact record built from a JSON object and passes it between Android components as a
 * Parcelable. The JSON constructor keeps the raw object and fills each typed field from a
 * snake_case key, falling back to an empty string or false when the key is missing, null or
 * unreadable, and recording read errors in properties. writeToParcel and CREATOR.createFromParcel
 * stream the raw JSON text, the fields, the status string and the properties map in one fixed
 * order, which the two must keep in step. toJson returns the stored object itself, so later
 * changes to the typed fields are not reflected in it.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.model2.RideModel
import enums.EnumUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class Contact : RideModel {
    /**
     * The empty constructor leaves every field at its default; CREATOR uses it and then assigns
     * each field from the parcel.
     */
    constructor()
    @JvmField
    var json = JSONObject()
    /**
     * Returns the stored object itself, so a caller that mutates the result also changes this
     * contact's json and what writeToParcel sends.
     */
    override fun toJson(): JSONObject {
        return json
    }

    override fun describeContents(): Int {
        return 0
    }

    @JvmField
    val properties = HashMap<String, String>()
    override fun getProperties() = properties

    @JvmField
    var id: String = ""
    @JvmField
    var name: String = ""
    @JvmField
    var email: String = ""
    @JvmField
    var phoneNumber: String = ""
    /**
     * Both flags default to false and stay false when their keys are missing, null or unreadable.
     */
    @JvmField
    var emergencyContact: Boolean = false
    @JvmField
    var notifyContact: Boolean = false
    /**
     * Null when the status key is missing, null or fails to read; isActive treats null as not
     * interrupted, so a notify contact with no status counts as active.
     */
    @JvmField
    var subscriptionStatus: NotifyStatus? = null

    /** Still told of the rides: a notify contact whose subscription was not interrupted. */
    val isActive: Boolean
        get() = notifyContact && subscriptionStatus != NotifyStatus.INTERRUPTED

    /**
     * Writes in the exact order createFromParcel reads: JSON text, four strings, two flag bytes,
     * the nullable status, then the map size and its pairs; a field added here must be read at the
     * same position there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(json.toString())
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(email)
        dest.writeString(phoneNumber)
        // Flags go out as one byte each, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(if (emergencyContact) 1 else 0)
        dest.writeByte(if (notifyContact) 1 else 0)
        // A missing status goes out as a null string, which the reader skips.
        dest.writeString(subscriptionStatus?.getStringValue())

        // The size goes first so the reader knows how many key and value pairs follow; HashMap
        // iteration order is not fixed, which does not matter because the reader only puts pairs
        // back into a map.
        dest.writeInt(properties.size)
        for (entry in properties.entries) {
            val k = entry.key
            val v = entry.value
            dest.writeString(k)
            dest.writeString(v)
        }
    }

    /**
     * Naming the companion CREATOR gives Contact the static CREATOR field that the Parcelable
     * mechanism looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<Contact> {
        override fun createFromParcel(parcel: Parcel): Contact {
            val contact = Contact()
            // Rebuilds the raw object by parsing the text written first; each non-null assertion
            // here throws if the parcel holds a null string where the writer put a value.
            contact.json = JSONObject(parcel.readString()!!)
            contact.id = parcel.readString()!!
            contact.name = parcel.readString()!!
            contact.email = parcel.readString()!!
            contact.phoneNumber = parcel.readString()!!
            contact.emergencyContact = parcel.readByte() != 0.toByte()
            contact.notifyContact = parcel.readByte() != 0.toByte()
            // A null string here means no status was written, so subscriptionStatus keeps its null
            // default.
            val status = parcel.readString()
            if (status != null) {
                contact.subscriptionStatus = EnumUtils.fromValue(NotifyStatus.values(), status)
            }

            // The range runs from 0 to count minus 1: a count of 0 gives the empty range 0..-1 and
            // reads nothing, a count of 2 reads two pairs.
            for (i in 0..parcel.readInt() - 1) {
                val k = parcel.readString()
                val v = parcel.readString()
                contact.properties[k!!] = v!!
            }
            return contact
        }

        override fun newArray(size: Int): Array<Contact?> {
            return arrayOfNulls(size)
        }
    }

    // Each field is read by a switch on its target type; read errors are recorded in properties under the key.
    constructor(json: JSONObject) : this() {
        try {
            // The raw object is stored before any field is read because every read below checks
            // toJson().isNull, which looks at this field rather than the parameter.
            this.json = json
            id = try {
                // isNull is true both when the key is absent and when it holds JSON null, so {}
                // and {"id": null} alike give a null result and then the empty default.
                if (!toJson().isNull("id")) {

                    // Each test compares two fixed class objects, so the same branch wins on every
                    // call; for this and the other string fields String equals String, and the
                    // getString branch is the one taken.
                    if (String::class.java == Int::class.javaPrimitiveType) {
                        json.getInt("id") as String
                    } else if (String::class.java == Long::class.javaPrimitiveType) {
                        json.getLong("id") as String
                    } else if (String::class.java == Double::class.javaPrimitiveType || String::class.java == Float::class.javaPrimitiveType) {
                        json.getDouble("id") as String
                    } else if (String::class.java == String::class.java) {
                        json.getString("id") as String
                    } else if (String::class.java == Boolean::class.javaPrimitiveType) {
                        json.getBoolean("id") as String
                    } else if (String::class.java == JSONObject::class.java) {
                        json.getJSONObject("id") as String
                    } else if (String::class.java == JSONArray::class.java) {
                        json.getJSONArray("id") as String
                    } else {
                        null
                    }


                } else {
                    null
                }
            } catch (e: JSONException) {
                // The exception text is stored under the field's key and the expression yields
                // null, so the field still gets its default and parsing moves on to the next key.
                properties.put("id", e.toString())
                null
            } ?: ""
            name = try {
                if (!toJson().isNull("name")) {

                    if (String::class.java == Int::class.javaPrimitiveType) {
                        json.getInt("name") as String
                    } else if (String::class.java == Long::class.javaPrimitiveType) {
                        json.getLong("name") as String
                    } else if (String::class.java == Double::class.javaPrimitiveType || String::class.java == Float::class.javaPrimitiveType) {
                        json.getDouble("name") as String
                    } else if (String::class.java == String::class.java) {
                        json.getString("name") as String
                    } else if (String::class.java == Boolean::class.javaPrimitiveType) {
                        json.getBoolean("name") as String
                    } else if (String::class.java == JSONObject::class.java) {
                        json.getJSONObject("name") as String
                    } else if (String::class.java == JSONArray::class.java) {
                        json.getJSONArray("name") as String
                    } else {
                        null
                    }


                } else {
                    null
                }
            } catch (e: JSONException) {
                properties.put("name", e.toString())
                null
            } ?: ""
            email = try {
                if (!toJson().isNull("email")) {

                    if (String::class.java == Int::class.javaPrimitiveType) {
                        json.getInt("email") as String
                    } else if (String::class.java == Long::class.javaPrimitiveType) {
                        json.getLong("email") as String
                    } else if (String::class.java == Double::class.javaPrimitiveType || String::class.java == Float::class.javaPrimitiveType) {
                        json.getDouble("email") as String
                    } else if (String::class.java == String::class.java) {
                        json.getString("email") as String
                    } else if (String::class.java == Boolean::class.javaPrimitiveType) {
                        json.getBoolean("email") as String
                    } else if (String::class.java == JSONObject::class.java) {
                        json.getJSONObject("email") as String
                    } else if (String::class.java == JSONArray::class.java) {
                        json.getJSONArray("email") as String
                    } else {
                        null
                    }


                } else {
                    null
                }
            } catch (e: JSONException) {
                properties.put("email", e.toString())
                null
            } ?: ""
            phoneNumber = try {
                if (!toJson().isNull("phone_number")) {

                    if (String::class.java == Int::class.javaPrimitiveType) {
                        json.getInt("phone_number") as String
                    } else if (String::class.java == Long::class.javaPrimitiveType) {
                        json.getLong("phone_number") as String
                    } else if (String::class.java == Double::class.javaPrimitiveType || String::class.java == Float::class.javaPrimitiveType) {
                        json.getDouble("phone_number") as String
                    } else if (String::class.java == String::class.java) {
                        json.getString("phone_number") as String
                    } else if (String::class.java == Boolean::class.javaPrimitiveType) {
                        json.getBoolean("phone_number") as String
                    } else if (String::class.java == JSONObject::class.java) {
                        json.getJSONObject("phone_number") as String
                    } else if (String::class.java == JSONArray::class.java) {
                        json.getJSONArray("phone_number") as String
                    } else {
                        null
                    }


                } else {
                    null
                }
            } catch (e: JSONException) {
                properties.put("phone_number", e.toString())
                null
            } ?: ""
            emergencyContact = try {
                if (!toJson().isNull("is_emergency_contact")) {

                    // The boolean fields use the same chain keyed on the Boolean class; the
                    // getBoolean branch is the only one that returns its value without a cast.
                    if (Boolean::class.java.kotlin.java == Int::class.javaPrimitiveType) {
                        json.getInt("is_emergency_contact") as Boolean
                    } else if (Boolean::class.java.kotlin.java == Long::class.javaPrimitiveType) {
                        json.getLong("is_emergency_contact") as Boolean
                    } else if (Boolean::class.java.kotlin.java == Double::class.javaPrimitiveType || Boolean::class.java.kotlin.java == Float::class.javaPrimitiveType) {
                        json.getDouble("is_emergency_contact") as Boolean
                    } else if (Boolean::class.java.kotlin.java == String::class.java) {
                        json.getString("is_emergency_contact") as Boolean
                    } else if (Boolean::class.java.kotlin.java == Boolean::class.javaPrimitiveType) {
                        // getBoolean accepts a JSON boolean or the strings true and false; a value
                        // such as 1 throws JSONException, is recorded in properties, and leaves
                        // the flag false.
                        json.getBoolean("is_emergency_contact")
                    } else if (Boolean::class.java.kotlin.java == JSONObject::class.java) {
                        json.getJSONObject("is_emergency_contact") as Boolean
                    } else if (Boolean::class.java.kotlin.java == JSONArray::class.java) {
                        json.getJSONArray("is_emergency_contact") as Boolean
                    } else {
                        null
                    }


                } else {
                    null
                }
            } catch (e: JSONException) {
                properties.put("is_emergency_contact", e.toString())
                null
            } ?: false
            notifyContact = try {
                if (!toJson().isNull("is_notify_contact")) {

                    if (Boolean::class.java.kotlin.java == Int::class.javaPrimitiveType) {
                        json.getInt("is_notify_contact") as Boolean
                    } else if (Boolean::class.java.kotlin.java == Long::class.javaPrimitiveType) {
                        json.getLong("is_notify_contact") as Boolean
                    } else if (Boolean::class.java.kotlin.java == Double::class.javaPrimitiveType || Boolean::class.java.kotlin.java == Float::class.javaPrimitiveType) {
                        json.getDouble("is_notify_contact") as Boolean
                    } else if (Boolean::class.java.kotlin.java == String::class.java) {
                        json.getString("is_notify_contact") as Boolean
                    } else if (Boolean::class.java.kotlin.java == Boolean::class.javaPrimitiveType) {
                        json.getBoolean("is_notify_contact")
                    } else if (Boolean::class.java.kotlin.java == JSONObject::class.java) {
                        json.getJSONObject("is_notify_contact") as Boolean
                    } else if (Boolean::class.java.kotlin.java == JSONArray::class.java) {
                        json.getJSONArray("is_notify_contact") as Boolean
                    } else {
                        null
                    }


                } else {
                    null
                }
            } catch (e: JSONException) {
                properties.put("is_notify_contact", e.toString())
                null
            } ?: false
            subscriptionStatus = try {
                // The status is read from a key whose name differs from the field's; the chain
                // again ends in getString.
                if (!toJson().isNull("notify_contact_subscription_status_display")) {

                    if (String::class.java == Int::class.javaPrimitiveType) {
                        json.getInt("notify_contact_subscription_status_display") as String
                    } else if (String::class.java == Long::class.javaPrimitiveType) {
                        json.getLong("notify_contact_subscription_status_display") as String
                    } else if (String::class.java == Double::class.javaPrimitiveType || String::class.java == Float::class.javaPrimitiveType) {
                        json.getDouble("notify_contact_subscription_status_display") as String
                    } else if (String::class.java == String::class.java) {
                        json.getString("notify_contact_subscription_status_display") as String
                    } else if (String::class.java == Boolean::class.javaPrimitiveType) {
                        json.getBoolean("notify_contact_subscription_status_display") as String
                    } else if (String::class.java == JSONObject::class.java) {
                        json.getJSONObject("notify_contact_subscription_status_display") as String
                    } else if (String::class.java == JSONArray::class.java) {
                        json.getJSONArray("notify_contact_subscription_status_display") as String
                    } else {
                        null
                    }


                } else {
                    null
                }
            } catch (e: JSONException) {
                properties.put("notify_contact_subscription_status_display", e.toString())
                null
            }?.let {
                EnumUtils.fromValue(NotifyStatus.values(), it)
            }
        } catch (e: JSONException) {
            // A JSONException that escapes the per-field handlers lands here and is recorded in
            // properties with the exception text as the key; fields assigned before it keep their
            // values.
            properties.put(e.toString(), e.printStackTrace().toString())
        }


    }


}
