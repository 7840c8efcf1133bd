package app.booking.comment

import android.app.Dialog
import android.view.View
import android.widget.EditText
import app.model.Trip3
import io.ralbetia.padamvx.R

/**
 * The buttons of the booking comment dialog: kind 0 cancels, kind 1 keeps the typed comment as the
 * booking's comment for the driver; both close the dialog.
 */
class CommentButtonListener(private val commentDialog: CommentDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 1) {
            val text = (commentDialog.view as View).findViewById<EditText>(R.id.edt_comment).text.toString()
            (commentDialog.booking as Trip3).comment = text
        }
        (commentDialog.dialog as Dialog).dismiss()
    }
}
