/*
 * Builds an in-app message from a JSON object by reading each known key into a typed field,
 * keeping the source object, and writing everything into a Parcel. The JSON constructor runs one
 * guarded read per key. A key that is absent or JSON null leaves its field at the default. A key
 * whose value cannot be converted puts the exception text into extras under that key instead of
 * stopping construction. toJson, getId and getProperties return the stored object, id and extras;
 * writeToParcel writes each field and then the extras map, and the companion exposes CREATOR for
 * Android's Parcelable lookup.
 */
package app.model

import android.os.Parcel
import app.model2.RideModel
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The no-argument constructor leaves every field at its default: id -1, empty texts for title,
 * message and cancel title, null for the three optional texts, and an empty JSON object and extras
 * map.
 */
class InAppMessage(): RideModel {

    /**
     * Holds the object passed to the JSON constructor as is; toJson returns it, so changes made to
     * the typed fields after construction do not show up there.
     */
    @JvmField
    var json = JSONObject()
    /**
     * Maps a JSON key to the toString of the JSONException raised while reading it; a key that
     * reads without error adds no entry.
     */
    @JvmField
    var extras = HashMap<String, String>()
    /**
     * -1 means no id; it stays -1 when "id" is absent, null or cannot be converted to an int.
     */
    @JvmField var id = -1
    @JvmField
    var title = ""
    @JvmField
    var message = ""
    @JvmField
    var cancelButtonTitle = ""
    /**
     * Unlike title, message and cancelButtonTitle, this field and the two below it have no
     * fallback, so an absent or null key leaves them null rather than empty.
     */
    @JvmField
    var urlButtonTitle: String? = null
    @JvmField
    var urlButtonLink: String? = null
    @JvmField
    var image: String? = null

