package payment

/**
 * Success of the card payment intent (receives its client secret): the Stripe SDK step confirms the
 * intent with the typed card (StripePaymentProvider.confirmIntent); the backend checks the payment when
 * the bookings are submitted and declines it unless a test said paid. So the intent is then handed on as
 * Stripe payment params.
 */
class StripeSubmitCallback(
    private val provider: StripePaymentProvider,
    private val card: PaymentCard,
    private val onSuccess: (Any?) -> Any?,
    private val onFailure: (Any?, Any?) -> Any?,
    private val kind: Int
) : callbacks.SuccessCallback {
    override fun invoke(clientSecret: Any?): Any? {
        provider.confirmIntent(clientSecret as String, provider.cardMethod(card), { onSuccess(PaymentRequest(clientSecret, 2)) }, onFailure)
        return Unit
    }
}
