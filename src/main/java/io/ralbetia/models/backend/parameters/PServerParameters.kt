/*
 * Turns the server-wide parameters into typed sections, each built by its own nested class from
 * one sub-object. Sections are read with opt calls on the constructor's json, not with read, so a
 * missing or wrongly typed section becomes an empty object and nothing is logged in
 * errorOnReadable. The nested classes are Serializable because PJSONModel's default serialization
 * writes these section fields beside the json text. It then restores them from the stream instead
 * of reading them again.
 */
package io.ralbetia.models.backend.parameters

import android.os.Parcel
import android.os.Parcelable
import io.ralbetia.models.frontend.PJSONModel
import io.ralbetia.models.frontend.PStringValue
import io.ralbetia.models.frontend.getValue
import org.json.JSONObject
import java.io.Serializable

/**
 * The server-wide part of get-parameters ("regional"): contact, user settings, features, feedback
 * and sign-up fields. A missing section reads as an empty one.
 */
class PServerParameters(json: JSONObject = JSONObject()) : PJSONModel(json) {

    /**
     * A feature switch: {"enabled": bool, "required": bool}.
     */
    class Feature(json: JSONObject?) : Serializable {
        /**
         * A null object or an absent key gives false, so a switch the server leaves out is both
         * off and not required.
         */
        val isEnable: Boolean = json?.optBoolean("enabled", false) ?: false
        val isRequired: Boolean = json?.optBoolean("required", false) ?: false
    }

    class Contact(json: JSONObject) : Serializable {
        val email: String = json.optString("contact_mail")
        /**
         * Only the first phone_contacts entry is used. A missing array, an empty array or a
         * missing number gives an empty string.
         */
        val phone: String = json.optJSONArray("phone_contacts")?.optJSONObject(0)?.optString("phone_number") ?: ""
        val url: String = json.optString("contact_url")
        val cvgUrl: String = json.optString("cvg_link_url")
        val termsUrl: String = json.optString("terms_url")
        val policyUrl: String = json.optString("private_policy_url")
    }

    class UserSettings(json: JSONObject) : Serializable {
        /**
         * How users sign in; stringValue is the key the identifier is sent under.
         */
        enum class LoginType(override val stringValue: String) : PStringValue {
            EMAIL("email"),
            PHONE_NUMBER("phone_number"),
        }

        /**
         * A missing login_type gives "email"; an unknown one also falls back to EMAIL, the first
         * value.
         */
        val loginType: LoginType = getValue(LoginType.values(), json.optString("login_type", LoginType.EMAIL.stringValue))
        val privateLastName = Feature(json.optJSONObject("private_last_name"))
        /**
         * An absent or empty message becomes null, so an empty string never reaches this field.
         */
        val marketOptInMessage: String? = json.optString("opt_in_market_message").ifEmpty { null }
        val termsAcceptanceMessage: String? = json.optString("terms_acceptance_message").ifEmpty { null }
    }

    class AppFeatures(json: JSONObject) : Serializable {
        /**
         * Null when the server leaves out the object, unlike Feedback's switches, which always
         * exist and default to off.
         */
        val favorites: Feature? = json.optJSONObject("favorites")?.let { Feature(it) }
        val callDriver: Feature? = json.optJSONObject("call_driver")?.let { Feature(it) }
    }

    class Feedback(json: JSONObject) : Serializable {
        val rateDriver = Feature(json.optJSONObject("rate_driver"))
        val rateRide = Feature(json.optJSONObject("rate_ride"))
        val voteForBusLines = Feature(json.optJSONObject("vote_for_bus_lines"))
    }

    class SignupFeatures(json: JSONObject) : Serializable {
        class User(json: JSONObject) : Serializable {
            val passportInfo: Feature? = json.optJSONObject("passport_info")?.let { Feature(it) }
        }

        val user = User(json.optJSONObject("user") ?: JSONObject())
    }

    val contact = Contact(json.optJSONObject("contact") ?: JSONObject())
    /**
     * Read from the "user" key; appFeatures and signupFeatures likewise come from "features" and
     * "signup".
     */
    val userSettings = UserSettings(json.optJSONObject("user") ?: JSONObject())
    val appFeatures = AppFeatures(json.optJSONObject("features") ?: JSONObject())
    val feedback = Feedback(json.optJSONObject("feedback") ?: JSONObject())
    val signupFeatures = SignupFeatures(json.optJSONObject("signup") ?: JSONObject())

    constructor(parcel: Parcel) : this(jsonOf(parcel))

    companion object CREATOR : Parcelable.Creator<PServerParameters> {
        override fun createFromParcel(parcel: Parcel): PServerParameters = PServerParameters(parcel)

        override fun newArray(size: Int): Array<PServerParameters?> = arrayOfNulls(size)
    }
}
