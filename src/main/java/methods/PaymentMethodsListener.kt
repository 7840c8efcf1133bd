package methods

/**
 * The "manage" and "add" buttons of a saved-payment-methods block (PaymentMethodHolder kind 3,
 * through PaymentMethodsClickHandler 0 and 1).
 */
interface PaymentMethodsListener {
    fun onManagePaymentMethods()
    fun onAddPaymentMethod()
}
