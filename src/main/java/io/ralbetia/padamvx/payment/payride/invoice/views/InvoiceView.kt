/*
 * Shows an invoice's total to pay in a parent container and replaces its existing content.
 * balanceValue keeps the undiscounted amount. initCodePromoView adds a promo row and displays the
 * balance minus the discount, and removeCodePromoView drops that row and displays the full balance
 * again. removeCodePromoView must come after initCodePromoView, since the promo row is lateinit.
 */
package io.ralbetia.padamvx.payment.payride.invoice.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.utils.views.bookinginfo.BookingThumbnailView
import io.ralbetia.utils.Toolbox
import io.ralbetia.utils.remove
import kotlinx.android.synthetic.main.view_invoice.view.*

class InvoiceView(private val context: Context,
                  parent: ViewGroup,
                  val balanceValue: Double) {

    val view: View

    init {
        view = LayoutInflater.from(context).inflate(R.layout.view_invoice, parent, false)
        parent.removeAllViews()
        parent.addView(view)
        initView(balanceValue)
    }

    var bookingThumbnailView: BookingThumbnailView? = null

    // Assigned only by initCodePromoView; reading it earlier throws.
    lateinit var invoiceCodePromoView: InvoicePromoCodeView

    private fun initView(balanceValue: Double) {
        initTotalToPayTitle()
        initBalance(balanceValue)
    }

    private fun initTotalToPayTitle() {
        view.tv_total_to_pay_title.text = context.getString(R.string.LABEL_TOTAL_TO_PAY)
    }

    private fun initBalance(balanceValue: Double) {
        val formattedTotalCost = Toolbox.formatPrice(balanceValue.toString(), "\u20ac")
        view.tv_amount.text = formattedTotalCost
    }

    fun initCodePromoView(promoCode: String, promoValue: Float, listener: InvoiceCodePromoDelegate) {
        invoiceCodePromoView = InvoicePromoCodeView(context,
                view.block_invoice_code_promo,
                promoCode,
                promoValue, listener)

        // Always subtracts from the stored balance, so a second call replaces the shown amount
        // rather than stacking discounts: 20.0 with 5.0f shows 15.0.
        initBalance(balanceValue - promoValue)
    }

    fun removeCodePromoView() {
        invoiceCodePromoView.view.remove()
        // Recomputes from the undiscounted balance instead of adding the discount back.
        initBalance(balanceValue)
    }

}
