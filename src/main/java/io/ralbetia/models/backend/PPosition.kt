/*
 * Holds a place read from JSON. The field constructor writes its values into JSON first, so both
 * construction paths go through the same reads and defaults.
 */
package io.ralbetia.models.backend

import android.os.Parcel
import android.os.Parcelable
import io.ralbetia.models.frontend.PJSONModel
import io.ralbetia.models.frontend.read
import io.ralbetia.models.frontend.PStringValue
import io.ralbetia.models.frontend.getValue
import io.ralbetia.services.LocationPosition
import io.ralbetia.services.PositionType
import org.json.JSONObject

/**
 * A place given by address and coordinates. Built from fields, it writes them into its json, which
 * is what the routes post.
 */
class PPosition(json: JSONObject = JSONObject()) : PJSONModel(json), LocationPosition {
    /**
     * A missing position_type gives GOOGLE; an unknown one gives PositionType's first value.
     */
    override var type: PositionType = getValue(PositionType.values(), read("position_type", JSONObject::getString) ?: PositionType.GOOGLE.stringValue)
    override var name: String = read("name", JSONObject::getString) ?: ""
    var address: String? = read("address", JSONObject::getString)
    var googlePlaceId: String? = read("google_place_id", JSONObject::getString) ?: read("place_id", JSONObject::getString)
    var latitude: Double = read("latitude", JSONObject::getDouble) ?: 0.0
    var longitude: Double = read("longitude", JSONObject::getDouble) ?: 0.0

    /**
     * Puts every value into a new JSONObject and lets the primary constructor read it back.
     * org.json drops a key put with null, so a null address or place id reads back as null, while
     * a NaN or infinite coordinate makes put throw. No id is set, so the result has id -1.
     */
    constructor(type: PositionType, name: String, address: String?, latitude: Double, longitude: Double, googlePlaceId: String? = null) :
        this(JSONObject().put("position_type", type.stringValue).put("name", name).put("address", address)
            .put("latitude", latitude).put("longitude", longitude).put("google_place_id", googlePlaceId))

    override val position: PPosition
        get() = this

    override val locationId: Int
        get() = id

    constructor(parcel: Parcel) : this(jsonOf(parcel))

    companion object CREATOR : Parcelable.Creator<PPosition> {
        override fun createFromParcel(parcel: Parcel): PPosition = PPosition(parcel)

        override fun newArray(size: Int): Array<PPosition?> = arrayOfNulls(size)
    }
}
