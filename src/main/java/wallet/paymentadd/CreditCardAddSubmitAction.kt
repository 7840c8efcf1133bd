/*
 * Runs the steps after a card is added. Kind 0 confirms the add with a toast, then checks the
 * toggle with id pui_button_toggle. If it is checked, it opens a new loading dialog and requests
 * payment data; if not, it closes the activity. Kind 1 receives the reloaded Order and asks the
 * payment method provider to set a default taken from its card payments. Each step dismisses the
 * dialog it was handed and passes any new dialog on to the callbacks it creates.
 */
package wallet.paymentadd

import app.callbacks.CaptchaCallback
import app.model.Order
import app.model.PaymentMethod
import app.util.CompatUtils
import di.providers.Analytics
import app.ui.p_2
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonToggle
import io.ralbetia.padamvx.App
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.wallet.user_payment_method.add.CreditCardAddWalletActivity
import w7.l_2

internal class CreditCardAddSubmitAction(private val dialog: p_2,
                                         private val activity: CreditCardAddWalletActivity,
                                         val kind: Int) : (Any?) -> Unit {

    // Kind 0 handles the added card, the others the reloaded payment methods
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                onResult(value as String?)
            }
            else -> {
                onPaymentData(value as Order)
            }
        }
    }

    private fun onPaymentData(result: Order) {
        val paymentMethodProvider = App.getInstance().paymentMethodProvider
        // With no provider no request is sent, so the dialog is dismissed here; otherwise it would
        // stay open.
        if (paymentMethodProvider != null) {
            // The cast requires the value taken from cardPayments to be a PaymentMethod.
            val id = (l_2.U2(result.cardPayments) as PaymentMethod).id
            // The kind-2 result handler gets this same dialog, so it is that handler that
            // dismisses it.
            paymentMethodProvider.setDefaultPaymentMethod(id, CaptchaCallback(5, activity), CreditCardAddResultHandler(dialog, activity, 2))
        } else dialog.dismiss()
    }

    private fun onResult(result: String?) {
        dialog.dismiss()
        CompatUtils.showToast(activity, activity.getString(R.string.payment_method_add_success))
        if (activity.findViewById<PUIButtonToggle>(R.id.pui_button_toggle).checked) {
            // This local dialog shadows the field. The kind-1 action and the kind-3 handler below
            // both hold it, so whichever of them runs dismisses it.
            val dialog = CompatUtils.showLoadingDialog(activity)
            Analytics.paymentFlow.requestPaymentData(
                App.getInstance().paymentMethodProvider, CreditCardAddSubmitAction(dialog, activity, 1), CreditCardAddResultHandler(dialog, activity, 3))
        } else {
            activity.finish()
        }
    }
}
