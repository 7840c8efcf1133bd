package app.payment2

import android.os.Parcel
import app.model2.RideModel
import org.json.JSONException
import org.json.JSONObject

/**
 * A class representing whether a certain feature is enabled
 *
 * @property enabled Whether the feature is enabled
 */
open class FeatureToggle : RideModel {
    /**
     * Stays empty when built from nothing or null, so toJson never returns null.
     */
    @JvmField
    var json: JSONObject = JSONObject()
    @JvmField
    var enabled: Boolean = false
    /**
     * Never set here, so getId always returns -1.
     */
    var toggleId: Int = -1
    protected var extras: HashMap<String, String> = HashMap()

    override fun getProperties(): HashMap<String, String> {
        return extras
    }

    constructor() {}
    constructor(json: JSONObject?) {
        if (json != null) {
            try {
                this.json = json
                // A missing or null value means disabled and is not recorded as an error
                val enabled: Boolean? = try {
                    // A value getBoolean rejects is kept in extras under "enabled" and the toggle
                    // stays disabled.
                    if (json.isNull("enabled")) null else json.getBoolean("enabled")
                } catch (ext: JSONException) {
                    extras["enabled"] = ext.toString()
                    null
                }
                this.enabled = enabled ?: false
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * @return the JSON this FeatureToggle was built from
     */
    override fun toJson(): JSONObject {
        return json
    }

    /**
     * @return whether the feature is enabled
     */
    open fun isEnabled(): Boolean {
        return enabled
    }

    override fun getId(): Int {
        return toggleId
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Order is JSON text, id, then enabled as one byte 1 or 0; the reader must match it.
        dest.writeString(this.toJson().toString())
        dest.writeInt(this.id)
        dest.writeByte((if (this.isEnabled()) 1 else 0).toByte())
    }

    companion object {
        @JvmField
        val CREATOR = FeatureToggleCreator()
    }
}
