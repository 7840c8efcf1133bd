/*
 * Fills one row of the saved-cards list from a PCreditCard and sends its two actions back to a
 * CreditCardWalletDelegate. bindView sets the title, the brand with its last four digits, the
 * expiry text, the brand icon and the text styling. It then sets up the favourite toggle and the
 * delete button. The holder keeps no view references of its own, so every change looks the view up
 * again with findViewById on the row.
 */
package io.ralbetia.padamvx.wallet.creditcard.manage

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import io.ralbetia.models.backend.PCreditCard
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonSecondary
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonToggle
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.utils.creditcard.CreditCardType
import io.ralbetia.padamvx.wallet.creditcard.CreditCardWalletDelegate
import io.ralbetia.utils.disable
import io.ralbetia.utils.upperCaseFirstLetter

class CreditCardManageWalletVH(
    private val context: Context,
    private val parent: View,
    private val listener : CreditCardWalletDelegate
): RecyclerView.ViewHolder(parent) {

    fun bindView(card: PCreditCard) {
        initView(card)
    }

    private fun initView(card: PCreditCard) {
        initCardInfo(card)
        initDeleteCardButton(card)
    }

    private fun initCardInfo(card: PCreditCard) {
        // When the name is null or empty, the title falls back to the brand passed through
        // upperCaseFirstLetter.
        if (card.name.isNullOrEmpty()) {
            parent.findViewById<TextView>(R.id.tv_credit_card_name).text = upperCaseFirstLetter(card.brand)
        }
        else {
            parent.findViewById<TextView>(R.id.tv_credit_card_name).text = card.name
        }
        val brand = card.brand
        val lastFour = card.lastFour
        // Shows brand and last four as "brand (lastFour)". For example, brand visa and lastFour
        // 4242 give "visa (4242)".
        parent.findViewById<View>(R.id.view_card_info)
            .findViewById<TextView>(R.id.tv_credit_card_type).text = "$brand ($lastFour)"
        parent.findViewById<View>(R.id.view_card_info).findViewById<PUIButtonToggle>(R.id.check_favorite).isChecked =
            card.isDefault

        initImageCardType(brand)

        // The default card's toggle is disabled so it cannot be switched off. The else branch
        // enables it again, which a reused row needs if it showed a default card before.
        if (parent.findViewById<PUIButtonToggle>(R.id.check_favorite).isChecked) {
            parent.findViewById<View>(R.id.view_card_info).findViewById<PUIButtonToggle>(R.id.check_favorite).disable()
        } else {
            parent.findViewById<View>(R.id.view_card_info).findViewById<PUIButtonToggle>(R.id.check_favorite).isEnabled = true
        }

        parent.findViewById<View>(R.id.view_card_info).findViewById<PUIButtonToggle>(R.id.check_favorite)
            .setOnCheckedListener(object : PUIButtonToggle.CheckedListener {
                // Acts only on a switch to selected. It locks the toggle at once and asks the
                // delegate to make this card the default. Deselection does nothing here.
                override fun onCheck(v: View?, isSelected: Boolean) {
                    if (isSelected){
                        parent.findViewById<View>(R.id.view_card_info).findViewById<PUIButtonToggle>(R.id.check_favorite)
                            .disable()
                        listener.onCreditCardSetToDefault(card)
                    }
                }
            })

        // Title styling is applied again on every bind: bold, 18sp and colorText. The type line
        // below is set to 16sp.
        parent.findViewById<View>(R.id.view_card_info).findViewById<TextView>(R.id.tv_credit_card_name)
            .setTypeface(Typeface.DEFAULT_BOLD)
        parent.findViewById<View>(R.id.view_card_info)
            .findViewById<TextView>(R.id.tv_credit_card_name).textSize = 18f
        parent.findViewById<View>(R.id.view_card_info).findViewById<TextView>(R.id.tv_credit_card_name)
            .setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.colorText
                )
            )

        parent.findViewById<View>(R.id.view_card_info)
            .findViewById<TextView>(R.id.tv_credit_card_type).textSize = 16f

        // Joins the localized label and the card's formatted expiry with a single space.
        val creditCardText = context.getString(R.string.LABEL_EXPIRE_AT)
        val creditCardNumber = card.expiratedDateFormatted

        parent.findViewById<View>(R.id.view_card_info)
            .findViewById<TextView>(R.id.tv_expiration_date).text = "$creditCardText $creditCardNumber"
    }

    private fun initImageCardType(cardBrand: String) {
        // Takes the first CreditCardType whose brand equals the card brand exactly. With no match
        // the filtered list is empty, and indexing [0] throws IndexOutOfBoundsException.
        val checkBrand = CreditCardType.values().toList().filter { it.brand == cardBrand }[0]
        parent.findViewById<View>(R.id.view_card_info)
            .findViewById<ImageView>(R.id.image_credit_card_type)
            .setImageDrawable(context.getDrawable(checkBrand.icon))
    }

    /**
     * Sets the localized delete label and the error colour, then attaches the click handler.
     */
    private fun initDeleteCardButton(card: PCreditCard) {
        parent.findViewById<PUIButtonSecondary>(R.id.btn_delete_card).text =
            context.getString(R.string.ACTION_DELETE_CARD)
        parent.findViewById<PUIButtonSecondary>(R.id.btn_delete_card).setTextColor(
            ContextCompat.getColor(
                context,
                R.color.ralbetiaColor2Error
            )
        )
        manageDeleteCardButton(card)
    }

    private fun manageDeleteCardButton(card: PCreditCard) {
        // setOnClickListener replaces any earlier listener, so after a rebind a click reports the
        // card bound last.
        parent.findViewById<PUIButtonSecondary>(R.id.btn_delete_card).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                listener.onDeleteCreditCardClicked(card)
            }
        })
    }
}