    /**
     * Reads id, title, message, cancel_button_title, url_button_title, url_button_link and image
     * in that order, each in its own try, so one bad key does not stop the remaining reads.
     */
    constructor(json: JSONObject): this() {

        try{

            this.json = json

            // The run block yields value, which stays null unless a branch assigns it, and the
            // elvis then keeps the current id. For example, {"id": 12} gives 12, {} keeps -1, and
            // {"id": "abc"} makes getInt throw, so extras["id"] gets the message and id stays -1.
            this.id = run {

                var value: Int? = null

                try{

                    // isNull is true both for a missing key and for an explicit JSON null, so one
                    // check covers both; the null on the next line is discarded and value simply
                    // stays null.
                    if(json.isNull("id"))
                        null

                    else{

                        // The type is fixed here, so the when always takes the Int branch and
                        // getInt is the call that runs.
                        val type = Int::class.javaPrimitiveType

                        when(type){

                            // getInt coerces numbers and numeric strings, so 7, 7.9 and "7" all
                            // yield 7.
                            Int::class.javaPrimitiveType ->
                                value = json.getInt("id") as Int

                            Long::class.javaPrimitiveType ->
                                value = json.getLong("id") as Int

                            Double::class.javaPrimitiveType
                            , Float::class.javaPrimitiveType ->
                                value = json.getDouble("id") as Int

                            String::class.java ->
                                value = json.getString("id") as Int

                            Boolean::class.javaPrimitiveType ->
                                value = json.getBoolean("id") as Int

                            JSONObject::class.java ->
                                value = json.getJSONObject("id") as Int

                            JSONArray::class.java ->
                                value = json.getJSONArray("id") as Int

                            else ->
                                null

                        }

                    }

                }catch (e: JSONException){
                    // Recording the error instead of rethrowing lets construction finish; callers
                    // can find the reason through getProperties.
                    this.extras["id"] = e.toString()
                    null
                }

                value

            } ?: this.id


            // Same guarded read with getString, which turns non-string values into text, so
            // {"title": 5} yields "5" rather than an error.
            this.title = run {

                var value: String? = null

                try{

                    if(json.isNull("title"))
                        null

                    else{

                        val type = String::class.java

                        when(type){

                            Int::class.javaPrimitiveType ->
                                value = json.getInt("title") as String

                            Long::class.javaPrimitiveType ->
                                value = json.getLong("title") as String

                            Double::class.javaPrimitiveType
                            , Float::class.javaPrimitiveType ->
                                value = json.getDouble("title") as String

                            String::class.java ->
                                value = json.getString("title") as String

                            Boolean::class.javaPrimitiveType ->
                                value = json.getBoolean("title") as String

                            JSONObject::class.java ->
                                value = json.getJSONObject("title") as String

                            JSONArray::class.java ->
                                value = json.getJSONArray("title") as String

                            else ->
                                null

                        }

                    }

                }catch (e: JSONException){
                    this.extras["title"] = e.toString()
                    null
                }

                // A null here, from an absent or null key or a caught error, keeps the empty
                // default through the elvis below.
                value

            } ?: this.title


            this.message = run {

                var value: String? = null

                try{

                    if(json.isNull("message"))
                        null

                    else{

                        val type = String::class.java

                        when(type){

                            Int::class.javaPrimitiveType ->
                                value = json.getInt("message") as String

                            Long::class.javaPrimitiveType ->
                                value = json.getLong("message") as String

                            Double::class.javaPrimitiveType
                            , Float::class.javaPrimitiveType ->
                                value = json.getDouble("message") as String

                            String::class.java ->
                                value = json.getString("message") as String

                            Boolean::class.javaPrimitiveType ->
                                value = json.getBoolean("message") as String

                            JSONObject::class.java ->
                                value = json.getJSONObject("message") as String

                            JSONArray::class.java ->
                                value = json.getJSONArray("message") as String

                            else ->
                                null

                        }

                    }

                }catch (e: JSONException){
                    this.extras["message"] = e.toString()
                    null
                }

                value

            } ?: this.message


            // The JSON key is cancel_button_title while the field is cancelButtonTitle; the extras
            // entry uses the JSON key.
            this.cancelButtonTitle = run {

                var value: String? = null

                try{

                    if(json.isNull("cancel_button_title"))
                        null

                    else{

                        val type = String::class.java

                        when(type){

                            Int::class.javaPrimitiveType ->
                                value = json.getInt("cancel_button_title") as String

                            Long::class.javaPrimitiveType ->
                                value = json.getLong("cancel_button_title") as String

                            Double::class.javaPrimitiveType
                            , Float::class.javaPrimitiveType ->
                                value = json.getDouble("cancel_button_title") as String

                            String::class.java ->
                                value = json.getString("cancel_button_title") as String

                            Boolean::class.javaPrimitiveType ->
                                value = json.getBoolean("cancel_button_title") as String

                            JSONObject::class.java ->
                                value = json.getJSONObject("cancel_button_title") as String

                            JSONArray::class.java ->
                                value = json.getJSONArray("cancel_button_title") as String

                            else ->
                                null

                        }

                    }

                }catch (e: JSONException){
                    this.extras["cancel_button_title"] = e.toString()
                    null
                }

                value

            } ?: this.cancelButtonTitle


            // There is no elvis here: the run result is assigned directly, so the field becomes
            // null for an absent or null key and also after an error.
            this.urlButtonTitle = run {

                var value: String? = null

                try{

                    if(json.isNull("url_button_title"))
                        null

                    else{

                        val type = String::class.java

                        when(type){

                            Int::class.javaPrimitiveType ->
                                value = json.getInt("url_button_title") as String

                            Long::class.javaPrimitiveType ->
                                value = json.getLong("url_button_title") as String

                            Double::class.javaPrimitiveType
                            , Float::class.javaPrimitiveType ->
                                value = json.getDouble("url_button_title") as String

                            String::class.java ->
                                value = json.getString("url_button_title") as String

                            Boolean::class.javaPrimitiveType ->
                                value = json.getBoolean("url_button_title") as String

                            JSONObject::class.java ->
                                value = json.getJSONObject("url_button_title") as String

                            JSONArray::class.java ->
                                value = json.getJSONArray("url_button_title") as String

                            else ->
                                null

                        }

                    }

                }catch (e: JSONException){
                    this.extras["url_button_title"] = e.toString()
                    null
                }

                value

            }


            // Same no-fallback handling as url_button_title: absent, null or failed reads leave
            // urlButtonLink null.
            this.urlButtonLink = run {

                var value: String? = null

                try{

                    if(json.isNull("url_button_link"))
                        null

                    else{

                        val type = String::class.java

                        when(type){

                            Int::class.javaPrimitiveType ->
                                value = json.getInt("url_button_link") as String

                            Long::class.javaPrimitiveType ->
                                value = json.getLong("url_button_link") as String

                            Double::class.javaPrimitiveType
                            , Float::class.javaPrimitiveType ->
                                value = json.getDouble("url_button_link") as String

                            String::class.java ->
                                value = json.getString("url_button_link") as String

                            Boolean::class.javaPrimitiveType ->
                                value = json.getBoolean("url_button_link") as String

                            JSONObject::class.java ->
                                value = json.getJSONObject("url_button_link") as String

                            JSONArray::class.java ->
                                value = json.getJSONArray("url_button_link") as String

                            else ->
                                null

                        }

                    }

                }catch (e: JSONException){
                    this.extras["url_button_link"] = e.toString()
                    null
                }

                value

            }


            // image follows the same no-fallback rule as the two URL fields.
            this.image = run {

                var value: String? = null

                try{

                    if(json.isNull("image"))
                        null

                    else{

                        val type = String::class.java

                        when(type){

                            Int::class.javaPrimitiveType ->
                                value = json.getInt("image") as String

                            Long::class.javaPrimitiveType ->
                                value = json.getLong("image") as String

                            Double::class.javaPrimitiveType
                            , Float::class.javaPrimitiveType ->
                                value = json.getDouble("image") as String

                            String::class.java ->
                                value = json.getString("image") as String

                            Boolean::class.javaPrimitiveType ->
                                value = json.getBoolean("image") as String

                            JSONObject::class.java ->
                                value = json.getJSONObject("image") as String

                            JSONArray::class.java ->
                                value = json.getJSONArray("image") as String

                            else ->
                                null

                        }

                    }

                }catch (e: JSONException){
                    this.extras["image"] = e.toString()
                    null
                }

                value

            }


        }catch (e: JSONException){
            // A JSONException that escapes the per-key blocks is only printed, and the object
            // keeps whatever fields were already set.
            e.printStackTrace()
        }

    }


