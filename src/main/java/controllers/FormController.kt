package controllers

import app.http.PlatformHelper
import app.view.MultiHolder
import payment.PaymentCard

/**
 * A form's controller: MultiHolder under the name the clicks use (kind 11, the card form's fields;
 * kind 13, an account-menu row).
 */
typealias FormController = MultiHolder

/**
 * The card form's submit: the typed card is checked, then saved as a payment method through the
 * payment provider; success gets the saved method, failure (title or null, message).
 */
fun FormController.submit(onSuccess: (Any?) -> Any?, onFailure: (Any?, Any?) -> Any?) =
    validateCard({ number, month, year, securityCode ->
        PlatformHelper.getPaymentProviderManager().paymentProvider!!.addCardMethod(
            PaymentCard(number, month + year, securityCode), onSuccess) { message, _ -> onFailure(null, message.toString()) }
    }, { title, message -> onFailure(title, message) })
