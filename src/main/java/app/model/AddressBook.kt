/*
 * Turns an address-book JSON object into a model with an id and optional home and office places,
 * and moves it between Android components as a Parcelable. The JSON constructor reads each key in
 * its own try block, so a malformed key leaves that field at its default and records the exception
 * text in the errors map instead of aborting the parse. writeToParcel and CREATOR.createFromParcel
 * must read and write the same fields in the same order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.model2.RideModel
import org.json.JSONException
import org.json.JSONObject

class AddressBook() : RideModel {

    /**
     * Maps a JSON key to the exception text from reading it, filled only by the JSON constructor
     * or by unparceling; getProperties hands this same map to callers.
     */
    @JvmField
    val errors: HashMap<String, String?> = HashMap()
    @JvmField
    var json: JSONObject = JSONObject()

    /**
     * Stays -1 when "id" is absent, null or unreadable, so -1 means "no id".
     */
    @JvmField
    var id: Int = -1
    override fun getId() = id
    @JvmField
    var home: PlaceModel? = null
    @JvmField
    var office: PlaceModel? = null


    override fun getProperties(): HashMap<String, String?> {
        return errors
    }


    constructor(json: JSONObject) : this() {
        try {
            this.json = json
            try {
                // isNull is true for both a missing key and an explicit JSON null, so either case
                // skips the read silently and records no error.
                if (json.isNull("id").not())
                    this.id = json.getInt("id")
            } catch (e: JSONException) {
                errors["id"] = e.toString()
            }

            var home : JSONObject? = null
            try {
                if (json.isNull("home").not())
                    home = json.getJSONObject("home")
            } catch (e: JSONException) {
                errors["home"] = e.toString()
            }

            // A PlaceModel is built only when "home" was a real object; a missing, null or
            // non-object value leaves home null.
            if (home != null) {
                this.home = PlaceModel(home)
            }

            var office : JSONObject? = null
            try {
                if (json.isNull("office").not())
                    office = json.getJSONObject("office")
            } catch (e: JSONException) {
                errors["office"] = e.toString()
            }

            if (office != null) {
                this.office = PlaceModel(office)
            }
        }
        catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun toJson(): JSONObject {
        return json
    }

    /**
     * Writes the raw JSON string, id, both places and the errors map, in that order, so
     * createFromParcel can read them back positionally.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(json.toString())
        parcel.writeInt(id)
        parcel.writeParcelable(home, flags)
        parcel.writeParcelable(office, flags)

        // The entry count is written first so the reader knows how many key/value string pairs
        // follow; an empty map writes 0 and no pairs.
        parcel.writeInt(errors.size)
        for ((key, value) in errors){
            parcel.writeString(key)
            parcel.writeString(value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddressBook> {

        override fun createFromParcel(parcel: Parcel): AddressBook? {
            val addressBook = AddressBook()
            try {
                // If the stored string does not parse, the JSONException skips every later read,
                // and a partly filled AddressBook is still returned.
                addressBook.json = JSONObject(parcel.readString())
                addressBook.id = parcel.readInt()
                addressBook.home = parcel.readParcelable(PlaceModel::class.java.classLoader)
                addressBook.office = parcel.readParcelable(PlaceModel::class.java.classLoader)

                var size : Int = 0
                size = parcel.readInt()
                if (size > 0) {
                    var i = 0
                    while (i < size) {
                        val key = parcel.readString()!!
                        val value = parcel.readString()
                        addressBook.errors[key] = value
                        i++
                    }
                }
            }
            catch (error : JSONException) {
                error.printStackTrace()
            }
            return addressBook
        }

        override fun newArray(size: Int): Array<AddressBook?> {
            return arrayOfNulls(size)
        }

    }

}
