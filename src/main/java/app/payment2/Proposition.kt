/*
 * Rebuilds a SupportInfo from a parcel field by field. Each read must match the writer's order and
 * types, or every later field is misread.
 */
package app.payment2

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * SupportInfo's creator: reads in its writer's order (JSON text, id, mail, phone contacts, the
 * URLs, then the counted error pairs).
 */
class Proposition : Parcelable.Creator<SupportInfo> {
    override fun createFromParcel(parcel: Parcel): SupportInfo {
        val info = SupportInfo()
        // A null JSON string leaves the default json untouched.
        parcel.readString()?.let { info.json = JSONObject(it) }
        info.id = parcel.readInt()
        info.contactMail = parcel.readString()
        // Phone contacts are rebuilt with PhoneContact.CREATOR; a null list keeps the default.
        parcel.createTypedArrayList(PhoneContact.CREATOR)?.let { info.phoneContacts = it }
        // These three may stay null; the URLs after them fall back to empty strings.
        info.contactUrl = parcel.readString()
        info.facebookUrl = parcel.readString()
        info.twitterUrl = parcel.readString()
        info.cvgLinkUrl = parcel.readString() ?: ""
        info.privacyPolicyUrl = parcel.readString() ?: ""
        info.termsUrl = parcel.readString() ?: ""
        info.websiteUrl = parcel.readString() ?: ""
        info.gdprTermsUrl = parcel.readString() ?: ""
        info.ticketingDocsUrl = parcel.readString() ?: ""
        info.gtcsUrl = parcel.readString() ?: ""
        info.schedulesDocsUrl = parcel.readString() ?: ""
        info.equipmentsDocsUrl = parcel.readString() ?: ""
        info.serviceDesignDocsUrl = parcel.readString() ?: ""
        // A count is read first, then that many key/value pairs. A pair with either half null is
        // skipped, so a count of 2 with one null value adds 1 entry.
        repeat(parcel.readInt()) {
            val key = parcel.readString()
            val value = parcel.readString()
            if (key != null && value != null) info.errors[key] = value
        }
        return info
    }

    override fun newArray(size: Int): Array<SupportInfo?> = arrayOfNulls(size)
}
