/*
 * Reads a payment from JSON; the enum maps the backend's mode strings to the app's own names.
 */
package io.ralbetia.models.backend

import android.os.Parcel
import android.os.Parcelable
import io.ralbetia.models.frontend.PJSONModel
import io.ralbetia.models.frontend.read
import org.json.JSONObject
import io.ralbetia.models.frontend.PStringValue
import io.ralbetia.models.frontend.getValue

/**
 * How a booking is paid, and how much.
 */
class PPayment(json: JSONObject = JSONObject()) : PJSONModel(json) {
    enum class Mode(override val stringValue: String) : PStringValue {
        CB("STRIPE"),
        CREDIT("CREDIT"),
        ONBOARD("CASH"),
        PAYPAL("PAYPAL"),
        FREE("ZERO"),
    }

    var amount: Double = read("amount", JSONObject::getDouble) ?: 0.0
    /**
     * Falls back to amount, which is read on the line above, so a payment without initial_amount
     * shows the same value for both.
     */
    var initialAmount: Double = read("initial_amount", JSONObject::getDouble) ?: amount
    /**
     * An absent mode reads as "ZERO", which gives FREE. An unknown string such as "BANK" matches
     * nothing, so getValue returns the first value, CB.
     */
    var mode: Mode = getValue(Mode.values(), read("mode", JSONObject::getString) ?: Mode.FREE.stringValue)
    var promoCode: String? = read("promo_code", JSONObject::getString)

    constructor(parcel: Parcel) : this(jsonOf(parcel))

    companion object CREATOR : Parcelable.Creator<PPayment> {
        override fun createFromParcel(parcel: Parcel): PPayment = PPayment(parcel)

        override fun newArray(size: Int): Array<PPayment?> = arrayOfNulls(size)
    }
}
