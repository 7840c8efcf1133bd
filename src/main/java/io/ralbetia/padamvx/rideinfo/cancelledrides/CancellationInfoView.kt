package io.ralbetia.padamvx.rideinfo.cancelledrides

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.ralbetia.models.backend.PBooking
import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextviewSimple
import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextviewSimplePrimary
import io.ralbetia.padamvx.R
import io.ralbetia.utils.setBoldText
import io.ralbetia.utils.show

/**
* [CancellationInfoView] class has been initialized in order to display properly the cancellation reason of
* a [PBooking] provided by the Constructor[booking]
*/
class CancellationInfoView(private val context: Context, parent: ViewGroup, booking: PBooking) {

    /**
     * Inflated without attaching so that init can clear the parent before adding it.
     */
    private val view: View = LayoutInflater.from(context)
        .inflate(R.layout.view_cancellation_info, parent, false)

    /**
     * Removing the parent's children first means a second construction, such as after feedback is
     * sent, replaces the earlier info view instead of adding another.
     */
    init {
        parent.removeAllViews()
        parent.addView(view)
        initView(booking)
    }

    /**
     * The [initView] of [CancellationInfoView] function will be in charge of setting the title, the
     * cancellation reason and, when it is not empty, the comment of the user feedback.
     *
     * @param [booking]  [PBooking] that include and store all the information usefull for the user
     * like [booking.userFeedback]
     */
    private fun initView(booking: PBooking) {
        initTitle()
        // booking.userFeedback must be non-null here; otherwise the non-null assertion throws
        // before any text is set.
        initReason(booking.userFeedback!!.cancellationReason)
        // An empty comment leaves the comment view with its visibility from the layout, because
        // show is called only in initComment.
        if (!booking.userFeedback!!.comment.isNullOrEmpty()) {
            initComment(booking.userFeedback!!.comment!!)
        }
    }

    /**
     * The [initTitle] of [CancellationInfoView] function will be in charge of setting the title that is
     * going to be the [R.string.LABEL_EXPLAIN_WHY] title displayed in the cancellation info view, in bold.
     *
     */
    private fun initTitle() {
        view.findViewById<TextView>(R.id.tv_cancelation_title).text =
            context.getString(R.string.LABEL_EXPLAIN_WHY)
        view.findViewById<TextView>(R.id.tv_cancelation_title).setBoldText()
    }

    /**
     * The [initReason] of [CancellationInfoView] function will be in charge of setting the text value
     * of [PUITextviewSimplePrimary] view which is set to contained cancellation reason, as well as showing
     * the [tv_cancelation_reason] view.
     *
     * @param [reason]  [PBooking.userFeedback.cancellationReason] string value of the cancellation reason in
     * the [userFeedback] data.
     *
     */
    private fun initReason(reason: String) {
        view.findViewById<View>(R.id.tv_cancelation_reason).show()
        view.findViewById<PUITextviewSimplePrimary>(R.id.tv_cancelation_reason).text = reason
    }

    /**
     * The [initComment] of [CancellationInfoView] function will be in charge of setting the user value
     * of [PUITextviewSimple] view which is set to contained cancellation comment, as well as showing
     * the [tv_cancelation_comment] view.
     *
     * @param [comment]  [PBooking.userFeedback.comment] string value of the [comment] in
     * the [userFeedback] data.
     *
     */
    private fun initComment(comment: String) {
        view.findViewById<View>(R.id.tv_cancelation_comment).show()
        view.findViewById<PUITextviewSimple>(R.id.tv_cancelation_comment).text = comment
    }

}
