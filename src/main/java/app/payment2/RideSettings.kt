/*
 * Turns a service's settings JSON into feature toggles and two boolean flags, and keeps the source
 * JSON so toJson returns that same object. Toggle fields that are absent or not objects get an
 * empty FeatureToggle, which reports disabled. Type errors in the two flags are stored as text in
 * extras, which getProperties exposes. writeToParcel writes the JSON text, id, toggles, flags and
 * extras in a fixed order for a reader.
 */
package app.payment2

import android.os.Parcel
import app.model2.RideModel
import org.json.JSONException
import org.json.JSONObject

/**
 * A class representing what kind of feature support is enabled for a service
 *
 */
class RideSettings : RideModel {
    var json: JSONObject = JSONObject()
    var serviceId: Int = -1
    var favorites: FeatureToggle? = null
    var callDriver: FeatureToggle? = null
    var notifyContacts: FeatureToggle? = null
    var bookingDriver: FeatureToggle? = null
    var removePassenger: FeatureToggle? = null
    var callCustomer: FeatureToggle? = null
    var callCentral: FeatureToggle? = null
    var earlyDropoff: FeatureToggle? = null
    var zonesOnMapEnabled: Boolean = false
    /**
     * Keyed by JSON field name with the exception text as value; the same map is returned by
     * getProperties and written out by writeToParcel.
     */
    var extras: HashMap<String, String> = HashMap()
    var signupAfterSearch: Boolean = false

    override fun getProperties(): HashMap<String, String> {
        return extras
    }

    constructor() {}
    /**
     * serviceId is not read from JSON, so getId returns -1 unless a caller assigns it afterwards.
     */
    constructor(json: JSONObject) {
        this.json = json

        // getJSONObject throws when the key is missing or holds a non-object, so the catch yields
        // an empty, disabled FeatureToggle.
        this.favorites = try { FeatureToggle(json.getJSONObject("favorites")) } catch (ext: JSONException) { FeatureToggle() }
        this.callDriver = try { FeatureToggle(json.getJSONObject("call_driver")) } catch (ext: JSONException) { FeatureToggle() }

        // Missing or null values fall back to false without being recorded as errors
        val isZonesOnMapEnabled: Boolean? = try {
            // For example "is_zones_on_map_enabled": "maybe" makes getBoolean throw, so the
            // message goes into extras and the flag stays false.
            if (json.isNull("is_zones_on_map_enabled")) null else json.getBoolean("is_zones_on_map_enabled")
        } catch (ext: JSONException) {
            extras["is_zones_on_map_enabled"] = ext.toString()
            null
        }
        this.zonesOnMapEnabled = isZonesOnMapEnabled ?: false

        val isSignupAfterSearch: Boolean? = try {
            if (json.isNull("signup_after_search")) null else json.getBoolean("signup_after_search")
        } catch (ext: JSONException) {
            extras["signup_after_search"] = ext.toString()
            null
        }
        this.signupAfterSearch = isSignupAfterSearch ?: false

        this.notifyContacts = try { FeatureToggle(json.getJSONObject("notify_contacts")) } catch (ext: JSONException) { FeatureToggle() }
        this.bookingDriver = try { FeatureToggle(json.getJSONObject("booking_driver")) } catch (ext: JSONException) { FeatureToggle() }
        this.removePassenger = try { FeatureToggle(json.getJSONObject("remove_passenger")) } catch (ext: JSONException) { FeatureToggle() }
        this.callCustomer = try { FeatureToggle(json.getJSONObject("call_customer")) } catch (ext: JSONException) { FeatureToggle() }
        this.callCentral = try { FeatureToggle(json.getJSONObject("call_central")) } catch (ext: JSONException) { FeatureToggle() }
        // An absent, null or non-object value is passed on as null, and FeatureToggle(null) keeps
        // an empty JSON object and enabled false.
        val earlyDropoff: JSONObject? = try {
            if (json.isNull("early_dropoff")) null else json.getJSONObject("early_dropoff")
        } catch (ignore: JSONException) {
            null
        }
        this.earlyDropoff = FeatureToggle(earlyDropoff)

    }

    override fun toJson(): JSONObject {
        return json
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A reader must take these back in this order: JSON text, id, seven toggles, two flag
        // bytes (1 or 0), then the count of key/value string pairs and the pairs.
        dest.writeString(this.json.toString())
        dest.writeInt(this.serviceId)
        dest.writeParcelable(this.favorites, flags)
        dest.writeParcelable(this.callDriver, flags)
        dest.writeParcelable(this.notifyContacts, flags)
        dest.writeParcelable(this.bookingDriver, flags)
        dest.writeParcelable(this.removePassenger, flags)
        dest.writeParcelable(this.callCustomer, flags)
        dest.writeParcelable(this.callCentral, flags)

        dest.writeByte((if (this.zonesOnMapEnabled) 1 else 0).toByte())
        dest.writeByte((if (this.signupAfterSearch) 1 else 0).toByte())

        // The size goes first so a reader knows how many pairs follow; their order is whatever the
        // HashMap iterates.
        dest.writeInt(this.extras.size)
        for ((key, value) in this.extras) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    override fun getId(): Int {
        return serviceId
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = RideSettingsCreator()
    }


}
