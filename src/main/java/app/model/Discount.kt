/*
 * Builds a discount record from a JSON object, one key at a time, and carries it across Android
 * parcels. The JSON constructor reads each key with the getter picked by a fixed type selector. A
 * key that is missing, null or unreadable leaves the field at a default, and a key whose read
 * fails leaves its exception text in errors, which getProperties hands out. The source JSON is
 * kept and returned by toJson. writeToParcel sends only the scalar fields, in a fixed order, and
 * listFrom builds one discount per element of a "results" array.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.model2.RideModel
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap
import java.util.Objects

class Discount : RideModel {


    /**
     * Every key follows the same steps: an isNull check, a read through the selected getter, a
     * cast, and a default when the result is null. For example, {"id": "abc"} makes getInt throw
     * JSONException, so errors["id"] gets the exception text and id stays -1. {"id": 7} with no
     * other keys gives id 7, name "", externalIdentifier "", isPublic false, value -1.0, type
     * PERCENTAGE and an empty errors map.
     */
    constructor(json: JSONObject) {
        try {


            // The input is stored before any key is read, so toJson returns it even when every key
            // fails.
            this.json = json


            // This selector decides which branch of the when below runs. The cast after the when
            // must name the same type. If the selector names a type no branch handles, the else
            // gives null, and requireNonNull throws NullPointerException, which the JSONException
            // handler does not catch.
            val idClass: Class<*>? = Int::class.javaPrimitiveType

       val id  = try {
            // isNull is true both for an absent key and for JSON null, so either case gives the
            // default and adds nothing to errors.
            if (json.isNull("id")) null else {
                val `object` = when (idClass) {
                    Integer.TYPE -> {
                        json
                            .getInt("id")
                    }

                    java.lang.Long.TYPE -> {
                        json
                            .getLong("id")
                    }

                    java.lang.Double.TYPE, java.lang.Float.TYPE -> {
                        json
                            .getDouble("id")
                    }

                    String::class.java -> {
                        json
                            .getString("id")
                    }

                    java.lang.Boolean.TYPE -> {
                        json
                            .getBoolean("id")

                    }

                    JSONObject::class.java -> {
                        json
                            .getJSONObject("id")

                    }

                    JSONArray::class.java -> {
                        json
                            .getJSONArray("id")

                    }

                    else -> null

                }
                Objects.requireNonNull(`object`) as Int
            }
            } catch (e: org.json.JSONException) {
            // Only a failed read is recorded. The field still gets its default below, so a caller
            // can tell a bad id from a missing one only through errors.
            errors.put("id", e.toString())
            null
        }
            // An id of -1 therefore stands for a missing, null or unreadable id.
            this.id = id?:-1

            val nameClass: Class<*>? = String::class.java

            val name = try {
                if (json.isNull("name")) null else {
                    val `object` = when (nameClass) {
                        Integer.TYPE -> {
                            json
                                .getInt("name")
                        }

                        java.lang.Long.TYPE -> {
                            json
                                .getLong("name")
                        }

                        java.lang.Double.TYPE, java.lang.Float.TYPE -> {
                            json
                                .getDouble("name")
                        }

                        String::class.java -> {
                            json
                                .getString("name")
                        }

                        java.lang.Boolean.TYPE -> {
                            json
                                .getBoolean("name")

                        }

                        JSONObject::class.java -> {
                            json
                                .getJSONObject("name")

                        }

                        JSONArray::class.java -> {
                            json
                                .getJSONArray("name")

                        }

                        else -> null

                    }
                    Objects.requireNonNull(`object`) as String
                }
            } catch (e: org.json.JSONException) {
                errors.put("name", e.toString())
                null
            }
            // A null or unreadable name ends up as "", so after this constructor name is never
            // null.
            this.name = name?:""

            val external_identifierClass: Class<*>? = String::class.java

            val external_identifier = try {
                if (json.isNull("external_identifier")) null else {
                    val `object` = when (external_identifierClass) {
                        Integer.TYPE -> {
                            json
                                .getInt("external_identifier")
                        }

                        java.lang.Long.TYPE -> {
                            json
                                .getLong("external_identifier")
                        }

                        java.lang.Double.TYPE, java.lang.Float.TYPE -> {
                            json
                                .getDouble("external_identifier")
                        }

                        String::class.java -> {
                            json
                                .getString("external_identifier")
                        }

                        java.lang.Boolean.TYPE -> {
                            json
                                .getBoolean("external_identifier")

                        }

                        JSONObject::class.java -> {
                            json
                                .getJSONObject("external_identifier")

                        }

                        JSONArray::class.java -> {
                            json
                                .getJSONArray("external_identifier")

                        }

                        else -> null

                    }
                    Objects.requireNonNull(`object`) as String
                }
            } catch (e: org.json.JSONException) {
                errors.put("external_identifier", e.toString())
                null
            }
            this.externalIdentifier = external_identifier?:""


            // getBoolean takes a JSON boolean or the strings "true"/"false" in any case. Anything
            // else, such as 1, throws and is recorded under "is_public".
            val is_publicClass: Class<*>? = Boolean::class.javaPrimitiveType

            val is_public = try {
                if (json.isNull("is_public")) null else {
                    val `object` = when (is_publicClass) {
                        Integer.TYPE -> {
                            json
                                .getInt("is_public")
                        }

                        java.lang.Long.TYPE -> {
                            json
                                .getLong("is_public")
                        }

                        java.lang.Double.TYPE, java.lang.Float.TYPE -> {
                            json
                                .getDouble("is_public")
                        }

                        String::class.java -> {
                            json
                                .getString("is_public")
                        }

                        java.lang.Boolean.TYPE -> {
                            json
                                .getBoolean("is_public")

                        }

                        JSONObject::class.java -> {
                            json
                                .getJSONObject("is_public")

                        }

                        JSONArray::class.java -> {
                            json
                                .getJSONArray("is_public")

                        }

                        else -> null

                    }
                    Objects.requireNonNull(`object`) as Boolean
                }
            } catch (e: org.json.JSONException) {
                errors.put("is_public", e.toString())
                null
            }
            this.isPublic = is_public?:false



            // getDouble also accepts whole numbers and numeric strings, so "value": 10 becomes
            // 10.0.
            val valueClass: Class<*>? = Double::class.javaPrimitiveType

            val value = try {
                if (json.isNull("value")) null else {
                    val `object` = when (valueClass) {
                        Integer.TYPE -> {
                            json
                                .getInt("value")
                        }

                        java.lang.Long.TYPE -> {
                            json
                                .getLong("value")
                        }

                        java.lang.Double.TYPE, java.lang.Float.TYPE -> {
                            json
                                .getDouble("value")
                        }

                        String::class.java -> {
                            json
                                .getString("value")
                        }

                        java.lang.Boolean.TYPE -> {
                            json
                                .getBoolean("value")

                        }

                        JSONObject::class.java -> {
                            json
                                .getJSONObject("value")

                        }

                        JSONArray::class.java -> {
                            json
                                .getJSONArray("value")

                        }

                        else -> null

                    }
                    Objects.requireNonNull(`object`) as Double
                }
            } catch (e: org.json.JSONException) {
                errors.put("value", e.toString())
                null
            }

            // -1.0 marks a missing, null or unreadable value, just as -1 does for id.
            this.value = value?:-1.0



            val discount_typeClass: Class<*>? = String::class.java

            // The raw string is kept here and turned into a DiscountType below, so that a bad name
            // can be reported apart from a bad read.
            val res = try {
                if (json.isNull("discount_type")) null else {
                    val `object` = when (discount_typeClass) {
                        Integer.TYPE -> {
                            json
                                .getInt("discount_type")
                        }

                        java.lang.Long.TYPE -> {
                            json
                                .getLong("discount_type")
                        }

                        java.lang.Double.TYPE, java.lang.Float.TYPE -> {
                            json
                                .getDouble("discount_type")
                        }

                        String::class.java -> {
                            json
                                .getString("discount_type")
                        }

                        java.lang.Boolean.TYPE -> {
                            json
                                .getBoolean("discount_type")

                        }

                        JSONObject::class.java -> {
                            json
                                .getJSONObject("discount_type")

                        }

                        JSONArray::class.java -> {
                            json
                                .getJSONArray("discount_type")

                        }

                        else -> null

                    }
                    Objects.requireNonNull(`object`) as String
                }
            } catch (e: org.json.JSONException) {
                errors.put("discount_type", e.toString())
                null
            }


            // valueOf needs the exact, case-sensitive constant name. An unknown name throws
            // IllegalArgumentException, which is recorded in errors and leaves type as it is. When the
            // key is absent, type keeps PERCENTAGE.
            res?.let {
                try {
                    this@Discount.type = DiscountType.valueOf(it)
                } catch (e: IllegalArgumentException) {
                    errors.put("discount_type", e.toString())
                }
            }




        } catch (e: JSONException) {
            // This handler only prints. Fields set before the exception keep their values, and the
            // rest keep their declared defaults.
            e.printStackTrace()

        }
    }

    /**
     * Leaves every field at its declared default: id -1, name "", externalIdentifier "", type
     * PERCENTAGE, isPublic false, value null, json an empty object.
     */
    constructor() {}


    /**
     * Key name to exception text for each failed read. Kotlin runs property initializers before a
     * secondary constructor's body, so this map exists when the JSON constructor writes to it,
     * even though it is declared further down.
     */
    val errors: HashMap<String, String> = HashMap<String, String>()


    @JvmField


    var id: Int = -1


    override fun getId() = id


    @JvmField
    var name: String? = ""

     @JvmField
     var externalIdentifier: String?=""
     @JvmField
     var type = DiscountType.PERCENTAGE
    @JvmField
    var isPublic:Boolean = false

    /**
     * Returns the map itself, not a copy, so a caller's changes show up in this discount.
     */
    override fun getProperties(): HashMap<String, String> {
        return errors
    }

    @JvmField
    var json: JSONObject? = JSONObject()
    /**
     * Hands out the stored object itself, which is the constructor's input or the empty default.
     */
    override fun toJson() = json


    /**
     * Only the no-arg constructor leaves this null, because the JSON constructor always sets a
     * number.
     */
    @JvmField
    var value:Double?=null

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }


    /**
     * Fields go out in this order and must be read back in the same order. json and errors are not
     * written at all.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(externalIdentifier)
        // Parcel has no boolean writer here, so the flag travels as one byte, 1 for true and 0 for
        // false.
        dest.writeByte((if (isPublic) 1 else 0).toByte())

        // The reader always takes a double here; a discount never parsed from JSON has none yet and
        // goes out as -1, the JSON constructor's value for a missing one.
        dest.writeDouble(value ?: -1.0)

        // The constant's name is written, so it can be turned back with DiscountType.valueOf.
        dest.writeString(type.name)

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Discount> = DiscountCreator()

        /** The discounts of a server answer's "results" array. */
        @JvmStatic
        fun listFrom(content: Any?): List<Discount> {
            // content must be a JSONObject holding a "results" array. Otherwise the cast or
            // getJSONArray throws, and no list is returned.
            val results = (content as JSONObject).getJSONArray("results")
            // Each element must itself be an object, or getJSONObject throws. Bad keys inside an
            // element only land in that discount's errors, and the list keeps the array's order.
            return (0 until results.length()).map { Discount(results.getJSONObject(it)) }
        }

    }

}
