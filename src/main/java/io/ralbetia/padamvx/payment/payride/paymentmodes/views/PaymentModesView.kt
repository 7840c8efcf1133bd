/*
 * Builds the payment-mode picker: it fills a parent with a layout holding a title, a grid of
 * available modes and a block where the chosen mode draws its own view. The mode list comes from
 * the wallet and the territory flags. Every choice goes through onSelectedPaymentMode, whether it
 * comes from the adapters, a preselected name or the case where the list lacks multiple items.
 * That method shows the chosen mode's view, switches the grid to a compact six-column form and
 * forwards the choice to the listener. Choosing the same mode again in the compact grid clears the
 * choice and rebuilds the full picker.
 */
package io.ralbetia.padamvx.payment.payride.paymentmodes.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.ralbetia.interfaces.PaymentProvider
import io.ralbetia.managers.parameters.ParametersManager
import io.ralbetia.models.backend.PWallet
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.payment.payride.paymentmodes.PaymentMode
import io.ralbetia.padamvx.payment.payride.paymentmodes.PaymentModeAdapter
import io.ralbetia.padamvx.payment.payride.paymentmodes.PaymentModeSmallAdapter
import io.ralbetia.padamvx.payment.payride.paymentmodes.PaymentModeViewDelegate
import io.ralbetia.padamvx.payment.payride.paymentmodes.creditcard.views.CreditCardPaymentMode
import io.ralbetia.padamvx.payment.payride.paymentmodes.credits.CreditsPaymentMode
import io.ralbetia.padamvx.payment.payride.paymentmodes.onboard.views.OnBoardPaymentMode
import io.ralbetia.padamvx.wallet.credits.CreditsWalletDelegate
import io.ralbetia.utils.hasMultipleItems
import io.ralbetia.utils.hide
import io.ralbetia.utils.remove
import io.ralbetia.utils.show
import java.util.Locale

class PaymentModesView(
    private val context: Context,
    parent: ViewGroup,
    private val wallet: PWallet?,
    private val provider: PaymentProvider,
    private val listener: PaymentModeViewDelegate,
    private val creditsListener: CreditsWalletDelegate? = null,
    private val isCreditCardOnly: Boolean = false,
    private var preSelectedPaymentModeName: String? = null
) : PaymentModeViewDelegate {
    private val view: View = LayoutInflater.from(context).inflate(R.layout.view_payment_modes, parent, false)
    /**
     * Rebuilt by each initView, so after a reset the grid holds new PaymentMode instances; the
     * selection check compares modes by name.
     */
    lateinit var paymentModes: List<PaymentMode>
    var isSmallView = false
    var selectedPaymentMode: PaymentMode? = null

    init {
        parent.removeAllViews()
        parent.addView(view)

        // Runs in the constructor, so when the list lacks multiple items the listener hears of the
        // selection before the constructor returns.
        initView()
    }

    override fun onSelectedPaymentMode(mode: PaymentMode) {
        initSmallOrNormalPaymentModesView(mode)

        // When the list lacks multiple items, the compact grid that was just set up is removed
        // again.
        if (!paymentModes.hasMultipleItems()) {
            hidePaymentModesRecyclerView()
        }

        listener.onSelectedPaymentMode(mode)
    }

    private fun initView() {
        initPaymentModesView()
        // Must follow initPaymentModesView, which assigns the lateinit paymentModes that this
        // method reads.
        initPaymentModeTitle()
    }

    private fun initPaymentModeTitle() {
        view.findViewById<TextView>(R.id.tv_choose_payment_mode).show()

        if (isCreditCardOnly) {
            view.findViewById<TextView>(R.id.tv_choose_payment_mode).text = context.getString(R.string.LABEL_CB)
        } else {
            if (paymentModes.hasMultipleItems()) {
                view.findViewById<TextView>(R.id.tv_choose_payment_mode).text =
                    context.getString(R.string.LABEL_CHOOSE_PAYMENT_MODE).uppercase(Locale.getDefault())
            } else {
                view.findViewById<TextView>(R.id.tv_choose_payment_mode).remove()
            }
        }
    }

    private fun initSmallOrNormalPaymentModesView(mode: PaymentMode) {
        // Selecting the already selected mode in the small view goes back to the full list
        if (isSmallView && ((selectedPaymentMode?.name) == (mode.name))) {
            this.selectedPaymentMode = null
            view.findViewById<LinearLayout>(R.id.block_payment_mode_view).remove()
            initView()
        } else {
            this.selectedPaymentMode = mode
            mode.setupView(view.findViewById(R.id.block_payment_mode_view))
            setupPaymentModeView()
            initSmallPaymentModesView()
        }
    }

    private fun initPaymentModesView() {
        isSmallView = false
        this.paymentModes = getPaymentModeList()

        if (this.paymentModes.hasMultipleItems()) {
            // The full picker uses three columns; the compact one in initSmallPaymentModesView
            // uses six.
            view.findViewById<RecyclerView>(R.id.recycler_payment_mode).layoutManager =
                GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
            view.findViewById<RecyclerView>(R.id.recycler_payment_mode).adapter =
                PaymentModeAdapter(context, paymentModes, this)

            preSelectedPaymentModeName?.let {
                setPreSelectedPaymentMode(it)
            }
        } else {
            view.findViewById<RecyclerView>(R.id.recycler_payment_mode).hide()
            onSelectedPaymentMode(paymentModes[0])
        }
    }

    private fun initSmallPaymentModesView() {
        isSmallView = true
        view.findViewById<RecyclerView>(R.id.recycler_payment_mode).show()

        view.findViewById<RecyclerView>(R.id.recycler_payment_mode).layoutManager =
            GridLayoutManager(context, 6, RecyclerView.VERTICAL, false)
        view.findViewById<RecyclerView>(R.id.recycler_payment_mode).adapter =
            PaymentModeSmallAdapter(context, selectedPaymentMode, paymentModes, this)
    }

    private fun setPreSelectedPaymentMode(paymentModeName: String) {
        // Matches by name, and the first match is the one selected.
        val preSelectedPaymentMode = this.paymentModes.filter { it.name == paymentModeName }
        onSelectedPaymentMode(preSelectedPaymentMode[0])
        // Cleared so that a later reset through initView does not select this mode again.
        preSelectedPaymentModeName = null
    }

    private fun setupPaymentModeView() {
        view.findViewById<LinearLayout>(R.id.block_payment_mode_view).show()
    }

    private fun getPaymentModeList(): ArrayList<PaymentMode> {
        val paymentModes = ArrayList<PaymentMode>()
        paymentModes.clear()

        // Card and credits modes need a wallet; without one, only the on-board mode can be listed.
        // The list order is card, credits, on-board.
        wallet?.let {
            if (ParametersManager.currentTerritoryCreditCardParam.isEnable) {
                paymentModes.add(CreditCardPaymentMode(context, wallet, provider))
            }

            // isCreditCardOnly drops the credits and on-board modes, leaving at most the card
            // mode.
            if (!isCreditCardOnly && ParametersManager.currentTerritoryCreditParam.isEnable) {
                paymentModes.add(CreditsPaymentMode(context, wallet, provider, creditsListener!!))
            }
        }

        if (!isCreditCardOnly && ParametersManager.currentTerritoryOnBoardParam.isEnable) {
            paymentModes.add(OnBoardPaymentMode(context))
        }

        return paymentModes
    }

    private fun hidePaymentModesRecyclerView() {
        view.findViewById<RecyclerView>(R.id.recycler_payment_mode).remove()
    }
}
