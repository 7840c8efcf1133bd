/*
 * Builds and fills the ride-details bottom sheet for a single booking. The constructor inflates
 * the layout, makes it the only child of the given parent, and runs initView, which fills the
 * fixed blocks from the booking: tags, walking legs, pickup, dropoff and bus duration. It also
 * hides the intermediate stops block and the call-driver button. The host then pushes live data
 * through updateTopInfoView, updateTripMapInfo and updatePassengerTag, and every tap is forwarded
 * to the RideDetailsActionsDelegate. updateTopInfoView must run with an INITIAL or ONBOARD status
 * before rideDateTimeInfoView is read, because only that path assigns the lateinit date-time and
 * driver views.
 */
package io.ralbetia.padamvx.rideinfo.bottomridedetails

import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.ralbetia.managers.parameters.ParametersManager
import io.ralbetia.models.backend.PBooking
import io.ralbetia.models.backend.PBusProfile
import io.ralbetia.models.backend.PCurrentBookingInfo
import io.ralbetia.models.backend.PNode
import io.ralbetia.models.backend.PassengerStatus
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonIconOnMap
import io.ralbetia.ralbetia_android_design_system_module.puibutton.PUIButtonSecondarySmall
import io.ralbetia.ralbetia_android_design_system_module.puibutton.PUIButtonTextSmall
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.rideinfo.bottomridedetails.views.BookingInfoTagView
import io.ralbetia.padamvx.rideinfo.bottomridedetails.views.RideDriverInfoView
import io.ralbetia.padamvx.rideinfo.bottomridedetails.views.RideWaitingDateTimeInfoView
import io.ralbetia.padamvx.utils.draws.DashedLineView
import io.ralbetia.utils.DateFormatter
import io.ralbetia.utils.Toolbox
import io.ralbetia.utils.hide
import io.ralbetia.utils.isNotNullOrEmpty
import io.ralbetia.utils.remove
import io.ralbetia.utils.setBoldText
import io.ralbetia.utils.setMargins
import io.ralbetia.utils.show
import io.ralbetia.utils.stringTag

import java.text.DateFormat
import java.util.Date

/**
 * Owns one inflated layout and looks up every child by id each time it is needed, so no child
 * references are cached apart from the three sub-view wrappers and the stops adapter.
 */
class RideDetailsBottomSheetView(private val context: Context, parent: ViewGroup, private val booking: PBooking, private val listener: RideDetailsActionsDelegate) {
  /**
   * Inflated with attachToRoot false and attached by hand in init, after the parent has been
   * emptied.
   */
  private val mView: View = LayoutInflater.from(context).inflate(R.layout.bottom_upcoming_ride_details, parent, false)

  /**
   * Assigned only by setBookingDateTimeInfoView, which runs only from setTopInfoView for INITIAL
   * or ONBOARD; reading it earlier throws UninitializedPropertyAccessException.
   */
  private lateinit var mRideWaitingDateTimeInfoView: RideWaitingDateTimeInfoView
  /**
   * Same rule as the date-time view: it is assigned only by setTopInfoView for INITIAL or ONBOARD,
   * and updateDriverInfo depends on that.
   */
  private lateinit var mRideDriverInfoView: RideDriverInfoView
  /**
   * Always assigned during init by initBookingTags, so updatePassengerTag can use it at any time
   * after construction.
   */
  private lateinit var mBookingInfoTagView: BookingInfoTagView
  /**
   * Stays null until the user first expands the stops list; initBlockIntermediateStops uses that
   * null to choose between first setup and refresh.
   */
  private var mRideIntermediateStopsAdapter: RideIntermediateStopAdapter? = null
  val peekView: View = mView.findViewById<LinearLayout>(R.id.block_peek_content)

  init {
    // Clearing the parent first means a new sheet built on the same parent replaces the previous
    // one instead of stacking beside it.
    parent.removeAllViews()
    parent.addView(mView)

    // Runs after attaching, so every findViewById below searches a layout that is already in the
    // parent.
    initView()
  }

