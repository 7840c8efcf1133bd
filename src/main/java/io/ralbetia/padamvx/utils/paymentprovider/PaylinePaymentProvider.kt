/*
 * Implements PaymentProvider for Payline by forwarding card listing, deletion, default selection
 * and creation to Ralbetia's Payline API. The pay methods charge nothing themselves; they hand
 * back PaylinePaymentParams at once through success. Parcelling keeps no state, so an unparcelled
 * copy is a fresh instance.
 */
package io.ralbetia.padamvx.utils.paymentprovider

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import io.ralbetia.Ralbetia
import io.ralbetia.interfaces.PaymentProvider
import io.ralbetia.models.backend.PCreditCard
import io.ralbetia.models.frontend.payment.PaylinePaymentParams
import io.ralbetia.models.frontend.payment.PaymentCard
import io.ralbetia.models.frontend.payment.PaymentParams

class PaylinePaymentProvider() : PaymentProvider {

    override var paymentInformationStringId: Int = -1

    override fun setContext(context: Activity) {
        super.setContext(context)
    }

    override fun getCards(success: (List<PCreditCard>) -> Unit, failure: (String, Int) -> Unit) {
        Ralbetia.getPaylineAPI().getPaymentMethods(success, failure)
    }

    override fun deleteCard(id: Int, success: (String) -> Unit, failure: (String, String) -> Unit) {
        // The API reports failure codes that this interface's failure callback takes as strings,
        // so each code is converted with toString.
        Ralbetia.getPaylineAPI().deletePaymentMethod(id, success) { message, code ->
            failure(message, code.toString())
        }
    }

    override fun setDefaultCard(id: Int, success: (String) -> Unit, failure: (String, String) -> Unit) {
        Ralbetia.getPaylineAPI().setDefaultMethod(id, success) { message, code ->
            failure(message, code.toString())
        }
    }

    override fun add(card: PaymentCard, success: (String) -> Unit, failure: (String, Int) -> Unit) {
        // The API result is passed on as its toString text, while failures pass straight through
        // with their Int codes.
        Ralbetia.getPaylineAPI().addCreditCard(card.number, card.expiration, card.securityCode, card.name,
            { result -> success(result.toString()) }, failure)
    }

    /**
     * Writes nothing, and createFromParcel below builds a default instance, so
     * paymentInformationStringId comes back as -1.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {

    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun pay(amount: Int, card: PaymentCard, isToSave: Boolean,
                     success: (PaymentParams) -> Unit,
                     failure: (String, String) -> Unit) {

        // Called synchronously before pay returns; the params carry the card and whether to save
        // it.
        success.invoke(PaylinePaymentParams(card, isToSave))
    }

    override fun pay(amount: Int, cardId: Int,
                     success: (PaymentParams) -> Unit,
                     failure: (String, String) -> Unit) {
        // Same as above for a stored card, which is identified only by its id.
        success.invoke(PaylinePaymentParams(cardId))
    }

    override fun onActivityResult(requestCode: Int, data: Intent?) {

    }

    companion object CREATOR : Parcelable.Creator<PaylinePaymentProvider> {

        override fun createFromParcel(parcel: Parcel): PaylinePaymentProvider {
            return PaylinePaymentProvider()
        }

        override fun newArray(size: Int): Array<PaylinePaymentProvider?> {
            return arrayOfNulls(size)
        }

    }

}
