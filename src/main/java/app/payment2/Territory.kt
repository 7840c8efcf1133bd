/*
 * Turns one territory JSON object into typed fields: a numeric id, a key, string tags, four nested
 * config sections and optional bus extras. The source object is kept whole, so toJson returns
 * exactly what was parsed. Each field that fails to parse leaves an entry in errors, which
 * getProperties exposes. writeToParcel and CREATOR.createFromParcel move the same fields through a
 * Parcel and must keep one shared order.
 */
package app.payment2

import android.os.Parcel
import android.os.Parcelable
import app.bus.BusConfig
import app.model2.RideModel
import org.json.JSONException
import org.json.JSONObject

class Territory : RideModel {

    /**
     * Stays -1 when territory_id is absent, null or unreadable.
     */
    @JvmField
    var id: Int = -1
    /**
     * Maps a JSON field name to the text of the exception raised while reading it.
     */
    val errors = hashMapOf<String, String>()

    /**
     * Returned as is by toJson, so later changes to the parsed fields do not show up in it.
     */
    var json = JSONObject()
    @JvmField
    var key = ""
    var tags = arrayListOf<String>()
    @JvmField
    var booking = BookingConfig()
    var zoneInfos = ServiceConfig()
    var geography = MapAreaConfig()
    var payment = PaymentConfig2()
    @JvmField
    var extras: BusConfig? = null



    constructor()


    // Each field is read only when present; a JSONException on a field is recorded in errors under its key.
    constructor(json: JSONObject) : this() {
        try {
            this.json = json

            val territory_id = try {
                if (!json.isNull("territory_id")) json.getInt("territory_id") else null
            } catch (e: JSONException) {
                errors.put("territory_id", e.toString())
                null
            }
            // Example: {"territory_id": null} gives id -1 and records no error.
            id = territory_id ?: -1

            val territory_key = try {
                if (!json.isNull("territory_key")) json.getString("territory_key") else null
            } catch (e: JSONException) {
                errors.put("territory_key", e.toString())
                null
            }
            // With no readable territory_key, parsing stops here. Tags, booking, zoneInfos,
            // geography, payment and extras then keep their initial values, and extras stays null.
            if(territory_key == null) return
            key = territory_key

            val territory_tags = try {
                if (!json.isNull("territory_tags")) json.getJSONArray("territory_tags") else null
            } catch (e: JSONException) {
                errors.put("territory_tags", e.toString())
                null
            }
            // A missing tags array likewise ends parsing, so the nested sections keep their
            // defaults.
            if(territory_tags == null) return
            territory_tags.let {
                val list = arrayListOf<String>()
                val len = it.length()
                for (i in 0 until len) {
                    val tag = it.get(i) as String
                    list.add(tag)
                }
                tags = list
            }

            val booking_ = try {
                if (!json.isNull("booking")) json.getJSONObject("booking") else null
            } catch (e: JSONException) {
                errors.put("booking", e.toString())
                null
            }
            // An absent or unreadable booking object still yields a BookingConfig, built from
            // null.
            booking = BookingConfig(booking_)


            val zone_infos = try {
                if (!json.isNull("zone_infos")) json.getJSONObject("zone_infos") else null
            } catch (e: JSONException) {
                errors.put("zone_infos", e.toString())
                null
            }
            // As with booking, an absent zone_infos still replaces the default with a
            // ServiceConfig built from null.
            zoneInfos = ServiceConfig(zone_infos)


            val geography_ = try {
                if (!json.isNull("geography")) json.getJSONObject("geography") else null
            } catch (e: JSONException) {
                errors.put("geography", e.toString())
                null
            }
            geography = MapAreaConfig(geography_)


            val payment_ = try {
                if (!json.isNull("payment")) json.getJSONObject("payment") else null
            } catch (e: JSONException) {
                errors.put("payment", e.toString())
                null
            }
            payment = PaymentConfig2(payment_)


            var extrasJson: JSONObject? = null
            try {
                if(! json.isNull("extras")) {
                    extrasJson = json.getJSONObject("extras")
                }
            } catch (e: JSONException) {
                this.errors.put("extras", e.toString())
            }
            // Unlike the field default of null, a completed parse always sets extras, even when
            // the extras object is absent.
            this.extras = BusConfig(extrasJson)

        } catch (e: JSONException) {
            // Fields assigned before the exception keep their values; nothing is added to errors
            // here.
            e.printStackTrace()
        }
    }

    override fun toJson(): JSONObject {
        return json
    }

    fun hasKey(): Boolean {
        // False for a territory built with the empty constructor or from JSON without a readable
        // territory_key.
        return key != ""
    }



    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(json.toString())
        parcel.writeInt(id)
        parcel.writeString(key)
        parcel.writeStringList(tags)
        parcel.writeParcelable(booking, flags)
        parcel.writeParcelable(zoneInfos, flags)
        parcel.writeParcelable(geography, flags)
        parcel.writeParcelable(payment, flags)
        // A null extras is written as a null entry, and createFromParcel reads it back as null.
        parcel.writeParcelable(extras, flags)

        // Errors are written as a count followed by key and value pairs. createFromParcel reads
        // them in the same layout, so both must change together.
        parcel.writeInt(errors.size)
        for(entry in errors.entries) {
            val key = entry.key
            val value = entry.value
            parcel.writeString(key)
            parcel.writeString(value)
        }
    }

    override fun getId(): Int {
        return id
    }

    /**
     * Returns the live errors map, so callers that change it also change this territory's errors.
     */
    override fun getProperties(): HashMap<String, String> {
        return errors
    }


    companion object CREATOR : Parcelable.Creator<Territory> {
        override fun createFromParcel(parcel: Parcel): Territory {
            // Reads in writeToParcel's order; a null nested section keeps its default.
            val territory = Territory()
            parcel.readString()?.let { territory.json = JSONObject(it) }
            territory.id = parcel.readInt()
            territory.key = parcel.readString() ?: ""
            parcel.createStringArrayList()?.let { territory.tags = it }
            parcel.readParcelable<BookingConfig>(BookingConfig::class.java.classLoader)?.let { territory.booking = it }
            parcel.readParcelable<ServiceConfig>(ServiceConfig::class.java.classLoader)?.let { territory.zoneInfos = it }
            parcel.readParcelable<MapAreaConfig>(MapAreaConfig::class.java.classLoader)?.let { territory.geography = it }
            parcel.readParcelable<PaymentConfig2>(PaymentConfig2::class.java.classLoader)?.let { territory.payment = it }
            // Assigned directly rather than through let, so a null extras stays null.
            territory.extras = parcel.readParcelable(BusConfig::class.java.classLoader)
            repeat(parcel.readInt()) {
                val key = parcel.readString()
                val value = parcel.readString()
                // A pair with a null key or value is dropped, but it still counts toward the loop.
                if (key != null && value != null) territory.errors[key] = value
            }
            return territory
        }

        override fun newArray(size: Int): Array<Territory?> {
            return arrayOfNulls(size)
        }
    }
}
