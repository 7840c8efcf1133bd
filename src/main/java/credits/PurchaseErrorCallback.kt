package credits

import android.app.Activity
import app.ui.Dialog2
import app.util.CompatUtils
import callbacks.BinaryCallback
import io.ralbetia.padamvx.R

/** A refused credits purchase in the shop (message, code): the loading dialog closes and the message shows. */
class PurchaseErrorCallback(
    private val dialog: Dialog2,
    private val activity: Activity,
    private val kind: Int
) : BinaryCallback {
    override fun invoke(message: Any?, code: Any?): Any {
        dialog.dismiss()
        CompatUtils.showErrorDialog(activity, message.toString(), null, activity.getString(R.string.ACTION_OK))
        return Unit
    }
}
