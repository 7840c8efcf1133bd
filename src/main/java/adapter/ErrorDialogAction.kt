/*
 * Error callback taking a message and a code: it closes the dialog and shows an error dialog with
 * an OK button, and for any mode other than 0 it also refreshes the contact list and notify
 * button.
 */
package adapter

import app.ui.Dialog2
import app.util.CompatUtils
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.userinfo.account.editcontacts.EditUserContactActivity

class ErrorDialogAction(
    private val dialog: Dialog2,
    private val activity: EditUserContactActivity,
    private val mode: Int
) : (String, Int) -> Unit {
    override fun invoke(p1: String, p2: Int) {
        when (mode) {
            // Mode 0 only reports the error, passing the code first to match reportError's
            // parameter order.
            0 -> reportError(p2, p1)
            else -> {
                dialog.dismiss()
                val dismiss = activity.getString(R.string.ACTION_OK)
                CompatUtils.showErrorDialog(activity, p1, null, dismiss)
                EditUserContactActivity.populateContactList(activity)
                EditUserContactActivity.updateNotifyButton(activity)
            }
        }

    }

    fun reportError(code: Int, message: String) {
        dialog.dismiss()
        val dismiss = activity.getString(R.string.ACTION_OK)
        CompatUtils.showErrorDialog(activity, message, null, dismiss)
    }
}
