/*
 * Reads the home and office places as PPosition values, either of them null when its object is
 * absent. The parcel constructor rebuilds them through jsonOf.
 */
package io.ralbetia.models.backend

import android.os.Parcel
import android.os.Parcelable
import io.ralbetia.models.frontend.PJSONModel
import io.ralbetia.models.frontend.read
import org.json.JSONObject

/**
 * The customer's home and office places.
 */
class PFavorites(json: JSONObject = JSONObject()) : PJSONModel(json) {
    var home: PPosition? = read("home", JSONObject::getJSONObject)?.let { PPosition(it) }
    var office: PPosition? = read("office", JSONObject::getJSONObject)?.let { PPosition(it) }

    constructor(parcel: Parcel) : this(jsonOf(parcel))

    companion object CREATOR : Parcelable.Creator<PFavorites> {
        override fun createFromParcel(parcel: Parcel): PFavorites = PFavorites(parcel)

        override fun newArray(size: Int): Array<PFavorites?> = arrayOfNulls(size)
    }
}
