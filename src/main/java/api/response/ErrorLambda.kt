package api.response

import androidx.fragment.app.Fragment
import app.ui.Dialog2
import app.util.CompatUtils
import io.ralbetia.padamvx.R

/**
 * A failed request behind a fragment's loading dialog (message, code); kind 21, the account page's
 * profile fetch: the dialog closes and the message shows.
 */
class ErrorLambda(private val dialog: Dialog2, private val kind: Int, private val fragment: Fragment) : (String, Int) -> Unit {
    override fun invoke(message: String, code: Int) {
        dialog.dismiss()
        CompatUtils.showErrorDialog(fragment.requireActivity(), message, null, fragment.getString(R.string.ACTION_OK))
    }
}