  /**
   * Intermediate stops and the call button start hidden because their data comes later, through
   * updateTripMapInfo and updateTopInfoView.
   */
  private fun initView() {
    initBookingTags()

    initBlockWalkingDepartureInfo()
    initBlockPickupInfo()

    initBlockDropoffInfo()
    initBlockBusDurationTime()
    initBlockWalkingArrivalInfo()
    hideBlockIntermediateStops()
    hideCallDriverButton()
  }

  /**
   * Both handled statuses build fresh date-time and driver wrappers on every call; any other
   * status builds nothing, so the lateinit fields stay unset if no INITIAL or ONBOARD update has
   * arrived yet.
   */
  private fun setTopInfoView(bookingInfo: PCurrentBookingInfo) {
    when (bookingInfo.passengerStatus) {
      PassengerStatus.INITIAL -> {
        setBookingDateTimeInfoView()
        setBookingDriverInfoView()

      }
      PassengerStatus.ONBOARD -> {
        setBookingDateTimeInfoView()
        setBookingDriverInfoView()
      }
      else -> {

      }
    }
  }


  private fun setBookingDriverInfoView() {
    // Creates a new wrapper bound to block_driver_text_info each time it is called, replacing the
    // earlier instance.
    mRideDriverInfoView = RideDriverInfoView(context, mView.findViewById(R.id.block_driver_text_info) as ViewGroup)
  }

  /**
   * The button is shown only when three conditions hold together: driverInfo is non-null,
   * ParametersManager enables calling, and the phone number is not null or empty. Every other case
   * removes it.
   */
  private fun initCallDriverButtonIfNeeded(driverInfo: PBusProfile.PDriverInfo?) {
    if (driverInfo != null) {
      if (ParametersManager.isCallDriverEnabled() && isNotNullOrEmpty(driverInfo.phoneNumber)) {
        showCallDriverButton(driverInfo.phoneNumber)
      } else {
        hideCallDriverButton()
      }
    } else {
      hideCallDriverButton()
    }
  }

  private fun showCallDriverButton(phoneNumber: String) {
    show(mView.findViewById<PUIButtonIconOnMap>(R.id.btn_call_driver))
    manageOnClickCallDriverButton(phoneNumber)
  }

  /**
   * The lambda captures the phone number passed at this call, so a later call replaces the
   * listener with the newer number.
   */
  private fun manageOnClickCallDriverButton(phoneNumber: String) {
    mView.findViewById<PUIButtonIconOnMap>(R.id.btn_call_driver).setOnClickListener {
      listener.onClickCallDriver(phoneNumber, stringTag(it))
    }
  }

  /**
   * Besides removing the button, it zeroes the right and bottom margins of the driver text block
   * so that block no longer keeps margins around the missing button.
   */
  private fun hideCallDriverButton() {
    remove(mView.findViewById<PUIButtonIconOnMap>(R.id.btn_call_driver))
    val blockDriverTextInfo = mView.findViewById<ConstraintLayout>(R.id.block_driver_text_info)
    setMargins(blockDriverTextInfo, right = 0, bottom = 0)
  }

  private fun setBookingDateTimeInfoView() {
    mRideWaitingDateTimeInfoView = RideWaitingDateTimeInfoView(context, mView.findViewById(R.id.block_ride_info) as ViewGroup)
  }

  private fun initBookingTags() {
    mBookingInfoTagView = BookingInfoTagView(context, mView.findViewById(R.id.block_booking_tags) as ViewGroup, booking)
  }

  /**
   * The walking-to-pickup leg appears only for a strictly positive waiting time. For example, 0 or
   * a negative value takes the hide path, which also zeroes the pickup block's right margin.
   */
  private fun initBlockWalkingDepartureInfo() {
    if (booking.pickupWaitingTime > 0) {
      showBlockWalkingDepartureInfo()
      initWalkingDepartureIcon()
      initWalkingDepartureTime()
      initDepartureAddress()
      manageOnClickDeparture()
    } else {
      hideBlockWalkingDepartureInfo()
    }
  }

