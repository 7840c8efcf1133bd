/*
 * Builds the credits wallet card inside a given parent container. The constructor inflates
 * view_credit_wallet, replaces whatever the parent held with it, and fills in the credit icon, the
 * title, the formatted balance and a buy-credits button whose taps go to the
 * CreditsWalletDelegate. The referral card is wired only when the current territory's referral
 * feature is enabled, and a tap on it opens a ReferralCodeDialogView. hideTitle can be called
 * after construction to drop the title block and the header separator.
 */
package io.ralbetia.padamvx.wallet.credits

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import io.ralbetia.managers.parameters.ParametersManager
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonSecondaryOutlined
import io.ralbetia.ralbetia_android_design_system_module.pui2.puitextview.PUITextviewCard
import io.ralbetia.ralbetia_android_design_system_module.puiutils.PUIKitToolbox
import io.ralbetia.padamvx.R
import io.ralbetia.utils.Toolbox
import io.ralbetia.utils.remove
import io.ralbetia.utils.setBoldText
import io.ralbetia.utils.setUpperBoldText
import io.ralbetia.utils.show

class CreditWalletView(private val context: Context, parent: ViewGroup, balance: Double, private val listener: CreditsWalletDelegate) {

    /**
     * Inflated with attachToRoot false, so the parent supplies layout params without attaching;
     * init attaches it after clearing the parent.
     */
    val view: View = LayoutInflater.from(context).inflate(R.layout.view_credit_wallet, parent, false)

    /**
     * Property initializers and init blocks run in declaration order, so this block must stay
     * below view or it would read an uninitialized property.
     */
    init {
        // Clearing first means building another card for the same parent replaces the old one
        // instead of stacking a second card.
        parent.removeAllViews()
        parent.addView(view)
        initView(balance)
    }

    /**
     * Works on the views inside view, so it applies only to this instance's card and only after
     * the constructor has run.
     */
    fun hideTitle(){
        view.findViewById<ConstraintLayout>(R.id.block_credits_title).remove()
        view.findViewById<AppCompatImageView>(R.id.separator_header).remove()
    }

    private fun initView(balance: Double) {
        initCreditIcon()
        initBlockTitle()
        initBalanceContent(balance)

        // The flag is read once, at construction, so a later change to the territory parameters
        // does not update an existing card.
        if (ParametersManager.currentTerritoryParams.paymentFeatures.referral.isEnable) {
            // Both branches set the card's visibility explicitly, so the result does not depend on
            // the layout's initial state.
            view.findViewById<CardView>(R.id.btn_show_referral_code).show()
            initReferralButton()
        } else {
            view.findViewById<CardView>(R.id.btn_show_referral_code).remove()
        }
    }

    private fun initBlockTitle() {
        view.findViewById<TextView>(R.id.tv_credit_card_title).text = context.getString(R.string.LABEL_CREDITS)
        view.findViewById<TextView>(R.id.tv_credit_card_title).setUpperBoldText()
    }

    private fun initCreditIcon() {
        // Toolbox.tint returns a nullable Drawable, which setImageDrawable accepts as is.
        val creditIconDrawable: Drawable? = Toolbox.tint(context, R.drawable.ic_credit, R.color.colorPrimary)
        view.findViewById<ImageView>(R.id.imaveView_credits).setImageDrawable(creditIconDrawable)
    }

    private fun initBalanceContent(balance: Double) {
        initCreditBalance(balance)
        initBuyCreditsButton()
    }

    private fun initCreditBalance(balance: Double) {
        // One tinted drawable is built here and set on the center, left and right icons.
        val creditIconDrawable: Drawable? = Toolbox.tint(context, R.drawable.ic_credit, R.color.colorPrimary)
        // The balance goes through Double.toString before formatting: 12.5 becomes "12.5", 3.0
        // becomes "3.0", and values of 10^7 or more become scientific notation such as "1.0E7".
        val formattedCredits = Toolbox.formatPrice(balance.toString())
        view.findViewById<PUITextviewCard>(R.id.tv_credits_balance_value).text =
            String.format(context.getString(R.string.TEXT_USER_CREDITS), formattedCredits)
        view.findViewById<PUITextviewCard>(R.id.tv_credits_balance_value).setBoldText()

        view.findViewById<ImageView>(R.id.imaveView_center_credits).setImageDrawable(creditIconDrawable)

        view.findViewById<ImageView>(R.id.imaveView_left_credits).setImageDrawable(creditIconDrawable)

        view.findViewById<ImageView>(R.id.imaveView_right_credits).setImageDrawable(creditIconDrawable)
    }

    private fun initBuyCreditsButton() {
        // Inside run the receiver is the button, which has its own context, so the class's context
        // must be qualified with this@CreditWalletView.
        view.findViewById<PUIButtonSecondaryOutlined>(R.id.btn_add_Credits).run {
            text = this@CreditWalletView.context.getString(R.string.ACTION_ADD_CREDITS)
            manageBuyCreditsButton()
        }
    }

    /**
     * Declared as a member extension so the click handler can reach the listener passed to the
     * constructor.
     */
    private fun PUIButtonSecondaryOutlined.manageBuyCreditsButton() {
        setOnClickListener { listener.onBuyCreditsClicked() }
    }

    private fun initReferralButton() {
        view.findViewById<PUITextviewCard>(R.id.tv_win_credits).text = context.getString(R.string.ACTION_SPONSORSHIP)
        // The text color is the one determineContrastedColor picks for colorPrimaryLight, and the
        // same rule is used for the second label below.
        view.findViewById<PUITextviewCard>(R.id.tv_win_credits).setTextColor(
            PUIKitToolbox.determineContrastedColor(
                ContextCompat.getColor(context, R.color.colorPrimaryLight)
            )
        )

        view.findViewById<PUITextviewCard>(R.id.tv_refer_your_friend).text =
            context.getString(R.string.TEXT_SPONSORSHIP)
        view.findViewById<PUITextviewCard>(R.id.tv_refer_your_friend).setTextColor(
            PUIKitToolbox.determineContrastedColor(
                ContextCompat.getColor(context, R.color.colorPrimaryLight)
            )
        )

        // Each tap creates a new ReferralCodeDialogView, whose constructor shows the dialog. The
        // instance is not kept.
        view.findViewById<CardView>(R.id.btn_show_referral_code).setOnClickListener {
            ReferralCodeDialogView(context)
        }
    }
}
