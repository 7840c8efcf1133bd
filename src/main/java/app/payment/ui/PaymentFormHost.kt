/*
 * Shows the card payment section in a given layout and pays through it. attachTo must run first:
 * it inflates view and, when the order has saved cards, builds the adapter. bind later reads
 * cardForm to choose between the typed card and the selected saved one. selectPaymentMethod is
 * called back by the adapter; it records the pick and folds the selector.
 */
package app.payment.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import app.listing.ListItem
import app.model.Order
import app.model.PaymentMethod
import app.model.PaymentType
import app.ui.holder.ScreenHolder
import app.view.MultiHolder
import callbacks.BinaryCallback
import callbacks.SuccessCallback
import icons.IconLoader
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.utils.ExpandExpandableListView
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonSecondaryOutlined
import payment.StripePaymentProvider
import views.ViewUtils

/**
 * Payment mode "bank card": the saved cards of the order (the default one picked) or, with none
 * or after "use another card", the card form; paying charges the picked card, or validates the
 * typed card and pays with it (CardSubmitHandler). The card twin of IbanPaymentSection.
 */
class PaymentFormHost(
    private val context: Context,
    private val userPaymentMethods: Order?,
    val paymentProvider: StripePaymentProvider?
) : ListItem, PaymentSelectionListener {
    private val name: String = context.getString(R.string.LABEL_CB)
    private val icon: Drawable = IconLoader.loadDrawable(context, R.drawable.ic_payment_card)
    /**
     * Set only in attachTo when saved cards exist; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: UserPaymentMethodAdapter
    /**
     * Non-null exactly while the card form is shown; bind uses it to choose between the two ways
     * to pay.
     */
    private var cardForm: ScreenHolder? = null
    private lateinit var view: View

    override fun getName(): String = name

    override fun getIcon(): Drawable = icon

    override fun getLabel(): String = name

    fun getView(): View = view

    /** amount in cents. */
    override fun bind(amount: Int, onSuccess: SuccessCallback, onFailure: BinaryCallback) {
        // Copied to a local so the null check holds for the smart cast.
        val form = cardForm
        if (form != null) {
            (form.view as MultiHolder).validateCard(CardSubmitHandler(this, amount, onSuccess, onFailure)) { title: String, message: String ->
                onFailure.invoke(title, message)
            }
        } else {
            // With no form shown, the adapter's selected card is charged; if paymentProvider is
            // null, neither callback runs.
            paymentProvider?.createPayment(amount, adapter.selectedUserPaymentMethod.id, PaymentType.CARD, onSuccess, onFailure)
        }
    }

    override fun selectPaymentMethod(paymentMethod: PaymentMethod) {
        adapter.selectedUserPaymentMethod = paymentMethod
        adapter.refreshFilteredList()
        adapter.notifyDataSetChanged()
        // Collapsing group 0 closes the dropdown once a card is picked.
        getView().findViewById<ExpandExpandableListView>(R.id.selector_user_payment_method).collapseGroup(0)
    }

    override fun attachTo(layout: LinearLayout) {
        view = LayoutInflater.from(context).inflate(R.layout.card_payment_section, layout, false)
        // Any earlier content of the layout is cleared so only this section is shown; view is
        // assigned just before, as getView reads it.
        layout.removeAllViews()
        layout.addView(getView())
        @Suppress("UNCHECKED_CAST")
        val cards = (userPaymentMethods?.cardPayments ?: ArrayList<PaymentMethod>()) as ArrayList<PaymentMethod>
        if (cards.isEmpty()) {
            showCardForm()
            return
        }
        ViewUtils.hide(getView().findViewById<LinearLayout>(R.id.block_new_user_payment_method))
        ViewUtils.hide(getView().findViewById<ConstraintLayout>(R.id.block_save))
        cardForm = null
        // The first card marked default is preselected, else the first in the list; cards is
        // non-empty here, so first() cannot throw.
        adapter = UserPaymentMethodAdapter(context, cards.firstOrNull { it.isDefault } ?: cards.first(), cards, this)
        val selector = getView().findViewById<ExpandExpandableListView>(R.id.selector_user_payment_method)
        selector.setAdapter(adapter)
        selector.setGroupIndicator(null)
        getView().findViewById<PUIButtonSecondaryOutlined>(R.id.btn_use_another).apply {
            text = context.getString(R.string.payment_method_add_card_button)
            setOnClickListener { showCardForm() }
        }
    }

    /** The card form in place of the saved cards, with "save this card" (check_box_one_time_use). */
    private fun showCardForm() {
        ViewUtils.show(getView().findViewById<LinearLayout>(R.id.block_new_user_payment_method))
        ViewUtils.show(getView().findViewById<ConstraintLayout>(R.id.block_save))
        // INVISIBLE rather than GONE keeps their space in the layout.
        getView().findViewById<ExpandExpandableListView>(R.id.selector_user_payment_method).visibility = View.INVISIBLE
        getView().findViewById<PUIButtonSecondaryOutlined>(R.id.btn_use_another).visibility = View.INVISIBLE
        // Setting cardForm makes bind validate the typed card from now on.
        cardForm = ScreenHolder(context, getView().findViewById<LinearLayout>(R.id.block_new_user_payment_method))
        getView().findViewById<AppCompatCheckBox>(R.id.check_box_one_time_use).text =
            context.getString(R.string.reserve_and_pay_checkbox_label)
    }
}