  /**
   * Mirrors the departure rule using dropoffWaitingTime: a value above 0 shows the arrival walk,
   * anything else removes it.
   */
  private fun initBlockWalkingArrivalInfo() {
    if (booking.dropoffWaitingTime > 0) {
      showBlockWalkingArrivalInfo()
      initWalkingArrivalIcon()
      initWalkingArrivalTime()
      initArrivalAddress()
      manageOnClickArrival()
    } else {
      hideBlockWalkingArrivalInfo()
    }
  }

  /**
   * Unlike the walking legs, the pickup block is always filled because every booking has a pickup
   * node.
   */
  private fun initBlockPickupInfo() {
    initNodePickupIcon()
    initNodePickupText()
    initNodePickupDate()
    manageOnClickPickup()
    initGoToPickupButton()
  }

  private fun initBlockDropoffInfo() {
    initNodeDropoffIcon()
    initNodeDropoffText()
    initNodeDropoffDate()
    manageOnClickDropoff()
  }

  /**
   * The busDuration value fills the format placeholder of LABEL_MINUTES, and tapping the label
   * reports the whole booking through onClickTripDuration.
   */
  private fun initBlockBusDurationTime() {
    val busDuration = booking.busDuration
    val tvDuration = mView.findViewById<TextView>(R.id.tv_bus_ride_duration)
    tvDuration.text = String.format(context.getString(R.string.LABEL_MINUTES), busDuration)
    val tvDurationBold = mView.findViewById<TextView>(R.id.tv_bus_ride_duration)
    setBoldText(tvDurationBold)
    manageOnClickTripDuration()
  }

  /**
   * The adapter exists only after a first expansion. Until then, each call sets up the collapsed
   * block again, installing a new click listener with the newer list and a toggle state reset to
   * closed.
   */
  private fun initBlockIntermediateStops(intermediateStops: ArrayList<PNode>) {
    if (mRideIntermediateStopsAdapter != null) {
      updateIntermediateStopsInfo(intermediateStops)
    } else {
      setInitialIntermediateStopsView(intermediateStops)
    }
  }

  /**
   * Sets the collapsed start state: block visible, title set to the see action, list removed, and
   * a toggle listener attached.
   */
  private fun setInitialIntermediateStopsView(intermediateStops: ArrayList<PNode>) {
    showBlockIntermediateStops()
    setShowIntermediateStopsTitle()
    hideIntermediateStops()
    manageOnClickIntermediateStops(intermediateStops)
  }

  private fun initWalkingDepartureIcon() {
    val dotDeparture = mView.findViewById<AppCompatImageView>(R.id.imageView_dot_departure)
    dotDeparture.setImageDrawable(ContextCompat.getDrawable(mView.context, R.drawable.ralbetia_ic_walk_departure))

  }

  private fun initWalkingArrivalIcon() {
    val dotArrival = mView.findViewById<AppCompatImageView>(R.id.imageView_dot_arrival)
    dotArrival.setImageDrawable(ContextCompat.getDrawable(mView.context, R.drawable.ralbetia_ic_walk_arrival))
  }

  private fun initWalkingDepartureTime() {
    val depatureWaitingTime = booking.pickupWaitingTime
    val tvTripDurationDeparture = mView.findViewById<TextView>(R.id.tv_walking_time_departure)
    tvTripDurationDeparture.text = String.format(context.getString(R.string.LABEL_MINUTES), depatureWaitingTime)
    setTimeTextStyle(mView.findViewById(R.id.tv_walking_time_departure))
  }

