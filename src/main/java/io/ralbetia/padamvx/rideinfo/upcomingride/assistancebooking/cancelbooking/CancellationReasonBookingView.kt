/*
 * Builds the cancel booking popup content: it inflates a layout and fills it with a title, a
 * booking summary and a spinner of cancellation reasons. All setup runs from the constructor, so
 * the view is ready once the object exists and is taken out with getView. Choosing the last reason
 * shows a comment block backed by a CommentView, and any other choice removes that block. The
 * caller reads the choice back through getSelectedReason and getComment.
 */
package io.ralbetia.padamvx.rideinfo.upcomingride.assistancebooking.cancelbooking

import android.app.Activity
import android.graphics.Typeface
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import io.ralbetia.models.backend.PBooking
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.utils.views.CommentView
import io.ralbetia.padamvx.utils.views.bookinginfo.BookingThumbnailView
import io.ralbetia.utils.remove
import io.ralbetia.utils.show

class CancellationReasonBookingView(
        private val context: Activity,
        booking: PBooking,
        private val cancelationReasons: List<String>
) {
    /**
     * The layout is inflated with no parent, so the attributes of its root element are not applied
     * until whoever calls getView attaches it.
     */
    private val view = context.layoutInflater.inflate(R.layout.view_cancel_booking, null)
    /**
     * This stays uninitialized until the last reason is chosen, which is how getComment tells that
     * no comment was ever asked for.
     */
    private lateinit var commentView: CommentView

    fun getContext(): Activity = context

    /**
     * Property initializers and init blocks run in declaration order, so view above already exists
     * when initView looks up its children.
     */
    init {
        initView(booking, cancelationReasons)
    }

    private fun initView(booking: PBooking, cancelationReasons: List<String>) {
        initTitle()
        initDescription()
        initBookingTitle()
        initBookingInfo(booking)
        initCancelReasonTitle()
        initReasons(cancelationReasons)
    }

    private fun initTitle() {
        view.findViewById<TextView>(R.id.tv_cancel_ride_title).text =
                context.getString(R.string.PAGE_TITLE_CANCELLATION_BOOKING_POPUP)
        view.findViewById<TextView>(R.id.tv_cancel_ride_title).setTextColor(
                ContextCompat.getColor(
                        view.context,
                        R.color.colorText
                )
        )
        view.findViewById<TextView>(R.id.tv_cancel_ride_title).typeface = Typeface.DEFAULT_BOLD
        view.findViewById<TextView>(R.id.tv_cancel_ride_title).setTextSize(18F)
    }

    private fun initDescription() {
    }

    private fun initBookingTitle() {
        view.findViewById<TextView>(R.id.tv_booking_title)
                .setTextColor(
                        ContextCompat.getColor(
                                view.context,
                                R.color.colorText
                        )
                )
        view.findViewById<TextView>(R.id.tv_booking_title)
                .typeface = Typeface.DEFAULT_BOLD
    }

    private fun initCancelReasonTitle() {
        view.findViewById<TextView>(R.id.tv_cancel_reason_title).text =
                context.getText(R.string.LABEL_EXPLAIN_WHY)
        view.findViewById<TextView>(R.id.tv_cancel_reason_title).setTextColor(
                ContextCompat.getColor(
                        view.context,
                        R.color.colorText
                )
        )
        view.findViewById<TextView>(R.id.tv_cancel_reason_title).typeface = Typeface.DEFAULT_BOLD
    }

    private fun initBookingInfo(booking: PBooking) {
        // The created object is not kept, so whatever it does to block_booking_info happens inside
        // its constructor.
        BookingThumbnailView(
                view.context,
                view.findViewById<ConstraintLayout>(R.id.block_booking_info),
                booking
        )
    }

    private fun initReasons(cancelationReasons: List<String>) {
        // The spinner items are the list in the same order, so a spinner position is also an index
        // into cancelationReasons, which onItemSelected and getSelectedReason rely on.
        val adapter = ArrayAdapter(view.context, R.layout.ralbetia_spinner_text, cancelationReasons)
        view.findViewById<Spinner>(R.id.spinner_cancelation_reasons).adapter = adapter
        manageOnReasonSelected()
    }

    private fun initCommentSection() {
        commentView = CommentView(
                view.context,
                view.findViewById<ConstraintLayout>(R.id.block_comment)
        );
    }

    private fun manageOnReasonSelected() {
        view.findViewById<Spinner>(R.id.spinner_cancelation_reasons)
                .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
            ) {
                // The last reason stands for "other" and asks for a free comment
                if (cancelationReasons[position] == cancelationReasons.last()) {
                    showCommentSection()
                } else {
                    hideCommentSection()
                }
            }
        }
    }

    private fun hideCommentSection() {
        // commentView is left set, so getComment still reads from it after the block is hidden.
        view.findViewById<ConstraintLayout>(R.id.block_comment).remove()
    }

    private fun showCommentSection() {
        // A new CommentView is created on every selection of the last reason, replacing the
        // previous reference over the same block.
        initCommentSection()
        if (this::commentView.isInitialized) {
            view.findViewById<ConstraintLayout>(R.id.block_comment).show()
        }
    }

    fun getSelectedReason(): String {
        // The selected position indexes the reasons list directly; with no selection the position
        // is -1 and this lookup throws.
        return cancelationReasons[view.findViewById<Spinner>(R.id.spinner_cancelation_reasons).selectedItemPosition]
    }

    fun getComment(): String? {
        // This returns null until the last reason has been selected at least once.
        return if (this::commentView.isInitialized) {
            commentView.getComment()
        } else null
    }
    fun getView(): View{
        return view
    }

}
