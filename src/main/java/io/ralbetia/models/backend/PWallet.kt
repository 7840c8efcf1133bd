/*
 * Reads the customer's cards and credit balance from JSON, handing each card object to
 * PCreditCard.from.
 */
package io.ralbetia.models.backend

import android.os.Parcel
import android.os.Parcelable
import io.ralbetia.models.frontend.PJSONModel
import io.ralbetia.models.frontend.read
import org.json.JSONObject

/**
 * The customer's wallet: saved cards and credit balance.
 */
class PWallet(json: JSONObject = JSONObject()) : PJSONModel(json) {
    /**
     * A missing or JSON-null credit_cards gives an empty list. An entry that is not an object
     * makes getJSONObject throw JSONException, outside read's catch.
     */
    var creditcards: List<PCreditCard> = read("credit_cards", JSONObject::getJSONArray)?.let { array ->
        (0 until array.length()).map { PCreditCard.from(array.getJSONObject(it)) }
    } ?: emptyList()
    var creditBalance: Double = read("credit_balance", JSONObject::getDouble) ?: 0.0

    constructor(parcel: Parcel) : this(jsonOf(parcel))

    companion object CREATOR : Parcelable.Creator<PWallet> {
        override fun createFromParcel(parcel: Parcel): PWallet = PWallet(parcel)

        override fun newArray(size: Int): Array<PWallet?> = arrayOfNulls(size)
    }
}
