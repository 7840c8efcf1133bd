package password

import app.ui.Dialog2
import app.util.CompatUtils
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.userinfo.account.editpassword.EditUserPasswordActivity
import org.json.JSONObject

/**
 * Kind 0: a refused password change (message, code, field errors) on the change-password page: the
 * loading dialog closes, the form shows the errors of its fields and the message shows.
 */
class DialogCallback(
    private val dialog: Dialog2,
    private val kind: Int,
    private val activity: EditUserPasswordActivity
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(message: Any?, code: Any?, errors: Any?) {
        dialog.dismiss()
        activity.mUserEditPasswordForm.setErrors(errors as JSONObject?)
        activity.mUserEditPasswordFormAdapter.notifyDataSetChanged()
        CompatUtils.showMessageDialog(activity, message.toString(), null, activity.getString(R.string.ACTION_OK), null)
    }
}
