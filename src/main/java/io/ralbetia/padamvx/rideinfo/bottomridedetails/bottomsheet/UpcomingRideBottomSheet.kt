package io.ralbetia.padamvx.rideinfo.bottomridedetails.bottomsheet

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetBehavior

import io.ralbetia.Ralbetia
import io.ralbetia.models.backend.PBooking
import io.ralbetia.models.backend.PCurrentBookingInfo
import io.ralbetia.models.backend.PassengerStatus
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.bookingsearch.mapsearch.initialsearch.bottomhistory.bottomsheet.LocationButtonDelegate
import io.ralbetia.padamvx.rideinfo.bottomridedetails.RideDetailsActionsDelegate
import io.ralbetia.padamvx.rideinfo.bottomridedetails.RideDetailsBottomSheetView
import io.ralbetia.padamvx.rideinfo.pastride.rateform.RideToRateFormDelegate
import io.ralbetia.padamvx.rideinfo.pastride.rateform.RideToRateFormView
import io.ralbetia.padamvx.utils.BottomSheet.BottomSheetContainer
import io.ralbetia.padamvx.utils.views.GeolocationButtonView
import io.ralbetia.utils.Toolbox
import io.ralbetia.utils.setMargins

class UpcomingRideBottomSheet(
    private val context: Context,
    parent: ViewGroup,
    private val booking: PBooking,
    private val rideDetailsListener: RideDetailsActionsDelegate,
    private val locationListener: LocationButtonDelegate) : BottomSheetContainer(context, parent), RideToRateFormDelegate {

    /**
     * Assigned in init through initView. Every public update method relies on this having run.
     */
    private lateinit var mRideDetailsBottomSheetView: RideDetailsBottomSheetView

    /**
     * Stays null until showRideToRateView is called.
     */
    private var mRideToRateView: RideToRateFormView? = null

    init {
        initView()
    }

    // region Interface

    override fun onBottomSheetDragging() {
        // Precondition: context must be an Activity, otherwise this cast throws while dragging.
        super.onBottomSheetDragging()

        // Dismiss keyboard
        Toolbox.hideSoftKeyboard(this.context as Activity)
    }

    override fun onBottomSheetCollapsed() {
        super.onBottomSheetCollapsed()

        // Scroll bottom sheet content to the top
        scrollBottomSheetContentToTop()


        // Collapsing after drop-off ends the ride screen. The status comes from either
        // updateBookingInfo or showRideToRateView.
        if (booking.passengerStatus == PassengerStatus.DROPPED_OFF) {
            // Trigger "onRideDone" callback event
            rideDetailsListener.onRideDone()
        }
    }

    // endregion

    // region Public methods

    fun checkForTutorials() {
        // Check for tutorials
        initTutorials()
    }

    fun updateBookingInfo(bookingInfo: PCurrentBookingInfo) {
        // The booking object is updated in place so that later collapse checks see the latest
        // status.
        booking.passengerStatus = bookingInfo.passengerStatus

        updateBottomSheetBackground(bookingInfo.passengerStatus)

        mRideDetailsBottomSheetView.updateTopInfoView(bookingInfo)
        mRideDetailsBottomSheetView.updateTripMapInfo(bookingInfo.tripMap)
    }

    /**
     * Uses the seats from the passed booking, not the stored one.
     */
    fun updatePassengerSeatsInfo(booking: PBooking) {
        mRideDetailsBottomSheetView.updatePassengerTag(booking.requestedSeats)
    }

    /**
     * Replaces the ride details with the rating form. The status is set to DROPPED_OFF last, so
     * collapsing the sheet afterwards fires onRideDone.
     */
    fun showRideToRateView() {
        // Show entire bottom sheet
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

        // Reset layout
        (innerContentView as ViewGroup).removeAllViews()
        (innerContentView as ViewGroup).setBackground(ContextCompat.getDrawable(context, R.drawable.ralbetia_bottom_sheet))

        // Init rate ride view
        initRideToRateView(context, this, booking)

        // Change booking status to let UI force bottomSheetCollapsed()
        booking.passengerStatus = PassengerStatus.DROPPED_OFF
    }

    // endregion

    // region RideToRateFormDelegate (Implements)

    override fun onRideToRateLaterClicked() {
        // Trigger "onRideDone" callback event
        rideDetailsListener.onRideDone()
    }

    override fun onSendRateSucceed(bookingRated: PBooking) {
        // Trigger "onRideDone" callback event
        rideDetailsListener.onRideDone()
    }

    // endregion

    // region Private methods

    private fun initView() {
        // Add ride details bottom sheet contents
        initBottomSheetContents(context, booking, rideDetailsListener)

        // Init default bottom sheet state
        initDefaultBottomSheetState()

        // Add geolocation button view
        initGeolocationButtonView()
    }

    private fun initGeolocationButtonView() {
        // The instance isn't kept, so it can't be referenced later.
        GeolocationButtonView(
                context,
                outerContentView as ViewGroup,
                locationListener)

        // Reset bottom margin (show button inside screen)
        outerContentView.setMargins(bottom = 0)
    }

    /**
     * The view must exist before its peekView can set the peek height.
     */
    private fun initBottomSheetContents(context: Context, booking: PBooking, listener: RideDetailsActionsDelegate) {
        // Init contents view
        mRideDetailsBottomSheetView = RideDetailsBottomSheetView(
                context,
                innerCustomizableContentView as ViewGroup,
                booking,
                listener)

        // Set peek height based on the peek view height
        setInnerPeekContentView(mRideDetailsBottomSheetView.peekView)
    }

    private fun initDefaultBottomSheetState() {
        // Show extended view
        expandBottomSheet()
    }

    // region Tutorials

    private fun initTutorials() {
        // Tutorials are queued in call order, with the walk time first.
        initPickupWalkTimeTutorial()
        initWaitingPickupTimeTutorial()
    }

    /**
     * The tutorial manager may return null, and then nothing is queued.
     */
    private fun initPickupWalkTimeTutorial() {
        // Explain the walk time to the pickup
        Ralbetia.getTutorialManager().explainRideDetailsPickUpWalkTime(context as Activity,
                mRideDetailsBottomSheetView.view.findViewById(R.id.block_departure_info),
                context.getString(R.string.FLOW_HELPER_TUTO3))?.let { tutorial ->
            Ralbetia.getTutorialManager().addToQueue(tutorial)
        }
    }

    /**
     * Shown only while the ride info is in timer mode.
     */
    private fun initWaitingPickupTimeTutorial() {
        // Check if should explain waiting / on time pickup
        if (mRideDetailsBottomSheetView.rideDateTimeInfoView.isOnTimerMode) {
            // Explain waiting pick up info
            Ralbetia.getTutorialManager().explainWaitingPickUp(context as Activity,
                    mRideDetailsBottomSheetView.view.findViewById(R.id.block_ride_info),
                    context.getString(R.string.FLOW_HELPER_TUTO2))?.let { tutorial ->
                Ralbetia.getTutorialManager().addToQueue(tutorial)
            }
        }
    }

    // endregion

    // region Ride to rate form view

    private fun initRideToRateView(context: Context, listener: RideToRateFormDelegate, bookingToRate: PBooking) {
        // innerContentView was just cleared, so the form is the only content left in the sheet.
        mRideToRateView = RideToRateFormView(
                context,
                listener,
                bookingToRate,
                innerContentView as ViewGroup
        )
    }

    // endregion

    // endregion

    // region Background

    private fun updateBottomSheetBackground(status: PassengerStatus) {
        // Inner content view
        innerContentView.background = when(status) {
            // Only ONBOARD gets the dark background. Every other status, including DROPPED_OFF,
            // gets the default.
            PassengerStatus.ONBOARD -> ContextCompat.getDrawable(context, R.drawable.ralbetia_bottom_sheet_dark)
            else -> ContextCompat.getDrawable(context, R.drawable.ralbetia_bottom_sheet)
        }
    }

    // endregion
}
