/*
 * Shows failures from the IBAN-adding flow in an error dialog with an OK button, after dismissing
 * the loading dialog. SepaAddSubmitAction creates kind 1 for setting the default method, whose
 * first value is an optional message. It creates kind 2 for the payment data reload, whose values
 * are a message and a response code.
 */
package wallet.paymentadd

import app.util.CompatUtils
import app.ui.p_2
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.wallet.user_payment_method.add.SepaAddWalletActivity

internal class SepaAddResultHandler(private val dialog: p_2,
                                    private val activity: SepaAddWalletActivity,
                                    private val kind: Int) : (Any?, Any?) -> Unit {

    /**
     * A null message only closes the loading dialog and shows nothing.
     */
    internal fun showMessage(result: String?) {
        dialog.dismiss()
        if (result != null) {
            val buttonText: String = activity.getString(R.string.ACTION_OK)
            CompatUtils.showErrorDialog(activity, result, null, buttonText)
        }
    }

    /**
     * The response code is not read.
     */
    internal fun showError(result: String, responseCode: Int) {
        dialog.dismiss()
        val buttonText: String = activity.getString(R.string.ACTION_OK)
        CompatUtils.showErrorDialog(activity, result, null, buttonText)
    }

    // Kind 1 receives two strings, the others an error and a response code
    override fun invoke(value1: Any?, value2: Any?) {
        when (kind) {
            1 -> {
                showMessage(value1 as String?)
            }
            else -> {
                showError(value1 as String, value2 as Int)
            }
        }
    }
}
