package api.response

import android.content.Context
import android.widget.Toast
import app.sheet.motion.ConfigEntry
import app.ui.Dialog2

/**
 * The home search's failure (kind 12): the loading dialog closes and the message shows over the
 * search's screen ([owner]'s context).
 */
class ErrorReporter(val owner: ConfigEntry, val kind: Int, val loadingDialog: Dialog2) : (Any?, Any?) -> Unit {
    override fun invoke(message: Any?, code: Any?) {
        loadingDialog.dismiss()
        Toast.makeText(owner.context as Context, message as String, Toast.LENGTH_LONG).show()
    }
}
