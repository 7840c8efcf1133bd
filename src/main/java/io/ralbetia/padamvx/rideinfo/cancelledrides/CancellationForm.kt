/*
 * Inflates the cancellation-reason form into its parent and fills the spinner with the given
 * reasons. On request, it posts the picked reason and an optional comment for a booking. A loading
 * dialog covers the call. On success, the booking's local feedback is updated to match before the
 * caller's callback runs. On failure, an error dialog shows the server's message.
 */
package io.ralbetia.padamvx.rideinfo.cancelledrides

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView

import io.ralbetia.Ralbetia
import io.ralbetia.models.backend.PBooking
import io.ralbetia.models.backend.PBookingFeedback
import io.ralbetia.padamvx.R
import io.ralbetia.utils.Toolbox

/**
 * The form that tells why a cancelled [booking] was cancelled: one of the territory's [reasons] and a
 * free comment, added to [parent].
 */
class CancellationForm(private val context: Context, parent: ViewGroup, booking: PBooking, reasons: List<String>) {

    /**
     * With attachToRoot true, inflate returns the parent itself, so this view and the lookups
     * below search the whole parent, not just the new form.
     */
    private val view = LayoutInflater.from(context).inflate(R.layout.view_cancellation_reason_form, parent, true)
    private val reasonSpinner: Spinner = view.findViewById(R.id.spinner_cancellation_reason)
    private val commentField: EditText = view.findViewById(R.id.edt_comment)

    init {
        view.findViewById<TextView>(R.id.tv_cancellation_title).text = context.getString(R.string.LABEL_EXPLAIN_WHY)
        reasonSpinner.adapter = ArrayAdapter(context, R.layout.item_spinner_cancellation_reason, reasons)
    }

    /** Sends the chosen reason and comment (comment-cancelled-reservation); [success] gets the booking with its feedback. */
    fun sendCancellationFeedback(booking: PBooking, success: (PBooking) -> Unit) {
        val reason = reasonSpinner.selectedItem as String
        // A blank or whitespace-only comment is sent as null, not as an empty string.
        val comment = commentField.text?.toString()?.takeIf { it.isNotBlank() }
        val dialog = Toolbox.showLoadingDialog(context)
        // Each callback dismisses the loading dialog before doing anything else.
        Ralbetia.api.commentCancelledBooking(booking.id, reason, comment, {
            dialog.dismiss()
            val feedback = booking.userFeedback ?: PBookingFeedback()
            feedback.cancellationReason = reason
            feedback.comment = comment
            booking.userFeedback = feedback
            success(booking)
        }, { message, _ ->
            dialog.dismiss()
            Toolbox.showErrorDialog(context, message, negativeButtonText = context.getString(R.string.ACTION_OK))
        })
    }
}
