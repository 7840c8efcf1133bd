/*
 * Builds one form field's description from a JSON object and keeps that object as the value
 * returned by toJson. Each attribute is read through JsonTypeUtil.getValue. A JSONException from
 * any single read is stored as text in the errors map under that JSON name, and the field keeps
 * its default. Parceling writes the raw JSON first and then every field, and the creator reads
 * them back in the same order, so the write and read sequences must change together.
 */
package app.form

import android.os.Parcel
import android.os.Parcelable
import app.model2.RideModel
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class FieldSpec() : RideModel {

    /**
     * A null argument leaves every field at its default. setJson must run before the reads,
     * because each read takes its object from toJson.
     */
    constructor(json : JSONObject?): this() {
        if(json != null) {
            try {
                setJson(json)

                // An absent or JSON-null "key" yields null here, so the elvis keeps the default
                // empty string.
                key = toJson().let { json ->
                    try{
                        when{
                            json.isNull("key").not() -> JsonTypeUtil.getValue<String>(json, "key")
                            else -> null
                        }
                    }catch (ex : JSONException){
                        properties["key"] = ex.toString()
                        null
                    }
                } ?:  key
                displayName = toJson().let { json ->
                    try{
                        when{
                            json.isNull("display_name").not() -> JsonTypeUtil.getValue<String>(json, "display_name")
                            else -> null
                        }
                    }catch (ex : JSONException){
                        properties["display_name"] = ex.toString()
                        null
                    }
                } ?:  displayName
                type = toJson().let { json ->
                    try{
                        when{
                            json.isNull("type").not() -> JsonTypeUtil.getValue<String>(json, "type")
                            else -> null
                        }
                    }catch (ex : JSONException){
                        properties["type"] = ex.toString()
                        null
                    }
                } ?:  type
                // These two flags are locals and only decide visibility, so both default to false
                // when absent or unreadable.
                val isWritable =  toJson().let { json ->
                    try{
                        when{
                            json.isNull("is_writable").not() -> JsonTypeUtil.getValue<Boolean>(json, "is_writable")
                            else -> null
                        }
                    }catch (ex : JSONException){
                        properties["is_writable"] = ex.toString()
                        null
                    }
                } ?:  false
                val isUsedInImpersonate = toJson().let { json ->
                    try{
                        when{
                            json.isNull("is_used_in_impersonate").not() -> JsonTypeUtil.getValue<Boolean>(json, "is_used_in_impersonate")
                            else -> null
                        }
                    }catch (ex : JSONException){
                        properties["is_used_in_impersonate"] = ex.toString()
                        null
                    }
                } ?:  false
                // For example, is_writable true with is_used_in_impersonate false hides the field,
                // while true with true leaves it visible. Nothing here sets isHidden back to
                // false.
                when {
                    isWritable && !isUsedInImpersonate -> isHidden = true
                    else -> {
                    }
                }
                isRequired = toJson().let { json ->
                    try{
                        when{
                            json.isNull("is_required").not() -> JsonTypeUtil.getValue<Boolean>(json, "is_required")
                            else -> null
                        }
                    }catch (ex : JSONException){
                        properties["is_required"] = ex.toString()
                        null
                    }
                } ?:  isRequired

                // An absent "order" leaves the default of 1.
                order = toJson().let { json ->
                    try{
                        when{
                            json.isNull("order").not() -> JsonTypeUtil.getValue<Int>(json, "order")
                            else -> null
                        }
                    }catch (ex : JSONException){
                        properties["order"] = ex.toString()
                        null
                    }
                } ?: order

                toJson().let { json ->
                    val options =  try{
                        when{
                            json.isNull("options").not() -> JsonTypeUtil.getValue<JSONArray>(json, "options")
                            else -> null
                        }
                    }catch (ex : JSONException){
                        properties["options"] = ex.toString()
                        null
                    }
                    // The local options array shadows the field, so the adds go to this.options.
                    // Elements are appended in array order after any entries already in the list.
                    if(options != null){
                        var count = 0
                        while (count< options.length()){
                            // getJSONObject throws for an element that is not an object. The outer
                            // catch handles that, so the remaining elements are skipped and the
                            // earlier ones stay in the list.
                            this.options?.add(FieldOption(options.getJSONObject(count)))
                            count++
                        }
                    }
                }

            } catch (e: JSONException) {
                // The per-name reads catch their own exceptions, so in practice only the options
                // loop reaches this handler.
                e.printStackTrace()
            }
        }
    }

    /**
     * The source object is not updated when the fields below change, so toJson returns the input
     * as received, not later edits.
     */
    private var json: JSONObject = JSONObject()

    /**
     * Maps a JSON name to the text of the exception its read raised. It is empty when every read
     * succeeded.
     */
    private val errors                  : HashMap<String, String> = HashMap()
    var key                             : String = ""
    var displayName                     : String = ""
    var type                            : String = ""
    var order                           : Int = 1
    var options                         :  ArrayList<FieldOption>? = ArrayList()
    /**
     * Hands out the map itself, so callers see later entries and any changes they make reach this
     * spec.
     */
    override fun getProperties(): HashMap<String, String> = errors
    var isHidden                        : Boolean = false
    var isRequired                      :Boolean = false

    fun setJson(json: JSONObject) {
        this.json = json
    }

    override fun toJson(): JSONObject {
        return json
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The raw JSON is written first because createFromParcel reads this string first and
        // rebuilds the spec from it before reading the remaining values.
        dest.writeString(json.toString())
        dest.writeString(key)
        dest.writeString(displayName)
        dest.writeString(type)
        // Booleans are stored as 1 or 0, and createFromParcel treats any nonzero byte as true.
        dest.writeByte((if (isHidden) 1 else 0).toByte())
        dest.writeByte((if (isRequired) 1 else 0).toByte())
        dest.writeInt(order)
        // With a null list, the marker written here makes createTypedArrayList return null, so a
        // null options list survives the round trip.
        dest.writeTypedList(options)
    }

    companion object CREATOR : Parcelable.Creator<FieldSpec> {
        override fun createFromParcel(parcel: Parcel): FieldSpec {
            // The constructor parses everything again from the JSON, then the parceled values
            // overwrite those results. A null string falls back to the value parsed from JSON.
            val spec = FieldSpec(JSONObject(parcel.readString()))
            spec.key = parcel.readString() ?: spec.key
            spec.displayName = parcel.readString() ?: spec.displayName
            spec.type = parcel.readString() ?: spec.type
            spec.isHidden = parcel.readByte() != 0.toByte()
            spec.isRequired = parcel.readByte() != 0.toByte()
            spec.order = parcel.readInt()
            // This replaces the options the constructor built from JSON, so only the parceled list
            // remains.
            spec.options = parcel.createTypedArrayList(FieldOption.CREATOR)
            return spec
        }

        override fun newArray(size: Int): Array<FieldSpec?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * Reads the value stored under a name as the requested type; an unsupported type
 * ends in a null pointer failure.
 */
private object JsonTypeUtil {
    /**
     * Being inline and reified gives access to T's class at run time. For a reified Int, Boolean
     * and similar types, that class is the boxed Java class, which is why the branches compare
     * against javaObjectType.
     */
    inline fun <reified T> getValue(json: JSONObject, name: String): T {
        val value: T? = when (T::class.java) {
            Int::class.javaObjectType -> json.getInt(name) as T
            Long::class.javaObjectType -> json.getLong(name) as T
            Double::class.javaObjectType, Float::class.javaObjectType -> json.getDouble(name) as T
            String::class.java -> json.getString(name) as T
            Boolean::class.javaObjectType -> json.getBoolean(name) as T
            JSONObject::class.java -> json.getJSONObject(name) as T
            JSONArray::class.java -> json.getJSONArray(name) as T
            else -> null
        }
        return value!!
    }
}
