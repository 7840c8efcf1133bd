package api.response

import android.app.Activity
import app.ui.Dialog2
import io.ralbetia.utils.Toolbox

/**
 * Failure of a screen's request (kind 24: the forgot-password page's reset e-mail): the loading
 * dialog goes and the server's message is shown on the page, as its success is.
 */
class ActivityErrorCallback(private val dialog: Dialog2, private val kind: Int, private val activity: Activity) : (String, Int) -> Unit {
    override fun invoke(message: String, code: Int) {
        dialog.dismiss()
        Toolbox.showToast(activity, message)
    }
}
