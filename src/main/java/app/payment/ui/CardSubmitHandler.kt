/*
 * Turns the four card-field strings into a PaymentCard and asks the Stripe payment API to create a
 * CARD payment intent; the handler is itself the function value that a caller invokes. A
 * StripeSubmitCallback holding the provider, the card and both result lambdas handles the reply,
 * and an ErrorLogLambda around onFailure handles the error path.
 */
package app.payment.ui

import androidx.appcompat.widget.AppCompatCheckBox
import di.providers.Analytics
import app.ui.functions.ErrorLogLambda
import app.model.PaymentType
import io.ralbetia.padamvx.R
import payment.StripePaymentProvider
import payment.StripeSubmitCallback
import payment.PaymentCard

class CardSubmitHandler(
    val paymentForm: PaymentFormHost,
    val requestCode: Int,
    val onSuccess: (Any?) -> Any?,
    val onFailure: (Any?, Any?) -> Any?
) : (String, String, String, String) -> Unit {
    override fun invoke(
        cardNumber: String,
        expirationMonth: String,
        expirationYear: String,
        securityCode: String
    ) {
        // Month and year are joined with no separator, so "04" and "27" give "0427".
        val card = PaymentCard(cardNumber, expirationMonth + expirationYear, securityCode)
        val isOneTime = paymentForm.getView().findViewById<AppCompatCheckBox>(R.id.check_box_one_time_use).isChecked
        val paymentProvider = paymentForm.paymentProvider as StripePaymentProvider
        val paymentApi = Analytics.stripePaymentApi()
        paymentApi.createPaymentIntent(
            requestCode,
            isOneTime,
            PaymentType.CARD,
            null,
            StripeSubmitCallback(paymentProvider, card, onSuccess, onFailure, 1),
            ErrorLogLambda(onFailure, 10)
        )
    }

}
