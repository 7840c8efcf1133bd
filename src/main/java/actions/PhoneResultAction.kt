package actions

import android.app.Activity
import app.ui.Dialog2
import io.ralbetia.padamvx.R
import io.ralbetia.utils.Toolbox

/**
 * The answer to validate-phone-number on the phone page, behind its loading dialog: kind 1, the
 * number is validated: the server's message shows and the page closes; kind 2, refused: the
 * server's message shows in an error dialog.
 */
class PhoneResultAction(
    private val dialog: Dialog2,
    private val activity: Activity,
    private val kind: Int
) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        dialog.dismiss()
        if (kind == 1) {
            (second as? String)?.let { Toolbox.showToast(activity, it) }
            activity.finish()
        } else {
            Toolbox.showErrorDialog(activity, first.toString(), negativeButtonText = activity.getString(R.string.ACTION_OK))
        }
    }
}
