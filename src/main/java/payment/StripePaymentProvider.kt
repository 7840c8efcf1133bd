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
 * The Stripe SDK step that confirms an intent with the card or IBAN the user typed (confirmIntent) goes to
 * the server's stand-in for Stripe, which keeps the method as Stripe does (brand, last four, expiry); the
 * backend's confirm-setup-intent route and its payment check answer declined unless a test said paid.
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
        setup(PaymentType.SEPA, sepaMethod(sepaDetails), onSuccess, onFailure)

    /** The wallet's "add an IBAN": the same as createSepaSetupIntent. */
    fun addSepaMethod(sepaDetails: SepaDetails, onSuccess: (Any?) -> Any?, onFailure: (Any?, Any?) -> Any?) =
        setup(PaymentType.SEPA, sepaMethod(sepaDetails), onSuccess, onFailure)

    /** The wallet's "add a card": saved as a card method (setup intent confirmed with the card, then saved). */
    fun addCardMethod(card: PaymentCard, onSuccess: (Any?) -> Any?, onFailure: (Any?, Any?) -> Any?) =
        setup(PaymentType.CARD, cardMethod(card), onSuccess, onFailure)

    /** The Stripe SDK's step: confirms the payment or setup intent of clientSecret with the typed card or IBAN (cardMethod, sepaMethod). */
    fun confirmIntent(clientSecret: String, method: JSONObject, onSuccess: () -> Any?, onFailure: (Any?, Any?) -> Any?) =
        call(PRestBuilder.HTTPVerb.POST, "confirm-intent", hashMapOf("client_secret" to clientSecret, "payment_method" to method), { onSuccess() }, onFailure)

    /** The typed card as the Stripe SDK hands it on: number, expiry month and year (expiration is month then year, "1230"). */
    fun cardMethod(card: PaymentCard) = JSONObject(mapOf("type" to PaymentType.CARD.value, "number" to card.number,
        "exp_month" to card.expiration.take(2).toInt(), "exp_year" to card.expiration.drop(2).toInt()))

    private fun sepaMethod(sepaDetails: SepaDetails) = JSONObject(mapOf("type" to PaymentType.SEPA.value, "iban" to sepaDetails.ibanNumber))

    fun setDefaultPaymentMethod(id: Int, onSuccess: (Any?) -> Any?, onFailure: (Any?, Any?) -> Any?) =
        api.setDefaultMethod(id, { onSuccess(it) }, { message, code -> onFailure(message, code) })

    fun deletePaymentMethod(id: Int, onSuccess: (Any?) -> Any?, onFailure: (Any?, Any?) -> Any?) =
        api.deletePaymentMethod(id, { onSuccess(it) }, { message, code -> onFailure(message, code) })

    /** The Stripe SDK's activity results (3-D Secure pages) are billing: none comes back here. */
    fun handleActivityResult(requestCode: Int, data: Intent?) = Unit

    private fun setup(type: PaymentType, method: JSONObject, onSuccess: (Any?) -> Any?, onFailure: (Any?, Any?) -> Any?) =
        call(PRestBuilder.HTTPVerb.POST, "create-setup-intent", hashMapOf("type" to type.value), { response ->
            val clientSecret = JSONObject(response).optString("client_secret")
            confirmIntent(clientSecret, method, {
                api.confirmSetupIntent(clientSecret, { onSuccess(it) }, { message, code -> onFailure(message, code) })
            }, onFailure)
        }, onFailure)

    private fun call(verb: PRestBuilder.HTTPVerb, action: String, body: Map<String, Any?>, onSuccess: (String) -> Unit, onFailure: (Any?, Any?) -> Any?) =
        Ralbetia.builder.ralbetiaCall(Ralbetia, verb, "payment/stripe/$action", body = body,
            success = onSuccess, failure = { message, code -> onFailure(message, code) })
}
