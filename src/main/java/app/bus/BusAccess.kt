/*
 * Parses an access feature toggle from JSON. The secondary constructor keeps the source object as
 * json11, copies "enabled" and "max_access_seats_in_bus" into typed fields, and stores read errors
 * in the getProperties() map; isEnabled and writeToParcel then use those fields.
 */
package app.bus

import android.os.Parcel
import app.payment2.FeatureToggle
import org.json.JSONException
import org.json.JSONObject

@Suppress("JoinDeclarationAndAssignment", "CanBeParameter")
class BusAccess() : FeatureToggle() {

    @JvmField var json11: JSONObject = JSONObject()
    @JvmField var enabled11: Boolean = false
    /**
     * Stays -1 unless both keys are present, so {"enabled": false, "max_access_seats_in_bus": 4}
     * still gives 4.
     */
    @JvmField var maxAccessSeats: Int = -1

    constructor(json: JSONObject?) : this() {
        json11 = json ?: JSONObject()
        try {
            var enabled: Boolean? = null
            try {
                // With null input json11 is empty, so isNull is true and json!! is never reached.
                if (!toJson().isNull("enabled")) enabled = json!!.getBoolean("enabled")
            } catch (e: JSONException) {
                // A value of the wrong type, such as a string, is stored under its key instead of
                // ending the parse.
                getProperties().put("enabled", e.toString())
            }
            // the seat limit is only read when "enabled" is present
            if (enabled != null) {
                this.enabled11 = enabled
                var maxAccessSeats: Int? = null
                try {
                    if (!toJson().isNull("max_access_seats_in_bus")) maxAccessSeats = json!!.getInt("max_access_seats_in_bus")
                } catch (e: JSONException) {
                    getProperties().put("max_access_seats_in_bus", e.toString())
                }
                if (maxAccessSeats != null) this.maxAccessSeats = maxAccessSeats
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun toJson(): JSONObject {
        return json11
    }

    override fun isEnabled(): Boolean {
        return enabled11
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Fields are written as string, byte, int, and reading back must follow that order.
        dest.writeString(json11.toString())
        dest.writeByte((if (this.enabled11) 1 else 0).toByte())
        dest.writeInt(maxAccessSeats)
    }

    companion object {
        @JvmField
        val CREATOR = JsonStateCreator()
    }
}
