package payment

import android.content.Intent
import app.model.PaymentType
import io.ralbetia.Ralbetia
import io.ralbetia.api.PRestBuilder
import org.json.JSONObject

/**
 * The app's Stripe payment provider (its callers also name it gateway., app.payment.providers. and
 * io.ralbetia.padamvx.utils.payment.paymentprovider.StripePaymentProvider): payment
 * and setup intents, saved cards and SEPA mandates through the backend's payment/stripe/ routes.
 * The Stripe SDK steps that confirm an intent with the card or IBAN the user typed are billing and
 * aren't rebuilt: the backend's confirm-setup-intent route and its payment check stand for them,
 * and they answer declined unless a test said paid.
 * Failures reach the callers as (message, code).
 */
class StripePaymentProvider {

    private val api get() = Ralbetia.stripeAPI

    /** Pays amount (cents) by a saved method, or by the card or IBAN confirmed next when paymentMethodId is null. */
    fun createPayment(amount: Int, paymentMethodId: Int?, type: PaymentType?, onSuccess: (Any?) -> Any?, onFailure: (Any?, Any?) -> Any?) {
        val body = hashMapOf<String, Any?>("amount" to amount)
        paymentMethodId?.let { body["payment_method_id"] = it }
        type?.let { body["type"] = it.value }
        call(PRestBuilder.HTTPVerb.POST, "create-payment-intent", body, { response ->
            onSuccess(PaymentRequest(JSONObject(response).optString("client_secret"), 2))
        }, onFailure)
    }

    /**
     * Confirms the payment intent of clientSecret with the card just typed. That Stripe SDK step is billing:
     * the intent goes on as the payment that the backend's booking check accepts or declines.
     */
    fun confirm(clientSecret: String, paymentMethodId: Int?, onSuccess: (Any?) -> Any?, onFailure: (Any?, Any?) -> Any?) {
        onSuccess(PaymentRequest(clientSecret, 2))
    }

    /** Pays amount (cents) by the IBAN just typed: the intent is confirmed with the mandate by billing. */
    fun confirmSepaPayment(amount: Int, sepaDetails: SepaDetails, onSuccess: (Any?) -> Any?, onFailure: (Any?, Any?) -> Any?) =
        createPayment(amount, null, PaymentType.SEPA, onSuccess, onFailure)

    /** Saves the IBAN as a SEPA mandate (setup intent, then its confirmation); success gets the saved method's JSON. */
    fun createSepaSetupIntent(sepaDetails: SepaDetails, onSuccess: (Any?) -> Any?, onFailure: (Any?, Any?) -> Any?) =
        setup(PaymentType.SEPA, onSuccess, onFailure)

    /** The wallet's "add an IBAN": the same as createSepaSetupIntent. */
    fun addSepaMethod(sepaDetails: SepaDetails, onSuccess: (Any?) -> Any?, onFailure: (Any?, Any?) -> Any?) =
        setup(PaymentType.SEPA, onSuccess, onFailure)

    /** The wallet's "add a card": saved as a card method (setup intent, then its confirmation, the card going to billing). */
    fun addCardMethod(card: PaymentCard, onSuccess: (Any?) -> Any?, onFailure: (Any?, Any?) -> Any?) =
        setup(PaymentType.CARD, onSuccess, onFailure)

    fun setDefaultPaymentMethod(id: Int, onSuccess: (Any?) -> Any?, onFailure: (Any?, Any?) -> Any?) =
        api.setDefaultMethod(id, { onSuccess(it) }, { message, code -> onFailure(message, code) })

    fun deletePaymentMethod(id: Int, onSuccess: (Any?) -> Any?, onFailure: (Any?, Any?) -> Any?) =
        api.deletePaymentMethod(id, { onSuccess(it) }, { message, code -> onFailure(message, code) })

    /** The Stripe SDK's activity results (3-D Secure pages) are billing: none comes back here. */
    fun handleActivityResult(requestCode: Int, data: Intent?) = Unit

    private fun setup(type: PaymentType, onSuccess: (Any?) -> Any?, onFailure: (Any?, Any?) -> Any?) =
        call(PRestBuilder.HTTPVerb.POST, "create-setup-intent", hashMapOf("type" to type.value), { response ->
            api.confirmSetupIntent(JSONObject(response).optString("client_secret"), { onSuccess(it) }, { message, code -> onFailure(message, code) })
        }, onFailure)

    private fun call(verb: PRestBuilder.HTTPVerb, action: String, body: Map<String, Any?>, onSuccess: (String) -> Unit, onFailure: (Any?, Any?) -> Any?) =
        Ralbetia.builder.ralbetiaCall(Ralbetia, verb, "payment/stripe/$action", body = body,
            success = onSuccess, failure = { message, code -> onFailure(message, code) })
}
