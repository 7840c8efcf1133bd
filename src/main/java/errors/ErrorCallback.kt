package errors

import android.app.Activity
import app.ui.Dialog2
import io.ralbetia.padamvx.R
import io.ralbetia.utils.Toolbox

/**
 * A request's failure on a screen that waits behind a loading dialog (kind 23: the notification
 * settings): the dialog closes and the server's message shows with an OK button.
 */
class ErrorCallback(
    private val dialog: Dialog2,
    private val kind: Int,
    private val activity: Activity
) : (String, Int) -> Unit {
    override fun invoke(error: String, code: Int) {
        dialog.dismiss()
        Toolbox.showErrorDialog(activity, error, negativeButtonText = activity.getString(R.string.ACTION_OK))
    }
}
