/*
 * Callback that reports removal of an applied promo code and its discount.
 */
package io.ralbetia.padamvx.payment.payride.invoice.views

interface InvoiceCodePromoDelegate {

    fun onRemoveCodePromoClicked(promoValue: Float)

}
