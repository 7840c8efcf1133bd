/*
 * Shows failures from the card-adding flow in an error dialog with an OK button, after dismissing
 * the loading dialog it was given. The kind set at construction decides how the two untyped values
 * are cast and which of them is shown. CreditCardAddSubmitAction creates kind 2 for setting the
 * default method and kind 3 for reloading payment data.
 */
package wallet.paymentadd

import app.util.CompatUtils
import app.ui.p_2
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.wallet.user_payment_method.add.CreditCardAddWalletActivity

internal class CreditCardAddResultHandler(private val dialog: p_2,
                                          private val activity: CreditCardAddWalletActivity,
                                          private val kind: Int) : (Any?, Any?) -> Unit {

    private fun showMessage(result: String?, errorMessage: String) {
        // Kind 0 shows the second value. Other kinds show the first value only when it is
        // non-null, but they dismiss the dialog in every case.
        when (kind) {
            0 -> {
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
     * The response code is not read; only the message reaches the dialog.
     */
    private fun showError(result: String, responseCode: Int) {
        dialog.dismiss()
        val buttonText: String = activity.getString(R.string.ACTION_OK)
        CompatUtils.showErrorDialog(activity, result, null, buttonText)
    }

    // Kinds 0 and 2 receive two strings, the others an error and a response code
    override fun invoke(value1: Any?, value2: Any?) {
        when (kind) {
            0, 2 -> {
                showMessage(value1 as String?, value2 as String);
            }
            else -> {
                showError(value1 as String, value2 as Int);
            }
        }
    }
}
