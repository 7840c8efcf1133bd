/*
 * Renders an applied promo code as a row inside a container. Construction inflates the layout,
 * replaces everything already in the parent, then fills in the code label and the discount, and
 * wires up the remove button. Pressing that button returns the same discount to the delegate, so
 * the owner can restore the full amount.
 */
package io.ralbetia.padamvx.payment.payride.invoice.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import io.ralbetia.padamvx.R
import io.ralbetia.utils.Toolbox
import io.ralbetia.utils.setUpperBoldText
import kotlinx.android.synthetic.main.view_invoice_promo_code.view.*

class InvoicePromoCodeView constructor(private val context: Context,
                                       private val parent: ViewGroup,
                                       private val codePromo: String,
                                       private val promoValue: Float,
                                       val listener: InvoiceCodePromoDelegate) {
    val view: View

    init {
        // Inflated without attaching so the row can be added after the container is emptied; the
        // parent then holds only this row.
        view = LayoutInflater.from(context).inflate(R.layout.view_invoice_promo_code, parent, false)
        parent.removeAllViews()
        parent.addView(view)
        initView(codePromo, promoValue)
    }

    private fun initView(codePromo: String, promoValue: Float) {
        initCodePromoTextView(codePromo)
        initReducedAmountTextView(promoValue)

        manageRemoveCodePromoButton(promoValue)
    }

    private fun initCodePromoTextView(codePromo: String) {
        // Builds the label as the localised promo-code string, then " : ", then the code itself,
        // before styling it.
        view.tv_code_promo.text = context.getString(R.string.ACTION_PROMO_CODE).plus(" : ").plus(codePromo)
        view.tv_code_promo.setTextColor(ContextCompat.getColor(view.context, R.color.colorText))
        view.tv_code_promo.setUpperBoldText()
        view.tv_code_promo.textSize = 14f
    }

    private fun initReducedAmountTextView(promoValue: Float) {
        // The Float is formatted as text with a euro sign; for 5.0f the input is "5.0", and the
        // result is shown with a leading minus as a reduction.
        val formattedTotalCost = Toolbox.formatPrice(promoValue.toString(), "\u20ac")
        view.tv_reduced_amount_code_promo.text = "-$formattedTotalCost"
    }

    private fun manageRemoveCodePromoButton(promoValue: Float) {
        // Sends the discount captured at construction, not a value read again from the view.
        view.btn_remove_code_promo.setOnClickListener { listener.onRemoveCodePromoClicked(promoValue) }
    }

}
