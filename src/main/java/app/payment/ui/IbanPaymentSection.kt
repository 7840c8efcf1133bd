/*
 * Offers SEPA/IBAN as a payment choice: attachTo inflates the section into a layout and shows
 * either a selector of the order's saved SEPA accounts or a new-account form, and bind later pays
 * with whichever is showing. newPaymentForm is the shared mode flag: non-null means the form is
 * up, and null means the adapter's selected account is used. The adapter reports picks through
 * selectPaymentMethod, which updates the selection and forwards it to the host activity. attachTo
 * must run before bind, getView or either show method, because view is lateinit.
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
import callbacks.BinaryCallback
import callbacks.SuccessCallback
import app.payment.ui2.PaymentMethodHolder
import app.ui.functions.ErrorLogLambda
import icons.IconLoader
import app.model.Order
import app.model.PaymentMethod as PUserPaymentMethod
import app.model.PaymentType
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonSecondaryOutlined
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.payment.payride.PayRideActivity
import io.ralbetia.padamvx.utils.ExpandExpandableListView
import payment.StripePaymentProvider
import java.util.ArrayList
import payment.SepaDetails
import payment.StripePaymentProvider as PaymentProvider
import views.ViewUtils

class IbanPaymentSection(
    private val context: Context,
    private val userPaymentMethods: Order?,
    paymentProvider: StripePaymentProvider?
) : ListItem, PaymentSelectionListener {
    private val paymentProvider: PaymentProvider? = paymentProvider
    private val name: String
    private val icon: Drawable
    private val label: String
    private lateinit var adapter: UserPaymentMethodAdapter
    private var newPaymentForm: PaymentMethodHolder? = null
    private lateinit var view: View
    /**
     * Holds the context itself when it implements PayRideListener, otherwise null, in which case
     * selection changes are not forwarded.
     */
    private val listener: PayRideListener? = context as? PayRideListener

    override fun getName(): String {
        return name
    }

    override fun getIcon(): Drawable {
        return icon
    }

    override fun getLabel(): String {
        return label
    }

    /**
     * Pays according to the current mode; onSuccess and onFailure are handed on to the provider,
     * which reports the outcome through them.
     */
    override fun bind(requestCode: Int, onSuccess: SuccessCallback, onFailure: BinaryCallback) {
        val paymentForm = newPaymentForm
        // Only showNewPaymentForm sets newPaymentForm, and showSavedPaymentMethods clears it.
        // While the form is shown, this branch is taken.
        if (paymentForm != null) {
            val isOneTime =
                getView().findViewById<AppCompatCheckBox>(R.id.check_box_one_time_use).isChecked
            // Throws ClassCastException if the provider is null or not a StripePaymentProvider;
            // the form data is likewise cast to SepaDetails below.
            val stripePaymentProvider = paymentProvider as StripePaymentProvider
            // When the one-time box is checked, a SEPA setup intent is created first and the
            // payment is confirmed only from its success callback, so a setup failure reaches
            // onFailure through ErrorLogLambda without any payment attempt; when unchecked, the
            // payment is confirmed straight away.
            if (isOneTime) {
                stripePaymentProvider.createSepaSetupIntent(
                    paymentForm.data as SepaDetails,
                    { _ ->
                        stripePaymentProvider.confirmSepaPayment(
                            requestCode,
                            paymentForm.data as SepaDetails,
                            onSuccess,
                            onFailure
                        )
                    },
                    ErrorLogLambda(onFailure, 8)
                )
            } else {
                stripePaymentProvider.confirmSepaPayment(
                    requestCode,
                    paymentForm.data as SepaDetails,
                    onSuccess,
                    onFailure
                )
            }
        } else {
            // adapter is lateinit and is assigned only in attachTo when the order has saved SEPA
            // accounts. Without them attachTo shows the form, so this branch is not taken.
            val paymentMethod = adapter.selectedUserPaymentMethod
            (paymentProvider as StripePaymentProvider).createPayment(
                requestCode,
                paymentMethod.id,
                PaymentType.SEPA,
                onSuccess,
                onFailure
            )
        }
    }


    /**
     * Called from a tapped child row: storing the new selection and refreshing the filter moves it
     * into the header and returns the previous one to the children, then the list redraws and its
     * only group collapses.
     */
    override fun selectPaymentMethod(paymentMethod: PUserPaymentMethod) {
        adapter.selectedUserPaymentMethod = paymentMethod
        adapter.refreshFilteredList()
        adapter.notifyDataSetChanged()
        getView().findViewById<ExpandExpandableListView>(R.id.selector_user_payment_method).collapseGroup(0)
        // The listener is cast to PayRideActivity, so this throws if the context implements
        // PayRideListener without being that activity.
        listener?.let { (it as PayRideActivity).onChangeCard(paymentMethod) }
    }

    /**
     * Inflates a fresh card_payment_section each call and replaces everything in layout. A null
     * order has no saved accounts, so the form is shown.
     */
    override fun attachTo(layout: LinearLayout) {
        view = LayoutInflater.from(context).inflate(R.layout.card_payment_section, layout, false)
        layout.removeAllViews()
        layout.addView(getView())
        userPaymentMethods?.let {
            if (it.sepaPayments.isEmpty()) {
                showNewPaymentForm()
            } else {
                // The cast throws if sepaPayments is not an ArrayList at runtime.
                val sepaAccounts: ArrayList<PUserPaymentMethod> = it.sepaPayments as ArrayList<PUserPaymentMethod>
                // This also clears newPaymentForm, so bind takes the saved-account branch.
                showSavedPaymentMethods()
                // The default is the first account flagged isDefault, else the first in the list:
                // [A, B*, C*] gives B, and [A, B] with no flags gives A.
                val defaultCandidates = arrayListOf<PUserPaymentMethod>()
                sepaAccounts.forEach { paymentMethod ->
                    if (paymentMethod.isDefault) {
                        defaultCandidates.add(paymentMethod)
                    }
                }
                val defaultMethod: PUserPaymentMethod = if (defaultCandidates.isNotEmpty()) {
                    defaultCandidates.first()
                } else {
                    sepaAccounts.first()
                }
                // This is the only place adapter is assigned; passing this as the listener routes
                // child taps to selectPaymentMethod.
                adapter = UserPaymentMethodAdapter(context, defaultMethod, sepaAccounts, this)
                getView().findViewById<ExpandExpandableListView>(R.id.selector_user_payment_method).setAdapter(adapter)

                if (sepaAccounts.isEmpty()) {
                    showNewPaymentForm()

                } else {
                    showSavedPaymentMethods()
                    // Relabels the button and makes a tap on it switch to the new-account form.
                    getView().findViewById<PUIButtonSecondaryOutlined>(R.id.btn_use_another)
                        .text = context.getString(R.string.payment_method_add_card_button)
                    getView().findViewById<PUIButtonSecondaryOutlined>(R.id.btn_use_another)
                        .setOnClickListener {
                            showNewPaymentForm()
                        }
                    getView().findViewById<PUIButtonSecondaryOutlined>(R.id.btn_use_another)
                        .setOnClickListener {
                            showNewPaymentForm()
                        }
                    // The list's own group indicator is removed because the adapter draws its own
                    // expand arrow.
                    getView().findViewById<ExpandExpandableListView>(R.id.selector_user_payment_method).isEnabled =
                        true
                    getView().findViewById<ExpandExpandableListView>(R.id.selector_user_payment_method)
                        .setGroupIndicator(null)
                }
            }

        } ?: showNewPaymentForm()

    }

    /**
     * Throws UninitializedPropertyAccessException until attachTo has set view.
     */
    fun getView(): View {
        return view
    }


    /**
     * Hides the selector and the button as INVISIBLE, so they keep their layout space, and shows
     * the form and save blocks.
     */
    fun showNewPaymentForm() {

        ViewUtils.show(getView().findViewById<LinearLayout>(R.id.block_new_user_payment_method))
        ViewUtils.show(
            getView().findViewById<ConstraintLayout>(R.id.block_save)
        )

        getView().findViewById<ExpandExpandableListView>(R.id.selector_user_payment_method)
            .setVisibility(View.INVISIBLE)
        getView().findViewById<PUIButtonSecondaryOutlined>(R.id.btn_use_another)
            .setVisibility(View.INVISIBLE)
        val addPaymentMethodLayout =
            getView().findViewById<LinearLayout>(R.id.block_new_user_payment_method)
        // A new holder replaces any earlier one on each call; because it is non-null, bind uses
        // the form.
        newPaymentForm = PaymentMethodHolder(context, addPaymentMethodLayout)
        val checkBox = getView().findViewById<AppCompatCheckBox>(R.id.check_box_one_time_use)
        getView().findViewById<AppCompatCheckBox>(R.id.check_box_one_time_use)
            .setText(context.getString(R.string.reserve_and_pay_checkbox_label))
        checkBox.setOnCheckedChangeListener { _, _ ->
        }
    }


    /**
     * Reverse of showNewPaymentForm; bind then reads adapter.selectedUserPaymentMethod, so adapter
     * must already be set.
     */
    fun showSavedPaymentMethods() {
        ViewUtils.show(getView().findViewById<ExpandExpandableListView>(R.id.selector_user_payment_method))
        ViewUtils.show(getView().findViewById<PUIButtonSecondaryOutlined>(R.id.btn_use_another))
        ViewUtils.hide(getView().findViewById<LinearLayout>(R.id.block_new_user_payment_method))
        ViewUtils.hide(getView().findViewById<ConstraintLayout>(R.id.block_save))
        newPaymentForm = null

    }

    /**
     * name, icon and label are declared without initializers and set here; name and label come
     * from the same string resource.
     */
    init {
        label = context.getString(R.string.LABEL_IBAN)
        icon = IconLoader.loadDrawable(context, R.drawable.ic_sepa)
        name = context.getString(R.string.LABEL_IBAN)
    }
}
