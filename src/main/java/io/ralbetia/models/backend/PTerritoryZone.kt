/*
 * Reads a zone's name, type and outline from JSON, turning the outline into map LatLng points.
 */
package io.ralbetia.models.backend

import android.os.Parcel
import android.os.Parcelable
import io.ralbetia.models.frontend.PJSONModel
import io.ralbetia.models.frontend.read
import com.google.android.gms.maps.model.LatLng
import io.ralbetia.models.frontend.getValue
import org.json.JSONArray
import org.json.JSONObject

/**
 * A served area drawn on the map. Coordinates come as [lng, lat] pairs.
 */
class PTerritoryZone(json: JSONObject = JSONObject()) : PJSONModel(json) {
    var name: String = read("name", JSONObject::getString) ?: ""
    /**
     * Any missing or unknown type reads as STANDARD, which is both the default and the first
     * value.
     */
    var type: TerritoryZoneType = getValue(TerritoryZoneType.values(), read("type", JSONObject::getString) ?: TerritoryZoneType.STANDARD.stringValue)
    /**
     * Each pair is swapped, so [2.35, 48.85] becomes LatLng(48.85, 2.35). These inner reads do not
     * go through read, so a malformed pair throws JSONException out of the constructor.
     */
    var coordinates: List<LatLng> = (read("coordinates", JSONObject::getJSONArray) ?: JSONArray()).let { array ->
        (0 until array.length()).map { array.getJSONArray(it).let { pair -> LatLng(pair.getDouble(1), pair.getDouble(0)) } }
    }

    constructor(parcel: Parcel) : this(jsonOf(parcel))

    companion object CREATOR : Parcelable.Creator<PTerritoryZone> {
        override fun createFromParcel(parcel: Parcel): PTerritoryZone = PTerritoryZone(parcel)

        override fun newArray(size: Int): Array<PTerritoryZone?> = arrayOfNulls(size)
    }
}
