/*
 * Runs the steps after an IBAN is added. Kind 0 shows a short toast, then checks the toggle with
 * id pui_button_toggle. If it is checked, it opens a new loading dialog and requests payment data;
 * if not, it closes the activity. Kind 1 receives the reloaded Order and asks the payment method
 * provider to set a default taken from its SEPA payments. Each step dismisses the dialog it was
 * handed before any new dialog is opened for the next request.
 */
package wallet.paymentadd

import android.widget.Toast
import app.callbacks.CaptchaCallback
import app.model.Order
import app.model.PaymentMethod
import app.util.CompatUtils
import di.providers.Analytics
import app.ui.p_2
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonToggle
import io.ralbetia.padamvx.App
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.wallet.user_payment_method.add.SepaAddWalletActivity
import w7.l_2

internal class SepaAddSubmitAction(private val dialog: p_2,
                                   private val activity: SepaAddWalletActivity,
                                   private val kind: Int) : (Any?) -> Unit {

    // Kind 0 handles the added IBAN, the others the reloaded payment methods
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
        // With no provider nothing is requested, so the dialog must be dismissed here or it stays
        // on screen.
        if (paymentMethodProvider != null) {
            // The cast requires the value taken from sepaPayments to be a PaymentMethod.
            val id = (l_2.U2(result.sepaPayments) as PaymentMethod).id
            // The kind-1 result handler gets this dialog, so it is that handler that dismisses it.
            paymentMethodProvider.setDefaultPaymentMethod(id, CaptchaCallback(6, activity), SepaAddResultHandler(dialog, activity, 1))
        } else dialog.dismiss()
    }

    private fun onResult(result: String?) {
        dialog.dismiss()
        Toast.makeText(activity, activity.getString(R.string.FLOW_HELPER_ADD_IBAN), Toast.LENGTH_SHORT).show()
        if (activity.findViewById<PUIButtonToggle>(R.id.pui_button_toggle).checked) {
            // This local dialog shadows the field. The kind-1 action and the kind-2 handler below
            // share it, so whichever runs closes it.
            val dialog = CompatUtils.showLoadingDialog(activity)
            Analytics.paymentFlow.requestPaymentData(
                App.getInstance().paymentMethodProvider, SepaAddSubmitAction(dialog, activity, 1), SepaAddResultHandler(dialog, activity, 2))
        } else {
            activity.finish()
        }
    }
}