    /**
     * Returns the stored object itself, not one rebuilt from the current field values.
     */
    override fun toJson(): JSONObject
        = this.json

    /**
     * 0 declares that the flattened data holds no file descriptors.
     */
    override fun describeContents(): Int
        = 0

    override fun getId(): Int
        = this.id

    override fun getProperties(): HashMap<String, String>
        = this.extras


    /**
     * Writes in a fixed order: JSON text, id, title, message, cancel title, the three optional
     * strings, the extras count, then each key followed by its value. Whatever reads this Parcel
     * must consume values in exactly that order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeString(this.json.toString())
        parcel.writeInt(this.id)
        parcel.writeString(this.title)
        parcel.writeString(this.message)
        parcel.writeString(this.cancelButtonTitle)
        // writeString accepts null, so the three optional fields are written as they are.
        parcel.writeString(this.urlButtonTitle)
        parcel.writeString(this.urlButtonLink)
        parcel.writeString(this.image)
        // The count comes before the pairs so a reader knows how many key/value strings follow;
        // with no extras only 0 is written.
        parcel.writeInt(this.extras.size)

        for (entry in this.extras.entries){
            val key = entry.key
            val value = entry.value
            parcel.writeString(key)
            parcel.writeString(value)
        }

    }

    companion object {

        @JvmField val CREATOR = JsonMapPayloadCreator()

    }

}
