package app.payment2

import app.form.FieldSpec
import org.json.JSONObject

/**
 * The server's regional parameters: support contacts, account settings, feature and feedback
 * toggles, the app state and the sign-up fields. Per-key read errors go into properties.
 */
class RegionalData {
    var json = JSONObject()
    val properties = HashMap<String, String>()
    /** The support contacts and documents (the "contact" section). */
    @JvmField
    var supportInfo = SupportInfo()
    var user = AccountSettings()
    var features = RideSettings()
    var feedback = RideSettings2()
    var appState = AppState.OK
    var signup = ArrayList<FieldSpec>()
}
