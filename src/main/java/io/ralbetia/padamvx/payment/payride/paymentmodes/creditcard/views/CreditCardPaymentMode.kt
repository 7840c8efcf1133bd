/*
 * Provides the credit card payment mode. setupView must run first: it places the layout in the
 * parent and, from the wallet's cards, shows either a form for a new card or a selector of saved
 * cards. pay then uses whichever is active. If the form was created, it validates the typed fields
 * and sends the card details and the save choice to the provider. Otherwise it sends the id of the
 * card selected in the adapter. Picking another card in the list comes back through
 * onCreditCardSelected, which updates the adapter and closes the list.
 */
package io.ralbetia.padamvx.payment.payride.paymentmodes.creditcard.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout

import io.ralbetia.interfaces.PaymentProvider
import io.ralbetia.models.backend.PCreditCard
import io.ralbetia.models.backend.PWallet
import io.ralbetia.models.frontend.payment.PaymentCard
import io.ralbetia.models.frontend.payment.PaymentParams
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonSecondaryOutlined
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.payment.payride.paymentmodes.PaymentMode
import io.ralbetia.padamvx.wallet.creditcard.add.CreditCardFormView
import io.ralbetia.utils.disable
import io.ralbetia.utils.hide
import io.ralbetia.utils.remove
import io.ralbetia.utils.show

class CreditCardPaymentMode(
    private val context: Context,
    private val wallet: PWallet?,
    private val provider: PaymentProvider
) : PaymentMode, CreditCardDelegate {
    override var name = context.getString(R.string.LABEL_CB)
    override var icon: Drawable? = context.getDrawable(R.drawable.ic_cb)

    /**
     * A non-null value means the new-card form is active; nothing here sets it back to null, so
     * once created it decides every later pay.
     */
    private var newCreditCardFormView: CreditCardFormView? = null
    /**
     * Set only in initCreditCardSelection, so it stays uninitialized when the wallet has no cards
     * or is null.
     */
    private lateinit var creditCardAdapter: CreditCardAdapter
    override lateinit var view: View

    // Pays with the card typed in the form if shown, otherwise with the selected saved card
    override fun pay(amount: Int, success: (PaymentParams) -> Unit, failure: (title: String, text: String?) -> Unit) {
        if (newCreditCardFormView != null) {
            newCreditCardFormView!!.formManager.checkFields(
                onSuccess = { cardNumber, expirationMonth, expirationYear, securityCode ->
                    val card = PaymentCard(
                        cardNumber = cardNumber,
                        expirationDate = "$expirationMonth$expirationYear",
                        cvv = securityCode
                    )

                    val checkBox = view.findViewById<AppCompatCheckBox>(R.id.check_save_card)
                    val toSave = checkBox.isChecked
                    provider.pay(amount, card, toSave, success, failure)
                },
                onError = { title, text ->
                    failure(title, text)
                }
            )
        } else {
            // Pays with the stored card's id rather than with its details.
            provider.pay(amount, creditCardAdapter.selectedCreditCards.id, success, failure)
        }
    }



    override fun onCreditCardSelected(card: PCreditCard) {
        creditCardAdapter.changeSelectedCreditCard(card)
        // Needed because changeSelectedCreditCard only swaps the data; without this call the list
        // would keep showing the old header and children.
        creditCardAdapter.notifyDataSetChanged()

        // Group 0 is the adapter's only group.
        view.findViewById<ExpandableListView>(R.id.selector_credit_card).collapseGroup(0)
    }

    override fun setupView(parent: ViewGroup) {
        view = LayoutInflater.from(context).inflate(R.layout.view_payment_mode_credit_card, parent, false)
        // Clears whatever the parent held before, so only this mode's layout stays shown.
        parent.removeAllViews()
        parent.addView(view)
        initView()
    }

    private fun initView() {
        // A null wallet leaves the layout as inflated, with neither the form nor the selector set
        // up.
        wallet?.let { wallet ->
            if (wallet.creditcards.isEmpty()) {
                initNewCreditCardForm()
            } else {
                initCreditCardSelection(wallet.creditcards)
            }
        }
    }

    private fun initCreditCardSelection(creditCards: List<PCreditCard>) {
        showCreditCardSelection()
        // Requires at least one card flagged default and takes the first such card as the initial
        // selection.
        val defaultCard = creditCards.filter { it.isDefault }[0]

        // Passing this as the delegate routes child taps back to onCreditCardSelected.
        creditCardAdapter = CreditCardAdapter(context, defaultCard, creditCards, this)
        view.findViewById<ExpandableListView>(R.id.selector_credit_card).setAdapter(creditCardAdapter)

        // With three or more cards the selector stays as showCreditCardSelection left it, and the
        // "use another card" button gets its label and click listener.
        when (creditCards.size) {
            0 -> initNewCreditCardForm()
            1 -> {
                showCreditCardSelection()
                initUseNewCardButton()
                manageUseNewCardButton()

                // A single card can't be switched, so the selector is locked
                view.findViewById<ExpandableListView>(R.id.selector_credit_card).disable()
                // Removes the list's built-in expand indicator for the locked single-card
                // selector.
                view.findViewById<ExpandableListView>(R.id.selector_credit_card).setGroupIndicator(null);
            }
            2 -> {
                showCreditCardSelection()

                val button = view.findViewById<PUIButtonSecondaryOutlined>(R.id.btn_use_another_card)
                // With two saved cards no add-card button is offered.
                button.remove()
            }
            else -> initUseNewCardButton()
        }
    }

    private fun initNewCreditCardForm() {
        showNewCreditCardForm()

        val layout = view.findViewById<LinearLayout>(R.id.block_new_credit_card)
        // The form is built inside the new-card block, which showNewCreditCardForm has just made
        // visible.
        newCreditCardFormView = CreditCardFormView(context, layout)

        val checkBox = view.findViewById<AppCompatCheckBox>(R.id.check_save_card)
        checkBox.apply {
            text = this@CreditCardPaymentMode.context.getString(R.string.ACTION_SAVE_CARD)
        }
    }

    private fun initUseNewCardButton() {
        val button = view.findViewById<PUIButtonSecondaryOutlined>(R.id.btn_use_another_card)

        button.apply {
            text = this@CreditCardPaymentMode.context.getString(R.string.ACTION_ADD_CB)
        }

        manageUseNewCardButton()
    }

    private fun manageUseNewCardButton() {
        view.findViewById<PUIButtonSecondaryOutlined>(R.id.btn_use_another_card).setOnClickListener {
            // After this tap pay uses the form instead of the selected saved card.
            initNewCreditCardForm()
        }
    }

    private fun showNewCreditCardForm() {
        // The form and save-card blocks appear and the selector and add button are hidden;
        // showCreditCardSelection does the opposite.
        view.findViewById<LinearLayout>(R.id.block_new_credit_card).show()
        view.findViewById<ConstraintLayout>(R.id.block_save_card).show()
        view.findViewById<ExpandableListView>(R.id.selector_credit_card).hide()
        view.findViewById<PUIButtonSecondaryOutlined>(R.id.btn_use_another_card).hide()
    }

    private fun showCreditCardSelection() {
        view.findViewById<ExpandableListView>(R.id.selector_credit_card).show()
        view.findViewById<PUIButtonSecondaryOutlined>(R.id.btn_use_another_card).show()

        view.findViewById<LinearLayout>(R.id.block_new_credit_card).hide()
        view.findViewById<ConstraintLayout>(R.id.block_save_card).hide()
    }
}
