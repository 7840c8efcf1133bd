package app.payment.listeners

import app.model.PaymentMethod

/**
 * The actions of a saved card or SEPA mandate row of the manage screens.
 */
interface CardListener {
    fun onCreditCardSetToDefault(paymentMethod: PaymentMethod)
    fun onDeleteCreditCardClicked(paymentMethod: PaymentMethod)
}
