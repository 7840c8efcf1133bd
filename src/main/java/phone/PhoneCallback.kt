package phone

import android.app.Activity
import app.ui.Dialog2
import app.util.CompatUtils
import io.ralbetia.padamvx.R

/** A refused request for a phone validation code (message, code): the loading dialog closes and the message shows. */
class PhoneCallback(
    private val dialog: Dialog2,
    private val activity: Activity,
    private val kind: Int
) : (String, Int) -> Unit {
    override fun invoke(error: String, code: Int) {
        dialog.dismiss()
        CompatUtils.showErrorDialog(activity, error, null, activity.getString(R.string.ACTION_OK))
    }
}
