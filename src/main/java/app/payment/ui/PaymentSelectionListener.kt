package app.payment.ui

import app.model.PaymentMethod

/** Told which saved payment method was picked in a payment-method list. */
interface PaymentSelectionListener {
    fun selectPaymentMethod(paymentMethod: PaymentMethod)
}