  private fun initWalkingArrivalTime() {
    val arrivalWaitingTime = booking.dropoffWaitingTime
    val tvTripDurationArrival = mView.findViewById<TextView>(R.id.tv_walking_time_arrival)
    tvTripDurationArrival.text = String.format(context.getString(R.string.LABEL_MINUTES), arrivalWaitingTime)
    setTimeTextStyle(mView.findViewById(R.id.tv_walking_time_arrival))
  }

  private fun initDepartureAddress() {
    val tvDepartureAddress = mView.findViewById<TextView>(R.id.tv_address_departure)
    tvDepartureAddress.text = booking.departurePosition.address
  }

  private fun initArrivalAddress() {
    val tvArrivalAdress = mView.findViewById<TextView>(R.id.tv_address_arrival)
    tvArrivalAdress.text = booking.destinationPosition.address
  }

  private fun initNodePickupIcon() {
    val imageViewDotPickup = mView.findViewById<AppCompatImageView>(R.id.imageView_node_pickup)
    imageViewDotPickup.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ralbetia_ic_node_pickup))
  }

  private fun initNodeDropoffIcon() {
    val dotDropff = mView.findViewById<AppCompatImageView>(R.id.imageView_node_dropoff)
    dotDropff.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ralbetia_ic_node_dropoff))
  }

  private fun initNodePickupText() {
    val tvNodePickupName = mView.findViewById<TextView>(R.id.tv_node_pickup)
    tvNodePickupName.text = booking.pickupNode.name
  }

  private fun initNodeDropoffText() {
    val tvNodePickupName = mView.findViewById<TextView>(R.id.tv_node_dropoff)
    tvNodePickupName.text = booking.dropoffNode.name
  }

  /**
   * Goes through updateBookingPickupTime so the first render and later live updates use the same
   * SHORT time format.
   */
  private fun initNodePickupDate() {
    updateBookingPickupTime(booking.pickupTime)
    setTimeTextStyle(mView.findViewById(R.id.tv_date_time_pickup))
  }

  private fun initNodeDropoffDate() {
    val tvNodePickupName = mView.findViewById<TextView>(R.id.tv_date_time_dropoff)
    // Formats only the time part in the locale's SHORT style, matching the pickup time format.
    tvNodePickupName.text = DateFormatter.formatTime(booking.dropoffTime, DateFormat.SHORT)
    setTimeTextStyle(mView.findViewById(R.id.tv_date_time_dropoff))
  }

  private fun initGoToPickupButton() {
    initGoToPickupButtonText()
    initGoToPickupButtonIcon()
    manageOnClickGoToPickup()
  }

  private fun initGoToPickupButtonText() {
    val btnPickup = mView.findViewById<PUIButtonSecondarySmall>(R.id.btn_go_to_pickup)
    btnPickup.text = context.getString(R.string.ACTION_GO_TO_STOP)
  }

  private fun initGoToPickupButtonIcon() {
    val icon = Toolbox.tint(context, R.drawable.ic_arrow_go, R.color.colorPrimary)
    mView.findViewById<PUIButtonSecondarySmall>(R.id.btn_go_to_pickup)
      .setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
    // compoundDrawablePadding is in pixels, so 10 is not scaled for screen density.
    mView.findViewById<PUIButtonSecondarySmall>(R.id.btn_go_to_pickup).compoundDrawablePadding = 10
  }

  private fun manageOnClickGoToPickup() {
    mView.findViewById<PUIButtonSecondarySmall>(R.id.btn_go_to_pickup).setOnClickListener {
      listener.onClickGoToPickup(booking.pickupNode, stringTag(it))
    }
  }

  /**
   * Intermediate stops are shown only through showBlockIntermediateStops, which
   * setInitialIntermediateStopsView calls.
   */
  private fun hideBlockIntermediateStops() {
    hide(mView.findViewById(R.id.block_intermediate_stops))
  }

  private fun showBlockIntermediateStops() {
    show(mView.findViewById(R.id.block_intermediate_stops))
  }

  private fun setShowIntermediateStopsTitle() {
    mView.findViewById<PUIButtonTextSmall>(R.id.btn_intermediate_stops_title)
      .text = context.getString(R.string.ACTION_SEE_STOP)
  }

  private fun setHideIntermediateStopsTitle() {
    mView.findViewById<PUIButtonTextSmall>(R.id.btn_intermediate_stops_title)
      .text = context.getString(R.string.ACTION_HIDE_STOP)
  }

  /**
   * A safe call, so it does nothing if no adapter has been built yet; initBlockIntermediateStops
   * only calls it once one exists.
   */
  private fun updateIntermediateStopsInfo(intermediateStops: ArrayList<PNode>) {
    mRideIntermediateStopsAdapter?.refreshData(intermediateStops)
  }

  /**
   * The same tinted drawable is set on the button and animated, so the animator changes exactly
   * the arrow the user sees.
   */
  private fun manageOnClickIntermediateStops(intermediateStops: ArrayList<PNode>) {
    val arrowDown = Toolbox.tint(context, R.drawable.ic_rotated_arrow, R.color.colorPrimary)
    mView.findViewById<PUIButtonTextSmall>(R.id.btn_intermediate_stops_title)
      .setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDown, null)
    mView.findViewById<PUIButtonTextSmall>(R.id.btn_intermediate_stops_title).compoundDrawablePadding = 10

    // Animating the drawable level turns the arrow when the list opens or closes
    val rotationAnimator = ObjectAnimator.ofInt(arrowDown, "level",
      0, 10000).setDuration(100)

    // Captured by the click lambda and flipped on each tap; it starts false to match the collapsed
    // state set just before.
    var isShowableView = false
    mView.findViewById<PUIButtonTextSmall>(R.id.btn_intermediate_stops_title).setOnClickListener {
      isShowableView = !isShowableView

      // Expanding plays the level animation forward, and collapsing plays it in reverse from where
      // it stands.
      if (isShowableView) {
        showIntermediateStops(intermediateStops)
        rotationAnimator.start()
      } else {
        hideIntermediateStops()
        rotationAnimator.reverse()
      }
    }
  }

  private fun showIntermediateStops(intermediateStops: ArrayList<PNode>) {
    show(mView.findViewById(R.id.recyclerView_intermediate_stops))
    setHideIntermediateStopsTitle()
    // Builds a new adapter on every expansion from the list captured when the listener was set up,
    // so refreshData afterwards goes to the latest adapter only.
    initIntermediateStopsView(intermediateStops)

  }

  private fun hideIntermediateStops() {
    remove(mView.findViewById(R.id.recyclerView_intermediate_stops))
    setShowIntermediateStopsTitle()
  }

  private fun initIntermediateStopsView(intermediateStops: ArrayList<PNode>) {
    mRideIntermediateStopsAdapter = RideIntermediateStopAdapter(context, intermediateStops)
    // The double-bang asserts that the layout contains this RecyclerView and throws a
    // NullPointerException if it does not.
    mView.findViewById<RecyclerView>(R.id.recyclerView_intermediate_stops)!!.layoutManager = LinearLayoutManager(context)
    mView.findViewById<RecyclerView>(R.id.recyclerView_intermediate_stops)!!.adapter = mRideIntermediateStopsAdapter
  }

  /**
   * Shared by the walking times and the node times so all time labels look the same; the Kotlin
   * textSize setter interprets 16f as sp.
   */
  private fun setTimeTextStyle(timeTextView: TextView) {
    timeTextView.setTextColor(ContextCompat.getColor(context, R.color.ralbetiaColor2Black))
    setBoldText(timeTextView)
    timeTextView.textSize =  16f
  }

  private fun showBlockWalkingDepartureInfo() {
    show(mView.findViewById(R.id.block_departure_info))
    show(mView.findViewById<AppCompatImageView>(R.id.imageView_dot_departure))
    show(mView.findViewById<TextView>(R.id.tv_walking_time_departure))
    show(mView.findViewById<TextView>(R.id.tv_address_departure))
    show(mView.findViewById<DashedLineView>(R.id.dashedLine_to_pickup))
    show(mView.findViewById<DashedLineView>(R.id.dashedLine_to_departure))
  }

  private fun showBlockWalkingArrivalInfo() {
    show(mView.findViewById(R.id.block_arrival_info))
    show(mView.findViewById<AppCompatImageView>(R.id.imageView_dot_arrival))
    show(mView.findViewById<TextView>(R.id.tv_walking_time_arrival))
    show(mView.findViewById<TextView>(R.id.tv_address_arrival))
    show(mView.findViewById<DashedLineView>(R.id.dashedLine_arrival))
  }

  /**
   * Removes every view that the show path revealed, plus both dashed connectors, and zeroes the
   * pickup block's right margin.
   */
  private fun hideBlockWalkingDepartureInfo() {
    remove(mView.findViewById(R.id.block_departure_info))
    remove(mView.findViewById<AppCompatImageView>(R.id.imageView_dot_departure))
    remove(mView.findViewById<TextView>(R.id.tv_walking_time_departure))
    remove(mView.findViewById<TextView>(R.id.tv_address_departure))
    remove(mView.findViewById<DashedLineView>(R.id.dashedLine_to_pickup))
    remove(mView.findViewById<DashedLineView>(R.id.dashedLine_to_departure))
    val blockPickup = mView.findViewById<ConstraintLayout>(R.id.block_pickup_node)
    setMargins(blockPickup, right = 0)
  }

  /**
   * Has one dashed line to remove, while the departure side has two, matching
   * showBlockWalkingArrivalInfo.
   */
  private fun hideBlockWalkingArrivalInfo() {
    remove(mView.findViewById(R.id.block_arrival_info))
    remove(mView.findViewById<AppCompatImageView>(R.id.imageView_dot_arrival))
    remove(mView.findViewById<TextView>(R.id.tv_walking_time_arrival))
    remove(mView.findViewById<TextView>(R.id.tv_address_arrival))
    remove(mView.findViewById<DashedLineView>(R.id.dashedLine_arrival))
  }

  private fun manageOnClickPickup() {
    manageOnClickPickupIcon()
    manageOnClickPickupNode()
  }

  private fun manageOnClickDropoff() {
    manageOnClickDropoffIcon()
    manageOnClickDropoffNode()
  }

  private fun manageOnClickDeparture() {
    manageOnClickDepartureIcon()
    manageOnClickDepartureAddress()
  }

  private fun manageOnClickArrival() {
    manageOnClickArrivalIcon()
    manageOnClickArrivalAddress()
  }

  /**
   * The address block and its icon both report the same departure position, so tapping either one
   * has the same effect.
   */
  private fun manageOnClickDepartureAddress() {
    mView.findViewById<ConstraintLayout>(R.id.block_departure_info).setOnClickListener {
      listener.onClickDeparture(booking.departurePosition)
    }
  }

  private fun manageOnClickDepartureIcon() {
    mView.findViewById<AppCompatImageView>(R.id.imageView_dot_departure).setOnClickListener {
      listener.onClickDeparture(booking.departurePosition)
    }
  }

  private fun manageOnClickArrivalAddress() {
    mView.findViewById<ConstraintLayout>(R.id.block_arrival_info).setOnClickListener {
      listener.onClickDestination(booking.destinationPosition)
    }
  }

  private fun manageOnClickArrivalIcon() {
    mView.findViewById<AppCompatImageView>(R.id.imageView_dot_arrival).setOnClickListener {
      listener.onClickDestination(booking.destinationPosition)
    }
  }

  /**
   * Pickup taps pass the tapped view's string tag, so the delegate can tell the block and the icon
   * apart.
   */
  private fun manageOnClickPickupNode() {
    mView.findViewById<ConstraintLayout>(R.id.block_pickup_node).setOnClickListener {
      listener.onClickPickup(booking.pickupNode, stringTag(it))
    }
  }

  private fun manageOnClickPickupIcon() {
    mView.findViewById<AppCompatImageView>(R.id.imageView_node_pickup).setOnClickListener {
      listener.onClickPickup(booking.pickupNode, stringTag(it))
    }
  }

  private fun manageOnClickDropoffNode() {
    mView.findViewById<ConstraintLayout>(R.id.block_dropoff_node).setOnClickListener {
      listener.onClickDropoff(booking.dropoffNode, stringTag(it))
    }
  }

  private fun manageOnClickDropoffIcon() {
    mView.findViewById<AppCompatImageView>(R.id.imageView_node_dropoff).setOnClickListener {
      listener.onClickDropoff(booking.dropoffNode, stringTag(it))
    }
  }

  private fun manageOnClickTripDuration() {
    mView.findViewById<TextView>(R.id.tv_bus_ride_duration).setOnClickListener {
      listener.onClickTripDuration(booking)
    }
  }

  /**
   * Relies on mRideDriverInfoView being set; updateTopInfoView guarantees this by calling
   * setTopInfoView first for the same statuses.
   */
  private fun updateDriverInfo(driverInfo: PBusProfile?) {
    mRideDriverInfoView.updateDriverInfo(driverInfo)
  }

  private fun updateOnBoardTimeLeftInfo(dropoffTimeRemaining: Int) {
    mRideWaitingDateTimeInfoView.updateOnBoardTimeLeftInfo(dropoffTimeRemaining)
  }

  /**
   * Updates the pickup time in two places: the sheet's own pickup label and the top date-time
   * view.
   */
  private fun updateBookingPickupTimeInfo(bookingInfo: PCurrentBookingInfo) {
    updateBookingPickupTime(bookingInfo.pickupTime)
    mRideWaitingDateTimeInfoView.updateBookingPickupTimeInfo(bookingInfo)
  }

  /**
   * pickupTime is nullable and is passed to DateFormatter as it is.
   */
  private fun updateBookingPickupTime(pickupTime: Date?) {
    val timePickup = mView.findViewById<TextView>(R.id.tv_date_time_pickup)
    timePickup.text = DateFormatter.formatTime(pickupTime, DateFormat.SHORT)
  }

  /**
   * Calls setTopInfoView first so the lateinit views exist before being filled. INITIAL fills
   * driver, pickup time and call button; ONBOARD fills remaining time and driver and always hides
   * the call button. Any other status changes nothing.
   */
  fun updateTopInfoView(bookingInfo: PCurrentBookingInfo) {

    setTopInfoView(bookingInfo)

    when (bookingInfo.passengerStatus) {
      PassengerStatus.INITIAL -> {
        updateDriverInfo(bookingInfo.busProfile)
        updateBookingPickupTimeInfo(bookingInfo)
        initCallDriverButtonIfNeeded(bookingInfo.busProfile?.driverInfo)
      }
      PassengerStatus.ONBOARD -> {
        updateOnBoardTimeLeftInfo(bookingInfo.dropoffRemainingTime)
        updateDriverInfo(bookingInfo.busProfile)
        hideCallDriverButton()
      }
      else -> {

      }
    }
  }

  /**
   * A null list is ignored, which leaves the stops block in whatever state it already has.
   */
  fun updateTripMapInfo(intermediateStops: ArrayList<PNode>?) {
    intermediateStops?.let {
      initBlockIntermediateStops(it)
    }
  }

  /**
   * Works at any time after construction because mBookingInfoTagView is set during init.
   */
  fun updatePassengerTag(passengers: Int) {
    mBookingInfoTagView.updatePassengerInfo(passengers)
  }

  fun getView(): View = mView

  /**
   * Throws UninitializedPropertyAccessException if no INITIAL or ONBOARD update has reached
   * updateTopInfoView yet.
   */
  val rideDateTimeInfoView: RideWaitingDateTimeInfoView
    get() = mRideWaitingDateTimeInfoView
}
