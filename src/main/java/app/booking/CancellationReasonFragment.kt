/*
 * Shows why a booking was cancelled, taking the booking from the fragment arguments. A driver
 * cancellation gets the no-show block. A booking whose feedback already holds a reason shows that
 * reason. Otherwise the reasons are fetched behind a loading dialog and a form is built. Saving
 * the form ends in showCancellationReason, which shows the reason block and hides the form block,
 * both inside the one fragment view.
 */
package app.booking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import di.providers.Analytics
import app.passview.PassCardView
import app.screens.BaseFragment
import app.ui.Dialog2
import app.ui.holder.ScreenHolder
import app.util.CompatUtils
import io.ralbetia.Ralbetia
import io.ralbetia.padamvx.rideinfo.cancelledrides.CancellationForm
import app.views.applyTitleStyle
import app.views.beGone
import app.views.beVisible
import io.ralbetia.models.backend.PBooking
import io.ralbetia.models.backend.BookingStatus as TripStatus
import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextviewSimple
import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextviewSimplePrimary
import io.ralbetia.padamvx.R
import java.util.HashMap

class CancellationReasonFragment : BaseFragment()
{
    /** The reasons form that the fetched reasons fill (DispatchingLambda 13). */
    var cancellationForm: ScreenHolder? = null

    fun findView(id: Int): View? = view?.findViewById(id)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?
    {
        val view = inflater.inflate(R.layout.screen_cancellation_reason, container, false)
        return view
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // The arguments must hold a HashMap under extra-hashmap with a PBooking under
        // extra-booking-details; if either is missing, these casts throw when the view is created.
        val extra = (arguments?.getSerializable("extra-hashmap") as HashMap<String, Any>)
        val bookingDetails = extra["extra-booking-details"] as PBooking
        if (bookingDetails.status == TripStatus.CANCELED_BY_DRIVER)
        {
            context?.let {
                val cancellationLayout = requireView().findViewById<ConstraintLayout>(R.id.block_cancellation_by_driver)
                PassCardView(
                    it,
                    cancellationLayout,
                    it.getString(R.string.LABEL_NO_SHOW),
                    it.getString(R.string.TEXT_MOTIVE_NO_SHOW),
                    1
                )
            }
            val layout = requireView().findViewById<ConstraintLayout>(R.id.block_cancellation_by_driver)
            layout.beVisible()
        }
        else
        {
            val feedback = bookingDetails.userFeedback
            // A reason equal to the empty string counts as no reason, so the form is fetched
            // instead.
            if (feedback != null && feedback.cancellationReason != "")
            {
                showCancellationReason(bookingDetails)
            }
            else
            {
                // The dialog is null when no context is attached, which is why both callbacks
                // dismiss it with a safe call.
                val progressDialog: Dialog2? = context?.let { CompatUtils.showLoadingDialog(it) }
                Ralbetia.api.getCancellationReasons(
                    { reasons ->
                        progressDialog?.dismiss()
                        // The reasons can arrive after the view is destroyed; showCancellationForm
                        // calls requireView, which would throw then, so the form is only built
                        // while a view exists.
                        if (this.view != null)
                        {
                            showCancellationForm(bookingDetails, reasons)
                        }
                    },
                    { errorMsg, errorCode ->
                        progressDialog?.dismiss()
                        // A failed fetch builds no form; it only toasts the message when a context
                        // is attached.
                        context?.let { Toast.makeText(it, errorMsg.toString(), Toast.LENGTH_LONG).show() }
                    }
                )
            }
        }
        setHasOptionsMenu(true)
    }

    /**
     * Requires bookingDetails.userFeedback to be non-null, or the !! below throws; onViewCreated
     * checks this before calling.
     */
    fun showCancellationReason(bookingDetails: PBooking)
    {
        context?.let { context ->
            val containerLayout = requireView().findViewById<ConstraintLayout>(R.id.block_cancellation_reason)
            // Inflated unattached, then the block is cleared before adding it, so a second call
            // replaces the earlier content instead of stacking a copy.
            val inflatedView = LayoutInflater.from(context).inflate(R.layout.layout_action_inside2, containerLayout, false)
            containerLayout.removeAllViews()
            containerLayout.addView(inflatedView)
            (inflatedView.findViewById<TextView>(R.id.tv_cancelation_title)).text = context.getString(R.string.cancellation_reason_title)
            (inflatedView.findViewById<TextView>(R.id.tv_cancelation_title)).applyTitleStyle()
            val tripFeedback = bookingDetails.userFeedback!!
            val cancellationReason = tripFeedback.cancellationReason
            val tvCancellationReason = inflatedView.findViewById<PUITextviewSimplePrimary>(R.id.tv_cancelation_reason)
            tvCancellationReason.beVisible()
            (inflatedView.findViewById<PUITextviewSimplePrimary>(R.id.tv_cancelation_reason)).setText(cancellationReason)
            // The comment view is shown only for a non-empty comment; otherwise it stays as the
            // inflated layout leaves it.
            if (!tripFeedback.comment.isNullOrEmpty())
            {
                val tvOtherReason = tripFeedback.comment
                val tvOtherReasonDesc = inflatedView.findViewById<PUITextviewSimple>(R.id.tv_cancelation_comment)
                tvOtherReasonDesc.beVisible()
                (inflatedView.findViewById<PUITextviewSimple>(R.id.tv_cancelation_comment)).setText(tvOtherReason)
            }
        }
        // Runs even when no context was attached: the reason block is shown and the form block
        // hidden, which is how saving the form swaps one for the other.
        val cancellationContent = requireView().findViewById<ConstraintLayout>(R.id.block_cancellation_reason)
        cancellationContent.beVisible()
        val layoutErrorView = requireView().findViewById<ConstraintLayout>(R.id.block_cancellation_form)
        layoutErrorView.beGone()
    }

    /**
     * A booking cancelled without a reason: the form to give one of the territory's [reasons] and a
     * comment; saving sends it (comment-cancelled-reservation) and shows the reason given.
     */
    fun showCancellationForm(bookingDetails: PBooking, reasons: List<String>)
    {
        val formLayout = requireView().findViewById<ConstraintLayout>(R.id.block_cancellation_form)
        // Cleared first so that the new form does not sit beside views from an earlier call.
        formLayout.removeAllViews()
        val form = CancellationForm(requireContext(), formLayout, bookingDetails, reasons)
        formLayout.beVisible()
        // Each call replaces the earlier listeners; on save, the booking handed back goes to
        // showCancellationReason, which needs its userFeedback set.
        requireView().findViewById<View>(R.id.btn_save).setOnClickListener {
            form.sendCancellationFeedback(bookingDetails) { showCancellationReason(it) }
        }
        requireView().findViewById<View>(R.id.btn_cancel).setOnClickListener {
            requireActivity().onBackPressed()
        }
    }
}
