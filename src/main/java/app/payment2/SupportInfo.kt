/*
 * Builds a support-contact record from a JSON object and writes it into an Android Parcel. The
 * JSON constructor reads each key on its own. The five nullable fields stay null when their key is
 * missing, null or unreadable. The ten URL fields fall back to an empty string, and each one logs
 * any parse failure into errors under its JSON key. Callers reach the source JSON, the id and the
 * error map through toJson, getId and getProperties.
 */
package app.payment2

import android.os.Parcel
import app.model2.RideModel
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SupportInfo : RideModel {
    var json = JSONObject()
    @JvmField
    var id = -1
    var contactMail : String? = null
    var phoneContacts = ArrayList<PhoneContact>()
    var contactUrl : String? = null
    var facebookUrl : String? = null
    var twitterUrl : String? = null

    // Strings differentes de null.
    var cvgLinkUrl = ""
    var privacyPolicyUrl = ""
    var termsUrl = ""
    var websiteUrl = ""
    var gdprTermsUrl = ""
    var ticketingDocsUrl = ""
    var gtcsUrl = ""
    var schedulesDocsUrl = ""
    var equipmentsDocsUrl = ""
    var serviceDesignDocsUrl = ""
    /**
     * Only the JSON constructor fills this map. Each key is a JSON field name and each value is
     * the exception text, and getProperties hands out this same map.
     */
    val errors = HashMap<String, String>()

    /**
     * Leaves every field at its default: an empty JSON object, id -1, nullable fields null and
     * URLs empty.
     */
    constructor()

    constructor(json: JSONObject) {
        this.json = json
        contactMail = try {
            if (json.isNull("contact_mail")) null else json.getString("contact_mail")
        } catch (e: JSONException) {
            null
        }

        val jsonArray: JSONArray? = try {
            if (json.isNull("phone_contacts")) null else json.getJSONArray("phone_contacts")!!
        } catch (e: JSONException) {
            null
        }

        // Starts a fresh list, so a null or absent phone_contacts array gives zero contacts.
        phoneContacts = arrayListOf()
        if (jsonArray != null) {
            for (i in 0 until jsonArray.length()) {
                // Each element must be a JSON object. The cast and the [] lookups sit outside any
                // try, and [] throws JSONException for a missing display_name or phone_number, so
                // such input ends the constructor with an exception.
                val contact: JSONObject = jsonArray.get(i) as JSONObject
                val phoneContact = PhoneContact(contact["display_name"].toString(), contact["phone_number"].toString())
                phoneContacts.add(phoneContact)
            }
        }

        contactUrl = try {
            if (json.isNull("contact_url")) null else json.getString("contact_url")
        } catch (e: JSONException) {
            null
        }

        facebookUrl = try {
            if (json.isNull("facebook_url")) null else json.getString("facebook_url")
        } catch (e: JSONException) {
            null
        }

        twitterUrl = try {
            if (json.isNull("twitter_url")) null else json.getString("twitter_url")
        } catch (e: JSONException) {
            null
        }

        cvgLinkUrl = try {
            if (json.isNull("cvg_link_url")) null else json.getString("cvg_link_url")
        } catch (e: JSONException) {
            errors["cvg_link_url"] = e.toString()
            null
        } ?: ""

        privacyPolicyUrl = try {
            if (json.isNull("private_policy_url")) null else json.getString("private_policy_url")
        } catch (e: JSONException) {
            errors["private_policy_url"] = e.toString()
            null
        } ?: ""

        // Example: with {"terms_url": null} or no terms_url key, isNull is true, so termsUrl
        // becomes "" and errors gets no entry. Only a thrown JSONException adds an entry.
        termsUrl = try {
            if (json.isNull("terms_url")) null else json.getString("terms_url")
        } catch (e: JSONException) {
            errors["terms_url"] = e.toString()
            null
        } ?: ""

        websiteUrl = try {
            if (json.isNull("website_url")) null else json.getString("website_url")
        } catch (e: JSONException) {
            errors["website_url"] = e.toString()
            null
        } ?: ""

        ticketingDocsUrl = try {
            if (json.isNull("ticketing_documentation_url")) null else json.getString("ticketing_documentation_url")
        } catch (e: JSONException) {
            errors["ticketing_documentation_url"] = e.toString()
            null
        } ?: ""
      
        gdprTermsUrl = try {
            if (json.isNull("gdpr_use_terms_url")) null else json.getString("gdpr_use_terms_url")
        } catch (e: JSONException) {
            errors["gdpr_use_terms_url"] = e.toString()
            null
        } ?: ""

        gtcsUrl = try {
            if (json.isNull("gtcs_url")) null else json.getString("gtcs_url")
        } catch (e: JSONException) {
            errors["gtcs_url"] = e.toString()
            null
        } ?: ""

        schedulesDocsUrl = try {
            if (json.isNull("schedules_documentation_url")) null else json.getString("schedules_documentation_url")
        } catch (e: JSONException) {
            errors["schedules_documentation_url"] = e.toString()
            null
        } ?: ""
        equipmentsDocsUrl = try {
            if (json.isNull("equipments_documentation_url")) null else json.getString("equipments_documentation_url")
        } catch (e: JSONException) {
            errors["equipments_documentation_url"] = e.toString()
            null
        } ?: ""
        serviceDesignDocsUrl = try {
            if (json.isNull("service_design_documentation_url")) null else json.getString("service_design_documentation_url")
        } catch (e: JSONException) {
            errors["service_design_documentation_url"] = e.toString()
            null
        } ?: ""
    }

    /**
     * The write order is the wire format, so whatever reads this Parcel must read the same values
     * in the same sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(json.toString())
        parcel.writeInt(id)
        parcel.writeString(contactMail)
        parcel.writeTypedList(phoneContacts)
        parcel.writeString(contactUrl)
        parcel.writeString(facebookUrl)
        parcel.writeString(twitterUrl)
        parcel.writeString(cvgLinkUrl)
        parcel.writeString(privacyPolicyUrl)
        parcel.writeString(termsUrl)
        parcel.writeString(websiteUrl)
        parcel.writeString(gdprTermsUrl)
        parcel.writeString(ticketingDocsUrl)
        parcel.writeString(gtcsUrl)
        parcel.writeString(schedulesDocsUrl)
        parcel.writeString(equipmentsDocsUrl)
        parcel.writeString(serviceDesignDocsUrl)
        // The error count, then each error as a key string followed by its value string.
        parcel.writeInt(errors.size)
        for (item in errors) {
            parcel.writeString(item.key)
            parcel.writeString(item.value)
        }
    }

    /**
     * Zero declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun getId(): Int {
        return id
    }

    /**
     * Returns the parse-error map itself rather than a copy, so a caller's changes show up in this
     * object.
     */
    override fun getProperties(): HashMap<String, String> {
        return errors
    }

    /**
     * Returns the object given to the constructor, or an empty one for the no-argument
     * constructor. Later field changes are not written back into it.
     */
    override fun toJson(): JSONObject {
        return json
    }

    companion object {
        @JvmField
        val CREATOR = Proposition()
    }
}
