/*
 * Reads a popup's texts, image and buttons from JSON. Every field is nullable: a key that is
 * missing, JSON null or unreadable as a string gives null, and a read error is kept in
 * errorOnReadable.
 */
package io.ralbetia.models.backend

import android.os.Parcel
import android.os.Parcelable
import io.ralbetia.models.frontend.PJSONModel
import io.ralbetia.models.frontend.read
import org.json.JSONObject

/**
 * A message the backend wants shown once, with an optional link button.
 */
class PPopup(json: JSONObject = JSONObject()) : PJSONModel(json) {
    var title: String? = read("title", JSONObject::getString)
    var message: String? = read("message", JSONObject::getString)
    var image: String? = read("image", JSONObject::getString)
    /**
     * Title and link are read separately, so either one can be null while the other is set.
     */
    var urlButtonTitle: String? = read("url_button_title", JSONObject::getString)
    var urlButtonLink: String? = read("url_button_link", JSONObject::getString)
    var cancelButtonTitle: String? = read("cancel_button_title", JSONObject::getString)

    constructor(parcel: Parcel) : this(jsonOf(parcel))

    companion object CREATOR : Parcelable.Creator<PPopup> {
        override fun createFromParcel(parcel: Parcel): PPopup = PPopup(parcel)

        override fun newArray(size: Int): Array<PPopup?> = arrayOfNulls(size)
    }
}
