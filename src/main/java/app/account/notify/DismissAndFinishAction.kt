/*
 * Callback that ignores its one argument, closes the given dialog first and then finishes the
 * activity that shows it.
 */
package app.account.notify

import app.ui.Dialog2
import app.model.Contact
import io.ralbetia.padamvx.userinfo.account.editcontacts.editusernotifycontact.EditUserNotifyContactActivity

class DismissAndFinishAction(
    private val dialog: Dialog2,
    private val activity: EditUserNotifyContactActivity,
    private val index: Int,
) : (Any?) -> Unit {
    override fun invoke(contact: Any?) {
        dialog.dismiss()
        activity.finish()
    }
}
