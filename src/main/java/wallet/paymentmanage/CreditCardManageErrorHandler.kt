/*
 * Reports failures on the card management screen and dismisses the loading dialog it was given.
 * Kind 0 takes a message and a response code and shows them in an error dialog. If that dialog's
 * binding has a secondary button, a SettingsClickListener is attached to it. Other kinds take two
 * strings: kind 1 shows the second, and every other kind shows the first only when it is non-null.
 */
package wallet.paymentmanage

import adapter.SettingsClickListener
import android.content.Context
import android.view.View
import app.util.CompatUtils
import app.util.binding
import app.ui.p_2
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.wallet.user_payment_method.manage.CreditCardManageWalletActivity

internal class CreditCardManageErrorHandler(private val dialog: p_2,
                                            private val activity: CreditCardManageWalletActivity,
                                            private val kind: Int) : (Any?, Any?) -> Unit {

    private fun showError(result: String?, errorMessage: String) {
        // For kinds other than 1, a null first value dismisses the dialog without showing any
        // message.
        when (kind) {
            1 -> {
                dialog.dismiss()
                val buttonText: String = activity.getString(R.string.ACTION_OK)
                CompatUtils.showErrorDialog(activity, errorMessage, null, buttonText)
            }
            else -> {
                dialog.dismiss()
                if (result != null) {
                    val buttonText: String = activity.getString(R.string.ACTION_OK)
                    CompatUtils.showErrorDialog(activity, result, null, buttonText)
                }
            }
        }
    }

    /**
     * The response code is not read.
     */
    private fun showMessage(result: String, responseCode: Int) {
        dialog.dismiss()
        dialog.dismiss()
        val context: Context = activity
        val buttonText: String = context.getString(R.string.ACTION_OK)
        val dialog2 = CompatUtils.showErrorDialog(context, result, null, buttonText)
        // secondaryBtn is nullable, so the listener is attached only when the binding has that
        // button.
        val secondaryBtn: View? = dialog2.binding.secondaryBtn
        if (secondaryBtn != null) {
            secondaryBtn.setOnClickListener(SettingsClickListener(20, context))
        }
    }

    // Kind 0 receives an error and a response code, the others two strings
    override fun invoke(value1: Any?, value2: Any?) {
        when (kind) {
            0 -> {
                showMessage(value1 as String, value2 as Int);
            }
            else -> {
                showError(value1 as String?, value2 as String);
            }
        }
    }
}
