/*
 * Holds one promotion's id, name, discount type and amount, built either from a JSON object or
 * from a Parcel, and keeps the source JSON so toJson can return it. The JSON constructor reads
 * each field under its own try, so a bad value costs only that field, which falls back to a
 * default while the exception text goes into the errors map exposed by getProperties.
 * writeToParcel and the Parcel constructor share one fixed sequence: JSON string, id, name, type
 * value, amount, error count, then key/value pairs.
 */
package app.model

import android.os.Parcel
import app.model2.RideModel
import app.model2.StringValue
import enums.EnumUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class Promotion()  : RideModel {
    /**
     * Starts as an empty object. The JSON constructor replaces it with the caller's own object,
     * not a copy, so later changes by the caller show through toJson. The Parcel constructor
     * replaces it with a new object parsed from the written string.
     */
    private var json : JSONObject = JSONObject()
    /**
     * -1 means no id. It is also the result when "id" is absent, JSON null, or can't be read by
     * getInt.
     */
    private var id : Int = -1
    var name : String = ""
    var promoType : PromoType = PromoType.PERCENTAGE
    var amount : Double = -1.0
    /**
     * Maps a JSON key to the exception text from reading that key. The JSON constructor's catch
     * blocks fill it and the Parcel constructor restores it. getProperties hands out this same
     * mutable map, so an empty map after parsing means every present field was read without error.
     */
    private val errors = HashMap<String, String>()

    override fun toJson(): JSONObject {
        return json
    }

    /**
     * Writes in exactly the order the Parcel constructor reads, so adding or moving a field here
     * needs the same change there. The errors map goes out as its size followed by alternating
     * keys and values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(json.toString())
        parcel.writeInt(id)
        parcel.writeString(name)
        // The enum travels as its string value, not its ordinal, and EnumUtils.fromValue
        // turns it back into a PromoType when read.
        parcel.writeString(promoType.getStringValue())
        parcel.writeDouble(amount)
        parcel.writeInt(errors.size)
        for ((key, value) in errors) {
            parcel.writeString(key)
            parcel.writeString(value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads back what writeToParcel wrote, in the same order. A null string leaves that field at
     * its primary-constructor default; for example, a null name stays "". The json is reparsed
     * from its text, so it is a new object, and the other fields come from the Parcel rather than
     * from that JSON.
     */
    constructor(parcel: Parcel) : this() {
        parcel.readString()?.let {
            json = JSONObject(it)
        }
        id = parcel.readInt()
        parcel.readString()?.let { name = it }
        parcel.readString()?.let { promoType = EnumUtils.fromValue(PromoType.values() as Array<StringValue>, it) as PromoType
        }
        amount = parcel.readDouble()
        // errorsSize pairs follow. A pair is stored only when both the key and the value are
        // non-null.
        val errorsSize = parcel.readInt()
        for (i in 0 until errorsSize) {
            val key = parcel.readString()
            if (key != null) {
                val value = parcel.readString()
                if (value != null) {
                    errors[key] = value
                }
            }
        }
    }

    override fun getId() : Int {
        return id
    }

    override fun getProperties(): HashMap<String, String> {
        return errors
    }

    /**
     * A null json leaves every field at its default and json empty. Otherwise an absent or
     * JSON-null key gives the default silently, while an unreadable one gives the default plus an
     * errors entry. For example, {"id":"x","name":"Spring"} yields id -1 with errors["id"] set,
     * name "Spring", and amount -1.0.
     */
    constructor(json: JSONObject?) : this() {
        if (json != null) {
            try {
                // Must be assigned before the reads below, because their isNull checks go through
                // toJson(), which returns this field.
                this.json = json
                // Each field is read from the JSON; a JSONException is recorded under the field's key.
                id = (try {
                    if (!toJson().isNull("id")) {
                        (if (Int::class.java == Int::class.java) {
                            // The class comparisons are fixed. Only the branch comparing Int with
                            // itself matches, so id comes from getInt, which truncates a value
                            // such as 3.9 to 3.
                            json.getInt("id") as Int
                        } else if (Int::class.java == Long::class.java) {
                            json.getLong("id") as Int
                        } else if (Int::class.java == Double::class.java || Int::class.java == Float::class.java) {
                            json.getDouble("id") as Int
                        } else if (Int::class.java == String::class.java) {
                            json.getString("id") as Int
                        } else if (Int::class.java == Boolean::class.java) {
                            json.getBoolean("id") as Int
                        } else if (Int::class.java == JSONObject::class.java) {
                            json.getJSONObject("id") as Int
                        } else if (Int::class.java == JSONArray::class.java) {
                            json.getJSONArray("id") as Int
                        } else {
                            null
                        })!!
                    } else {
                        null
                    }
                } catch (e: JSONException) {
                    getProperties()["id"] = e.toString()
                    null
                }) ?: -1
                name = (try {
                    if (!toJson().isNull("name")) {
                        (if (String::class.java == Int::class.java) {
                            json.getInt("name") as String
                        } else if (String::class.java == Long::class.java) {
                            json.getLong("name") as String
                        } else if (String::class.java == Double::class.java || String::class.java == Float::class.java) {
                            json.getDouble("name") as String
                        } else if (String::class.java == String::class.java) {
                            json.getString("name") as String
                        } else if (String::class.java == Boolean::class.java) {
                            json.getBoolean("name") as String
                        } else if (String::class.java == JSONObject::class.java) {
                            json.getJSONObject("name") as String
                        } else if (String::class.java == JSONArray::class.java) {
                            json.getJSONArray("name") as String
                        } else {
                            null
                        })!!
                    } else {
                        null
                    }
                } catch (e: JSONException) {
                    getProperties()["name"] = e.toString()
                    null
                }) ?: ""
                // When promo_type is absent, null or unreadable, the string "PERCENTAGE" is passed
                // to EnumUtils.fromValue instead, and its result is cast to PromoType.
                promoType =
                    EnumUtils.fromValue(PromoType.values() as Array<StringValue>, (try {
                        if (!toJson().isNull("promo_type")) {
                            (if (String::class.java == Int::class.java) {
                                json.getInt("promo_type") as String
                            } else if (String::class.java == Long::class.java) {
                                json.getLong("promo_type") as String
                            } else if (String::class.java == Double::class.java || String::class.java == Float::class.java) {
                                json.getDouble("promo_type") as String
                            } else if (String::class.java == String::class.java) {
                                json.getString("promo_type") as String
                            } else if (String::class.java == Boolean::class.java) {
                                json.getBoolean("promo_type") as String
                            } else if (String::class.java == JSONObject::class.java) {
                                json.getJSONObject("promo_type") as String
                            } else if (String::class.java == JSONArray::class.java) {
                                json.getJSONArray("promo_type") as String
                            } else {
                                null
                            })!!
                        } else {
                            null
                        }
                    } catch (e: JSONException) {
                        getProperties()["promo_type"] = e.toString()
                        null
                    }) ?: "PERCENTAGE") as PromoType
                // Read through getDouble, the branch where Double matches itself. An integer such
                // as 10 comes back as 10.0, and a missing amount leaves -1.0.
                amount = (try {
                    if (!toJson().isNull("amount")) {
                        (if (Double::class.java == Int::class.java) {
                            json.getInt("amount") as Double
                        } else if (Double::class.java == Long::class.java) {
                            json.getLong("amount") as Double
                        } else if (Double::class.java == Double::class.java || Double::class.java == Float::class.java) {
                            json.getDouble("amount") as Double
                        } else if (Double::class.java == String::class.java) {
                            json.getString("amount") as Double
                        } else if (Double::class.java == Boolean::class.java) {
                            json.getBoolean("amount") as Double
                        } else if (Double::class.java == JSONObject::class.java) {
                            json.getJSONObject("amount") as Double
                        } else if (Double::class.java == JSONArray::class.java) {
                            json.getJSONArray("amount") as Double
                        } else {
                            null
                        })!!
                    } else {
                        null
                    }
                } catch (e: JSONException) {
                    getProperties()["amount"] = e.toString()
                    null
                }) ?: -1.0
            } catch (e: JSONException) {
                // Reached only by a JSONException that the per-field handlers did not take. The
                // stack trace is printed, and fields assigned before it keep their values.
                e.printStackTrace()
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = ParcelItemCreator()
    }

}
