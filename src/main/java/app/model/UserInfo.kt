/*
 * Holds a user's first name and phone number read from a JSON object, keeping the source object
 * and recording conversion errors in extras. The JSON constructor stores the object first and then
 * reads first_name and phone_number from this.json, so that assignment must stay ahead of both
 * reads. An absent or null key keeps the empty default, and a JSONException puts its text into
 * extras under the JSON key. writeToParcel emits the JSON text, id, both strings and the extras
 * map, and the companion exposes CREATOR for Android's Parcelable lookup.
 */
package app.model

import android.os.Parcel
import app.model2.RideModel
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class UserInfo(): RideModel {

    @JvmField
    var json : JSONObject = JSONObject()
    /**
     * The constructor reads no id from the JSON, so it stays -1 unless assigned directly.
     */
    @JvmField var id = -1
    @JvmField
    var extras = HashMap<String, String>()

    @JvmField
    var firstName = ""
    @JvmField
    var phoneNumber = ""

    constructor(json: JSONObject): this() {

        // Both reads below go through this.json, so they see this object only because it is stored
        // here first.
        this.json = json

        // The type is fixed, so only the getString branch runs; getString turns a non-string value
        // into text, so {"first_name": 5} gives "5".
        this.firstName = run {

            var value: String? = null

            try{

                if(this.json.isNull("first_name"))
                    null

                else{

                    val type = String::class.java

                    when(type){

                        Int::class.javaPrimitiveType ->
                            value = this.json.getInt("first_name") as String

                        Long::class.javaPrimitiveType ->
                            value = this.json.getLong("first_name") as String

                        Double::class.javaPrimitiveType
                        , Float::class.javaPrimitiveType ->
                            value = this.json.getDouble("first_name") as String

                        String::class.java ->
                            value = this.json.getString("first_name") as String

                        Boolean::class.javaPrimitiveType ->
                            value = this.json.getBoolean("first_name") as String

                        JSONObject::class.java ->
                            value = this.json.getJSONObject("first_name") as String

                        JSONArray::class.java ->
                            value = this.json.getJSONArray("first_name") as String

                        else ->
                            null

                    }

                }

            }catch (e: JSONException){
                // The error text is kept under the JSON key first_name, not the field name, and
                // firstName keeps its empty default.
                this.extras["first_name"] = e.toString()
                null
            }

            value

        } ?: this.firstName


        // Same guarded read as first_name, so a failure leaves phoneNumber empty and adds an
        // extras entry under phone_number.
        this.phoneNumber = run {

            var value: String? = null

            try{

                if(this.json.isNull("phone_number"))
                    null

                else{

                    val type = String::class.java

                    when(type){

                        Int::class.javaPrimitiveType ->
                            value = this.json.getInt("phone_number") as String

                        Long::class.javaPrimitiveType ->
                            value = this.json.getLong("phone_number") as String

                        Double::class.javaPrimitiveType
                        , Float::class.javaPrimitiveType ->
                            value = this.json.getDouble("phone_number") as String

                        String::class.java ->
                            value = this.json.getString("phone_number") as String

                        Boolean::class.javaPrimitiveType ->
                            value = this.json.getBoolean("phone_number") as String

                        JSONObject::class.java ->
                            value = this.json.getJSONObject("phone_number") as String

                        JSONArray::class.java ->
                            value = this.json.getJSONArray("phone_number") as String

                        else ->
                            null

                    }

                }

            }catch (e: JSONException){
                this.extras["phone_number"] = e.toString()
                null
            }

            value

        } ?: this.phoneNumber


    }


    /**
     * Returns the stored object, not one rebuilt from firstName and phoneNumber.
     */
    override fun toJson(): JSONObject
        = this.json


    override fun describeContents(): Int
    {
        return 0
    }

    override fun getId(): Int
    {
        return this.id
    }

    override fun getProperties(): HashMap<String, String>
    {
        return this.extras
    }

    /**
     * The order is JSON text, id, firstName, phoneNumber, the extras count, then alternating keys
     * and values; a reader must follow it exactly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        dest.writeString(this.json.toString())
        dest.writeInt(this.id)
        dest.writeString(this.firstName)
        dest.writeString(this.phoneNumber)

        dest.writeInt(this.extras.size)
        for (entry in this.extras.entries){
            val key = entry.key
            val value = entry.value
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    companion object {

        @JvmField val CREATOR = JsonRefCreator()

    }


}
