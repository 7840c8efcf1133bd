/*
 * Error callback for a message and a code: it closes the dialog, then shows the message on the
 * activity in a message dialog with one OK button.
 */
package app.account.notify

import app.ui.Dialog2
import app.util.CompatUtils
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.userinfo.account.editcontacts.editusernotifycontact.EditUserNotifyContactActivity

class ErrorDialogAction(
    private val dialog: Dialog2,
    private val activity: EditUserNotifyContactActivity,
    private val index: Int,
) : (String, Int) -> Unit {
    /**
     * Passes the arguments on in swapped order, because showError takes the code first and the
     * message second.
     */
    override fun invoke(error: String, code: Int) = showError(code, error)

    fun showError(i: Int, error: String) {
        dialog.dismiss()
        CompatUtils.showMessageDialog(
            activity,
            error,
            null,
            activity.getString(R.string.ACTION_OK),
            null
        )
    }
}
