/*
 * Provides the pay-on-board payment choice: a view telling the rider to pay on board and, when the
 * territory supplies an info URL, a link that opens it, plus a pay step that succeeds at once.
 * setupView must run before anything else, because it assigns the lateinit view in which every
 * init helper looks up its children.
 */
package io.ralbetia.padamvx.payment.payride.paymentmodes.onboard.views

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import io.ralbetia.managers.parameters.ParametersManager
import io.ralbetia.models.frontend.payment.PaymentParams
import io.ralbetia.models.frontend.payment.SimplePaymentParams
import io.ralbetia.ralbetia_android_design_system_module.pui2.puitextview.PUITextviewLink
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.payment.payride.paymentmodes.PaymentMode
import io.ralbetia.utils.remove
import io.ralbetia.utils.show

class OnBoardPaymentMode(private val context: Context) : PaymentMode {
    override lateinit var view: View
    override var name: String = context.getString(R.string.LABEL_PAY_ONBOARD)
    override var icon: Drawable? = context.getDrawable(R.drawable.ic_bus)
    /**
     * Fixed params handed back by pay; no code in this class reassigns them.
     */
    private var paymentParams: PaymentParams = SimplePaymentParams.onboard

    /**
     * Inflates without attaching, then empties the parent so this mode's layout becomes its only
     * child; initView runs last because it needs view to be set.
     */
    override fun setupView(parent: ViewGroup) {
        this.view = LayoutInflater.from(context).inflate(R.layout.view_on_board_payment_mode, parent, false)
        parent.removeAllViews()
        parent.addView(view)
        initView()
    }

    private fun initView() {
        initOnBoardText()
        initOnBoardSubText()
        initOnBoardIcon()
    }

    private fun initOnBoardText() {
        view.findViewById<TextView>(R.id.text_onboard_payment).text = context.getString(R.string.TEXT_PAYMENT_ONBOARD)
    }

    private fun initOnBoardSubText() {
        // Read on each setupView call, so the link state follows the current territory's setting.
        val onBoardUrl = ParametersManager.currentTerritoryOnBoardParam.payment_info_url
        view.findViewById<TextView>(R.id.tv_dont_forget_change).text =
            context.getString(R.string.TEXT_DONT_FORGET_CHANGE)

        view.findViewById<PUITextviewLink>(R.id.tv_see_onboard_payment).text =
            context.getString(R.string.TEXT_SEE_PAYMENT_METHODS)

        // With a null or empty URL, the link is removed and the change reminder is shown.
        // Otherwise the reverse happens, and a tap on the link opens the URL.
        if (onBoardUrl.isNullOrEmpty()) {
            hideOnBoardPaymentLink()
        } else {
            showOnBoardPaymentLink()
            manageOnBoardSubTextClick(onBoardUrl)
        }

    }

    private fun showOnBoardPaymentLink() {
        view.findViewById<PUITextviewLink>(R.id.tv_see_onboard_payment).show()
        view.findViewById<TextView>(R.id.tv_dont_forget_change).remove()
    }

    private fun hideOnBoardPaymentLink() {
        view.findViewById<PUITextviewLink>(R.id.tv_see_onboard_payment).remove()
        view.findViewById<TextView>(R.id.tv_dont_forget_change).show()
    }

    private fun initOnBoardIcon() {
        val onBoardIcon = view.findViewById<ImageView>(R.id.imageView_on_board)
        onBoardIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_onboard))
    }

    private fun manageOnBoardSubTextClick(link: String) {
        // The URL is parsed only when the link is tapped; ACTION_VIEW lets the system choose an
        // app to open it.
        view.findViewById<PUITextviewLink>(R.id.tv_see_onboard_payment).setOnClickListener {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(link)
            )
            context.startActivity(intent)
        }
    }

    /**
     * Ignores amount and never calls failure, so this mode reports success immediately with the
     * fixed onboard params.
     */
    override fun pay(
        amount: Int,
        success: (PaymentParams) -> Unit,
        failure: (String, String?) -> Unit
    ) {
        success.invoke(paymentParams)
    }
}
