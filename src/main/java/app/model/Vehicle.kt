/*
 * Holds a vehicle's id, brand, color, model and plate plus its driver as a nested UserInfo, parsed
 * from a JSON object whose reference is kept for toJson. Each field is read inside its own try. A
 * JSONException is stored as text in the errors map that getProperties returns, and the field
 * keeps the value it already had. The driver sub-object is handed to the UserInfo JSON
 * constructor, so parsing its contents is left to that class. writeToParcel flattens everything,
 * the driver included, into one ordered sequence.
 */
package app.model

import android.os.Parcel
import app.model2.RideModel
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class Vehicle() : RideModel {
    @JvmField
    var json : JSONObject = JSONObject()
    /**
     * -1 until a readable "id" is found. Because the JSON constructor falls back to the current
     * value on failure, -1 is also what a missing or bad id leaves.
     */
    @JvmField
    var id : Int = -1
    /**
     * The four text fields start as "". Each stays "" when its key is absent, JSON null or
     * unreadable.
     */
    @JvmField
    var brand : String = ""
    @JvmField
    var color : String = ""
    @JvmField
    var model : String = ""
    @JvmField
    var plate : String = ""
    /**
     * Starts as an empty UserInfo. Given a non-null object, the JSON constructor replaces it with
     * UserInfo(JSONObject()) when "driver" can't be read.
     */
    @JvmField
    var driver : UserInfo = UserInfo()
    /**
     * Key is the JSON field name and value is the exception text. The reference is val, but
     * getProperties returns the map itself, so callers can add or clear entries.
     */
    @JvmField
    val errors = HashMap<String, String>()

    override fun toJson(): JSONObject {
        return json
    }

    /**
     * Writes in this order: json text, id, brand, color, model, plate, driver, error count, then
     * each key and value. Any reader must consume them in exactly this order. flags is passed on
     * so the driver writes with the same options.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(json.toString())
        parcel.writeInt(id)
        parcel.writeString(brand)
        parcel.writeString(color)
        parcel.writeString(model)
        parcel.writeString(plate)
        // writeParcelable records the driver's class name ahead of its own fields, so the reader
        // needs a class loader that can find UserInfo.
        parcel.writeParcelable(driver, flags)
        parcel.writeInt(errors.size)
        for ((key, value) in errors) {
            parcel.writeString(key)
            parcel.writeString(value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getId() : Int {
        return id
    }

    override fun getProperties(): HashMap<String, String> {
        return errors
    }

    /**
     * A failed read falls back to the field's current value (the ?: id, ?: brand and so on). Here
     * that is the primary-constructor default, because this constructor runs right after this().
     * For example, {"id": 7, "plate": null} gives id 7 and plate "" with no errors, while {"id":
     * {}} records errors["id"] and leaves id -1.
     */
    constructor(json: JSONObject?) : this() {
        if (json != null) {
            try {
                // Set first, because every isNull check below reads through toJson(), so it must
                // already point at the argument.
                this.json = json
                // Each field is read from the JSON; a JSONException is recorded under the field's key.
                id = (
                    try {
                        if (!toJson().isNull("id")) {
                            (if (Int::class.java == Int::class.java) {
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
                    }
                ) ?: id
                brand = (
                    try {
                        if (!toJson().isNull("brand")) {
                            (if (String::class.java == Int::class.java) {
                                json.getInt("brand") as String
                            }
                            else if (String::class.java == Long::class.java) {
                                json.getLong("brand") as String
                            }
                            else if (String::class.java == Double::class.java || String::class.java == Float::class.java) {
                                json.getDouble("brand") as String
                            }
                            else if (String::class.java == String::class.java) {
                                // For text fields the getString branch is the one taken. getString
                                // turns a number into its text, so "brand": 123 becomes "123"
                                // rather than an error.
                                json.getString("brand") as String
                            }
                            else if (String::class.java == Boolean::class.java) {
                                json.getBoolean("brand") as String
                            }
                            else if (String::class.java == JSONObject::class.java) {
                                json.getJSONObject("brand") as String
                            }
                            else if (String::class.java == JSONArray::class.java) {
                                json.getJSONArray("brand") as String
                            } else {
                                null
                            })!!
                        } else {
                            null
                        }
                    } catch (e: JSONException) {
                        getProperties()["brand"] = e.toString()
                        null
                    }
                ) ?: brand
                // Same pattern for color: isNull treats an absent key and an explicit JSON null
                // alike, and neither adds an errors entry.
                color = (
                    try {
                        if (!toJson().isNull("color")) {
                            (if (String::class.java == Int::class.java) {
                                json.getInt("color") as String
                            }
                            else if (String::class.java == Long::class.java) {
                                json.getLong("color") as String
                            }
                            else if (String::class.java == Double::class.java || String::class.java == Float::class.java) {
                                json.getDouble("color") as String
                            }
                            else if (String::class.java == String::class.java) {
                                json.getString("color") as String
                            }
                            else if (String::class.java == Boolean::class.java) {
                                json.getBoolean("color") as String
                            }
                            else if (String::class.java == JSONObject::class.java) {
                                json.getJSONObject("color") as String
                            }
                            else if (String::class.java == JSONArray::class.java) {
                                json.getJSONArray("color") as String
                            } else {
                                null
                            })!!
                        } else {
                            null
                        }
                    } catch (e: JSONException) {
                        getProperties()["color"] = e.toString()
                        null
                    }
                ) ?: color
                // Errors for model are stored under "model", the same key used in the JSON, so a
                // caller can look up a field's problem by its payload name.
                model = (
                    try {
                        if (!toJson().isNull("model")) {
                            (if (String::class.java == Int::class.java) {
                                json.getInt("model") as String
                            }
                            else if (String::class.java == Long::class.java) {
                                json.getLong("model") as String
                            }
                            else if (String::class.java == Double::class.java || String::class.java == Float::class.java) {
                                json.getDouble("model") as String
                            }
                            else if (String::class.java == String::class.java) {
                                json.getString("model") as String
                            }
                            else if (String::class.java == Boolean::class.java) {
                                json.getBoolean("model") as String
                            }
                            else if (String::class.java == JSONObject::class.java) {
                                json.getJSONObject("model") as String
                            }
                            else if (String::class.java == JSONArray::class.java) {
                                json.getJSONArray("model") as String
                            } else {
                                null
                            })!!
                        } else {
                            null
                        }
                    } catch (e: JSONException) {
                        getProperties()["model"] = e.toString()
                        null
                    }
                ) ?: model
                // plate follows the same steps. A JSONException here still lets the driver read
                // below run, since each field has its own catch.
                plate = (
                    try {
                        if (!toJson().isNull("plate")) {
                            (if (String::class.java == Int::class.java) {
                                json.getInt("plate") as String
                            }
                            else if (String::class.java == Long::class.java) {
                                json.getLong("plate") as String
                            }
                            else if (String::class.java == Double::class.java || String::class.java == Float::class.java) {
                                json.getDouble("plate") as String
                            }
                            else if (String::class.java == String::class.java) {
                                json.getString("plate") as String
                            }
                            else if (String::class.java == Boolean::class.java) {
                                json.getBoolean("plate") as String
                            }
                            else if (String::class.java == JSONObject::class.java) {
                                json.getJSONObject("plate") as String
                            }
                            else if (String::class.java == JSONArray::class.java) {
                                json.getJSONArray("plate") as String
                            } else {
                                null
                            })!!
                        } else {
                            null
                        }
                    } catch (e: JSONException) {
                        getProperties()["plate"] = e.toString()
                        null
                    }
                ) ?: plate
                // The driver is read with getJSONObject, the branch where JSONObject matches
                // itself. A string or number under "driver" throws and is recorded. In every
                // missing or failing case UserInfo receives an empty JSONObject rather than null.
                driver = UserInfo((
                    try {
                        if (!toJson().isNull("driver")) {
                            (if (JSONObject::class.java == Int::class.java) {
                                json.getInt("driver") as JSONObject
                            }
                            else if (JSONObject::class.java == Long::class.java) {
                                json.getLong("driver") as JSONObject
                            }
                            else if (JSONObject::class.java == Double::class.java || JSONObject::class.java == Float::class.java) {
                                json.getDouble("driver") as JSONObject
                            }
                            else if (JSONObject::class.java == String::class.java) {
                                json.getString("driver") as JSONObject
                            }
                            else if (JSONObject::class.java == Boolean::class.java) {
                                json.getBoolean("driver") as JSONObject
                            }
                            else if (JSONObject::class.java == JSONObject::class.java) {
                                json.getJSONObject("driver") as JSONObject
                            }
                            else if (JSONObject::class.java == JSONArray::class.java) {
                                json.getJSONArray("driver") as JSONObject
                            } else {
                                null
                            })!!
                        } else {
                            null
                        }
                    } catch (e: JSONException) {
                        // The entry goes into this Vehicle's errors map. What UserInfo does with
                        // the empty object it receives next is decided by its own constructor.
                        getProperties()["driver"] = e.toString()
                        null
                    }
                ) ?: JSONObject()
                )
            } catch (e: JSONException) {
                // Prints a JSONException that escapes the per-field handlers. Fields assigned
                // before it keep their values, and the rest stay at their defaults.
                e.printStackTrace()
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = ParcelRefCreator()
    }

}
