package app.util

import android.app.Activity
import android.content.Context
import android.view.View
import app.ui.p_2
import io.ralbetia.padamvx.R

/** The buttons of an error dialog (error_view): the action button and the close button. */
class ErrorDialogBinding(val actionButton: View?, val secondaryBtn: View?)

/** The buttons of the error dialog that CompatUtils.showErrorDialog built. */
val p_2.binding: ErrorDialogBinding
    get() = ErrorDialogBinding(q.h?.findViewById(R.id.btn_positive), q.h?.findViewById(R.id.btnClose))

/** CompatUtils.showErrorDialog from a context; listener, if any, is the action button's. */
fun Context.showErrorDialog(error: String, buttonText: String?, closeText: String?, listener: View.OnClickListener?): p_2 =
    CompatUtils.showErrorDialog(this, error, buttonText, closeText).also { dialog ->
        listener?.let { dialog.binding.actionButton?.setOnClickListener(it) }
    }

fun Context.showToast(message: String?) = CompatUtils.showToast(this as Activity, message)

fun Context.showLoadingDialog(): p_2 = CompatUtils.showLoadingDialog(this)
