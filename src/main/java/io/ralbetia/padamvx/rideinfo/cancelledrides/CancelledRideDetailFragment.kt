/*
 * Shows the cancellation details of a booking passed in through the fragment arguments. If the
 * booking already has a cancellation reason, it is rendered at once by CancellationInfoView.
 * Otherwise the reasons are fetched from the API behind a loading dialog, and a CancellationForm
 * is built with a send button. Sending feedback hands back an updated booking, which goes through
 * the same info path. The two show helpers make the form block and the reason block take turns on
 * screen.
 */
package io.ralbetia.padamvx.rideinfo.cancelledrides

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.ralbetia.Ralbetia
import io.ralbetia.models.backend.PBooking
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonPrimary
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.navigation.nodes.NewInstanceFragment
import io.ralbetia.utils.Toolbox
import io.ralbetia.utils.remove
import io.ralbetia.utils.show

class CancelledRideDetailFragment : NewInstanceFragment() {

    companion object {
        private const val EXTRA_BOOKING_DETAILS = "extra-booking-details"
    }

    /**
     * Assigned only when reasons load while a context exists; the send button reads it, so a click
     * before assignment would throw.
     */
    lateinit var cancellationForm: CancellationForm

    private var mBooking: PBooking? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_cancelled_ride_detail, container, false)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The arguments must hold a HashMap under "extra-hashmap" with a PBooking under
        // EXTRA_BOOKING_DETAILS; a missing or mistyped entry makes these casts throw.
        val data = (arguments?.getSerializable("extra-hashmap")
                as HashMap<String, Any?>)[EXTRA_BOOKING_DETAILS] as PBooking
        mBooking = data
        initView(mBooking!!)
        setHasOptionsMenu(true)

    }

    private fun initView(booking: PBooking) {

        if (booking.hasCancelledReason()) {
            initCancellationInfo(booking)
        } else {
            loadCancellationReasons(booking)
        }

    }

    /**
     * [initCancellationInfo] function will display the cancellation info of the [booking]
     * and show its block.
     *
     * @param [booking] [PBooking] variable used to store all the information about the [PBooking]
     *
     */
    internal fun initCancellationInfo(booking: PBooking) {

        // CancellationInfoView clears its parent before adding itself, so calling this again after
        // a send replaces the block's content rather than stacking a second copy.
        context?.let {
            CancellationInfoView(it, requireView().findViewById(R.id.block_cancellation_reason), booking)
        }

        showCancellationReason()

    }

    private fun initCancellationForm(booking: PBooking, reasons: List<String>) {
        context?.let {
            cancellationForm = CancellationForm(
                it,
                requireView().findViewById(R.id.cancellation_form),
                booking,
                reasons
            )
        }
        manageOnClickSend(booking)
        showCancellationForm()
    }

    /**
     * [manageOnClickSend] function will set the label of the [btn_send] UI button
     * and the action triggered when it is clicked.
     *
     * @param [booking] [PBooking] variable used to store all the information about the [PBooking]
     *
     */
    private fun manageOnClickSend(booking: PBooking) {
        requireView().findViewById<PUIButtonPrimary>(R.id.btn_send).setText(getString(R.string.ACTION_SEND))
        requireView().findViewById<PUIButtonPrimary>(R.id.btn_send).setOnClickListener {
            // The callback receives the booking returned after sending, which switches the screen
            // from the form to the reason block.
            cancellationForm.sendCancellationFeedback(booking) { updatedBooking ->
                initCancellationInfo(updatedBooking)
            }
        }
    }

    private fun loadCancellationReasons(booking: PBooking) {
        val dialog = context?.let {
            Toolbox.showLoadingDialog(it)
        }
        Ralbetia.api.getCancellationReasons({ reasons ->
            dialog?.dismiss()
            // The API answers asynchronously, so the view may already be destroyed; without this
            // check requireView inside the form setup would throw.
            if (view != null) initCancellationForm(booking, reasons)
        }, { message, _ ->
            dialog?.dismiss()
            // On failure the loading dialog is closed and only an error dialog appears; no form is
            // built.
            context?.let {
                Toolbox.showErrorDialog(
                    it, message, negativeButtonText = it.getString(R.string.ACTION_OK)
                )
            }
        })
    }

    private fun showCancellationForm() {
        requireView().findViewById<View>(R.id.block_cancellation_form).show()
        requireView().findViewById<View>(R.id.block_cancellation_reason).remove()
    }

    private fun showCancellationReason(){
        requireView().findViewById<View>(R.id.block_cancellation_reason).show()
        requireView().findViewById<View>(R.id.block_cancellation_form).remove()
    }
}
