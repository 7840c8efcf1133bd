/*
 * Fills the card management screen once payment methods arrive. Kind 0 receives an Order, closes
 * the loading dialog, and then either finishes the activity or lists the card payments in a
 * vertical RecyclerView. Any other kind receives an optional message, shows it as a toast and asks
 * the activity to load payment methods again.
 */
package wallet.paymentmanage

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MultiTypeAdapter
import app.model.Order
import app.util.CompatUtils
import app.ui.p_2
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.wallet.user_payment_method.manage.CreditCardManageWalletActivity

internal class CreditCardManageListHandler(private val dialog: p_2,
                                           private val activity: CreditCardManageWalletActivity,
                                           private val kind: Int) : (Any?) -> Unit {

    // Kind 0 receives the payment methods, the others an optional message
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                onResult(value as Order)
            }
            else -> {
                onError(value as String?)
            }
        }
    }

    protected fun onResult(order: Order) {
        dialog.dismiss()
        // Emptiness is tested on all payments, not on card payments alone. An order that holds
        // only other methods therefore still sets up the list.
        if (order.payments.isEmpty()) {
            activity.finish()
        } else {
            val payments = order.cardPayments
            activity.findViewById<RecyclerView>(R.id.recycler_view).setLayoutManager(LinearLayoutManager(activity, RecyclerView.VERTICAL, false))
            activity.findViewById<RecyclerView>(R.id.recycler_view).setAdapter(MultiTypeAdapter(activity, payments, activity))
        }
    }

    protected fun onError(errorMessage: String?) {
        dialog.dismiss()
        if (errorMessage != null)
        CompatUtils.showToast(activity, errorMessage)
        // The reload runs even when no message was given.
        activity.loadPaymentMethods()
    }
}
