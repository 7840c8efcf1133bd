/*
 * Reads a network stop from JSON and exposes it as a LocationPosition of type NODE, whose id
 * serves as both its location id and its identity.
 */
package io.ralbetia.models.backend

import android.os.Parcel
import android.os.Parcelable
import io.ralbetia.models.frontend.PJSONModel
import io.ralbetia.models.frontend.read
import io.ralbetia.services.LocationPosition
import io.ralbetia.services.PositionType
import org.json.JSONObject

/**
 * A stop of the network. Two nodes with the same id are the same stop.
 */
class PNode(json: JSONObject = JSONObject()) : PJSONModel(json), LocationPosition {
    override var name: String = read("name", JSONObject::getString) ?: ""
    var address: String? = read("address", JSONObject::getString)
    var territoryKey: String? = read("territory_key", JSONObject::getString)
    /**
     * Declared after address, so address is already read here, and a position without its own
     * address takes the stop's. The copy sets only the field, not the position's json, and is made
     * again on every read, including reads from a parcel.
     */
    override var position: PPosition = PPosition(read("position", JSONObject::getJSONObject) ?: JSONObject()).also {
        if (it.address == null) it.address = address
    }

    override val type: PositionType
        get() = PositionType.NODE

    override val locationId: Int
        get() = id

    /**
     * Nodes read without an id all carry -1, so they are all equal to each other.
     */
    override fun equals(other: Any?): Boolean = other is PNode && other.id == id

    override fun hashCode(): Int = id

    constructor(parcel: Parcel) : this(jsonOf(parcel))

    companion object CREATOR : Parcelable.Creator<PNode> {
        override fun createFromParcel(parcel: Parcel): PNode = PNode(parcel)

        override fun newArray(size: Int): Array<PNode?> = arrayOfNulls(size)
    }
}
