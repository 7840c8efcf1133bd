/*
 * Fills one row of the credits shop list from a CreditsPack: the row's selected state, credit
 * count, price and promo text. Each part is set by looking up its view inside the row on every
 * bind. The row's click handler marks the pack as selected and hands it to CreditsShopDelegate.
 * The row's highlight only changes when the row is bound again.
 */
package io.ralbetia.padamvx.wallet.credits.buy

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import io.ralbetia.models.frontend.payment.CreditsPack
import io.ralbetia.ralbetia_android_design_system_module.pui2.puitextview.PUITextviewCard
import io.ralbetia.ralbetia_android_design_system_module.pui2.puitextview.PUITextviewLabel
import io.ralbetia.padamvx.R

class CreditsShopVH(private val context: Context,
                    private val parent: View,
                    private val listener: CreditsShopDelegate)
    : RecyclerView.ViewHolder(parent) {

    /**
     * Appended after the integer price with a space, so a price of 10 is shown as "10 €".
     */
    val currency = "€"

    fun bindView(creditsPack: CreditsPack) {
        initView(creditsPack)
    }

    private fun initView(creditsPack: CreditsPack) {
        val clContent = parent.findViewById<ConstraintLayout>(R.id.content)
        // The highlight comes only from the model's flag here, so it reflects a later click only
        // after the adapter calls bindView again.
        clContent.isSelected = creditsPack.isSelected

        initCreditsValue(creditsPack.value)
        initCreditsPrice(creditsPack.price)
        initCreditsPromo(creditsPack.promoValue)
        manageOnClickCreditsPack(creditsPack)
    }

    private fun initCreditsValue(value: Int) {
        val tvCreditsValue = parent.findViewById<PUITextviewCard>(R.id.tv_credits_value)
        // The count is put into the localized LABEL_NUMBER_CREDITS format string.
        tvCreditsValue.setText(String.format(context.getString(R.string.LABEL_NUMBER_CREDITS), value))
    }

    private fun initCreditsPrice(price: Int) {
        val tvCreditsPrice = parent.findViewById<PUITextviewCard>(R.id.tv_credits_price)
        val fullPriceTextValue = "$price $currency"
        tvCreditsPrice.setText(fullPriceTextValue)
    }

    private fun initCreditsPromo(promoValue: Int) {
        val tvCreditsPromo = parent.findViewById<PUITextviewLabel>(R.id.tv_promo_tips)
        // The promo amount is put into LABEL_ECONOMY the same way, and the text is shown even when
        // promoValue is 0.
        tvCreditsPromo.setText(String.format(context.getString(R.string.LABEL_ECONOMY), promoValue))
    }

    private fun manageOnClickCreditsPack(creditsPack: CreditsPack) {
        val clContent = parent.findViewById<ConstraintLayout>(R.id.content)

        // Each bind replaces the previous listener, so a recycled row always reports the pack it
        // was last bound to.
        clContent.setOnClickListener {
            // Only the clicked pack's flag is set to true here; clearing any other pack is left to
            // the delegate.
            creditsPack.isSelected = true
            listener.onCreditsPackSelected(creditsPack)
        }
    }
}
