/*
 * Error callback for PayRideActivity whose behaviour is fixed by the constructor used. Arguments
 * in the order (activity, dialog) give type 0, and the order (dialog, activity) gives type 1.
 */
package app.callbacks

import app.actions.ContextAction
import app.util.CompatUtils
import app.ui.o_2
import app.ui.p_2
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.payment.payride.PayRideActivity

class PayRideErrorHandler private constructor(
    private val type: Int,
    private val dialog: p_2,
    private val mPayRideActivity: PayRideActivity
) : callbacks.BinaryCallback {

    constructor(dialog: p_2, mPayRideActivity: PayRideActivity) : this(1, dialog, mPayRideActivity)

    constructor(mPayRideActivity: PayRideActivity, dialog: p_2) : this(0, dialog, mPayRideActivity)

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        // Type 0: obj is the message, shown in an error dialog with an OK button and ContextAction
        // 1, and then dialog is dismissed.
        if (type == 0) {
            CompatUtils.showErrorDialog(
                mPayRideActivity,
                obj as String,
                null,
                mPayRideActivity.getString(R.string.ACTION_OK),
                null,
                ContextAction(1, mPayRideActivity)
            )
            dialog.dismiss()
        } else {
            // Type 1: obj is an optional title and obj2 the required message. The dialog is
            // dismissed before the alert is built.
            val title = obj as String?
            val message = obj2 as String
            dialog.dismiss()
            // Plain alert with the error message, an OK button and an optional title
            val builder = o_2(mPayRideActivity)
            builder.j(message)
            builder.m(mPayRideActivity.getString(R.string.generic_ok), null)
            if (title != null) {
                builder.n(title)
            }
            builder.o()
        }
        // Always returns Unit, so callers get no value back.
        return Unit
    }
}
