/*
 * Shows one upcoming booking on a map with a bottom sheet of its details. onCreate reads the
 * booking from the intent's "extra-hashmap", places a RouteMapFragment, builds the
 * UpcomingRideSheet with its peek and details panels, starts the reservation info fetch and may
 * open a ReductionSlider dialog and queue tutorial tooltips. The listener callbacks then act on
 * that state: most collapse the sheet and refocus the map through fitTo, some log a click and open
 * another screen or dialog. mBooking, mapDelegate and upcomingRideBottomSheet are set only when
 * AppConfig.territories is not empty; otherwise the splash screen opens and callbacks that use
 * those fields unchecked must not run. onDestroy stops the reservation polling messages and
 * detaches the sheet callback.
 */
package io.ralbetia.padamvx.rideinfo.upcomingride

import app.tracking.ScreenName
import app.tracking.ViewName

import api.ErrorCollector
import api.HttpMethod
import api.ResultCollector

import app.screens.BaseActivity
import app.screens.ScreenRegistry

import bottomsheet.UpcomingRideSheet

import callbacks.PassengerProfilesCallback
import callbacks.RideActionCallback
import callbacks.RideDetailCallback
import app.rideinfo.upcoming.RideDialogClickListener
import callbacks.RideErrorCallback

import app.booking.comment.CommentDialog
import comments.CommentListener

import app.util.CompatUtils

import config.AppConfig

import di.providers.Analytics

import details.RideDetailsPanel

import dialogs.RideSheetDialog

import app.analytics.tracking.EventAction
import app.analytics.tracking.EventProperty

import extensions.animateCamera
import extensions.fitTo
import extensions.formatWith
import extensions.moveCamera
import extensions.showRoute

import helpers.colorStateList
import helpers.lastKnownLocation
import helpers.showDialog
import helpers.tint

import app.contact.DialogOptionClickListener

import app.booking2.ReservationInfoServiceListener
import app.route.map.MapRefreshListener
import app.route.map.RouteMapFragment
import app.route.map.WalkType

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior

import app.model.Customer
import app.model.ErrorResponse
import app.model.Location3
import models.PassengerCount
import app.model.PlaceModel
import app.model.Trip
import app.model.Trip2
import app.model.Trip3

import app.navigation.Navigator

import app.ui2.BookingActionListener
import app.ui2.BookingClickListener
import app.ui2.RidePeekPresenter

import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonIconPrimary
import io.ralbetia.ralbetia_android_design_system_module.puibutton.PUIButtonSecondarySmall
import io.ralbetia.padamvx.R

import java.lang.ref.WeakReference
import java.util.Locale

import org.json.JSONObject

import rides.MapLocationListener

import scanner.ScannerListener

import search.SearchListener

import session.ActivityHolder

import app.messaging.ReductionSlider

import storage.SharedPreferencesStorage

import io.ralbetia.Ralbetia

import views.ViewUtils

import visibility.isOnScreen

import widgets.AlertBuilder
import widgets.BookingTagsView
import app.ui.Dialog2

/**
 * Shows an upcoming booking on the map, with its details in a bottom sheet.
 */
class UpcomingRideActivity : BaseActivity(false, 3), MapLocationListener, BookingActionListener, MapRefreshListener, SearchListener, CommentListener, ScannerListener, ReservationInfoServiceListener {

    /**
     * Returned by the name property below.
     */
    val screenName = "Activity_CURRENTRIDE"
    /**
     * Used as the screen value in every click log and as the FROM property of popup events.
     */
    val rideTag = ScreenName.MY_RIDE.rawValue()
    /**
     * Assigned at the end of the sheet setup in onCreate; onDestroy checks isInitialized before
     * using it, because the splash branch never sets it.
     */
    lateinit var upcomingRideBottomSheet: UpcomingRideSheet
    /**
     * Parsed in onCreate from the JSON string under "extra-booking"; read by the map callbacks,
     * fitMapBounds, onCallSupport and addPassengers.
     */
    lateinit var mBooking: Trip3
    /**
     * Shown in onCreate before the reservation fetch and hidden by either reservation callback.
     */
    lateinit var loadingDialog: Dialog2
    @JvmField
    var dialog: RideSheetDialog? = null
    /**
     * Holds the last CommentDialog opened by onShareBooking; each share replaces it.
     */
    var rideDialog: CommentDialog? = null
    lateinit var mapDelegate: RouteMapFragment

    /**
     * Stays null unless the current territory has universal links.
     */
    var bottomSheetHelper : ReductionSlider? = null

    /**
     * Redraws the route in four legs: departure position, pickup stop, dropoff stop, destination.
     * onCreate registers this activity as RouteMapFragment.refreshListener.
     */
    override fun onMapRefresh() {
        val departure = mBooking.departurePosition
        val destination = mBooking.destinationPosition
        val nearbyStop = mBooking.pickupNode
        val exitStop = mBooking.dropoffNode
        mapDelegate.showRoute(this, departure, nearbyStop, exitStop, destination, null)
    }

    override fun onPropositionSelected(v: Trip2) {

        // Collapses the sheet so the whole map shows, then frames the booking's points.
        upcomingRideBottomSheet.collapse()

        fitMapBounds()
    }

    /**
     * Asks for a location fix (or the permission) and jumps the camera to the last known position
     * without animation.
     */
    override fun onLocationEnabled() {
        checkLocationPermission()
        centerOnUserLocation(true)
    }

    override fun onBuyTickets() {

        // Opens the QR code scanner screen with no extras.
        Navigator.open(this, ScreenRegistry.qrCodeScannerScreen, null)
    }

    override fun showPaymentDetails(trip: Trip3) {

        // The trip goes under the "extra-booking" key of the extras map.
        val extras = HashMap<String, Any>()
        extras["extra-booking"] = trip
        Navigator.open(this, ScreenRegistry.bookingPaymentInvoiceScreen, extras)
    }

    override fun onShowMap() {

        upcomingRideBottomSheet.collapse()

        // Uses the helper created in onCreate, which exists only when the territory has
        // universal links; without it, only the sheet is collapsed.
        val helper = bottomSheetHelper ?: return
        // The dialog must be showing before its bottom sheet container can be found.
        helper.dialog.show()

        // design_bottom_sheet is the Material container of a bottom sheet dialog; the cast throws
        // if the view is absent.
        val bottomSheet = helper.dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // Forces full height so the dialog does not stop at its peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onOpenRoute() {

        // The click is logged before the confirmation appears, and the popup appearance right
        // after, with the confirmation text as TYPE.
        Analytics.tracker?.logClick(rideTag, getString(R.string.CANCEL_RIDE), null, null)

        val popup = ViewName.STANDARD_POPUP.rawValue()
        val openRouteConfirmation = getString(R.string.RIDE_CANCEL_CONFIRM)

        Analytics.tracker?.logEvent(popup, EventAction.APPEAR, hashMapOf(EventProperty.FROM.content to rideTag, EventProperty.TYPE.content to openRouteConfirmation))
        val builder = AlertBuilder(this)
        builder.setTitle(getString(R.string.STR_MAIN_ROUTE_MAP))
        builder.setMessage(getString(R.string.STR_MY_TRIPS_ITINERARY_CHANGE_ROUTE))
        // Both buttons get the same listener class with the popup name and confirmation text; only
        // its last argument tells them apart.
        builder.setPositiveButton(getString(R.string.STR_GENERIC_CONTINUE), RideDialogClickListener(popup, this, openRouteConfirmation, 0))
        builder.setNegativeButton(getString(R.string.STR_GENERIC_CANCEL), RideDialogClickListener(popup, this, openRouteConfirmation, 1))
        builder.show()
    }

    override fun onHideTicket(departure: PlaceModel) {

        // Zooms to the single point and shows the back icon, which restores the full view when
        // tapped.
        val lat = departure.latitude
        val lng = departure.longitude
        val ticketLocation = LatLng(lat, lng)
        showBackButton()
        mapDelegate.fitTo(arrayOf(ticketLocation))
    }

    override fun onTicketClick(destination: PlaceModel) {

        // Same handling as onHideTicket: one point on the map plus the back icon.
        val lat = destination.latitude
        val lng = destination.longitude
        val ticketLocation = LatLng(lat, lng)
        showBackButton()
        mapDelegate.fitTo(arrayOf(ticketLocation))
    }

    override fun onCopyAddress(dropoff: Location3, s: String) {

        Analytics.tracker?.logClick(rideTag, s, null, null)

        // The map centres on the dropoff address's coordinates, not on a stop node.
        val lat = dropoff.address.latitude
        val lng = dropoff.address.longitude
        val dropoffLocation = LatLng(lat, lng)

        showBackButton()
        mapDelegate.fitTo(arrayOf(dropoffLocation))
    }

    override fun onCopyText(pickup: Location3, text: String) {

        Analytics.tracker?.logClick(rideTag, text, null, null)
        // Without the permission, only the permission request is made and the map stays as it is.
        if (CompatUtils.hasLocationPermission(this)) {
            // Starts a fresh location request, but the route below uses lastKnownLocation as it is
            // right now.
            checkLocationPermission()

            val lat = pickup.address.latitude
            val lng = pickup.address.longitude
            val pickupLocation = LatLng(lat, lng)

            if (CompatUtils.hasLocationPermission(this)) {
                // With no last known location nothing on the map changes.
                lastKnownLocation?.let {
                    val userPosition = LatLng(it.latitude, it.longitude)
                    // Asks for walking directions from the user to the pickup address, then frames
                    // both points, e.g. user and pickup fit together in one view.
                    mapDelegate.fetchDirections(this, userPosition, pickupLocation, WalkType.WALK_FROM_GEOLOCATION)

                    mapDelegate.clearRoute()
                    mapDelegate.fitTo(arrayOf(userPosition, pickupLocation))
                    showBackButton()
                }
            } else {
                CompatUtils.requestLocationPermissionForActivity(this)
                Analytics.tracker?.logEvent(ViewName.NATIVE_POPUP.rawValue(), EventAction.APPEAR, hashMapOf(EventProperty.FROM.content to rideTag, EventProperty.TYPE.content to getString(R.string.STR_GEOLOC_PERMISSION_REQUIRED)))
            }
        } else {
            CompatUtils.requestLocationPermissionForActivity(this)
        }
    }

    /**
     * recipient is a phone number: the caller passes the driver's phone from the call driver
     * button.
     */
    override fun onSendMessage(recipient: String, text: String) {

        Analytics.tracker?.logClick(rideTag, text, null, null)
        val title = getString(R.string.STR_MY_TRIPS_DRIVER_MESSAGE_TITLE)
        val message = getString(R.string.STR_MY_TRIPS_DRIVER_MESSAGE_DESCRIPTION)
        val cancel = getString(R.string.ACTION_CANCEL)
        // The lambda runs only on the dialog's confirm action; cancel just closes it.
        showDialog(this, title, null, message, cancel) {
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // itself.
            val intent = Intent(Intent.ACTION_DIAL)
            // Builds a tel: URI such as "tel:0123" from the recipient string.
            val uri = String.format(Locale.ENGLISH, "tel:%s", recipient)
            intent.setData(uri.toUri())
            startActivity(intent)
        }
    }

    override fun onBookingCancelled(trip: Trip3) {

        // Collapses the sheet and frames departure, destination and, if known, the vehicle.
        upcomingRideBottomSheet.collapse()
        fitMapBounds()
    }

    override fun onShareBooking(trip: Trip3, s: String) {

        Analytics.tracker?.logClick(rideTag, s, null, null)

        // The dialog gets this activity as its listener and the sheet, so it can act on both.
        rideDialog = CommentDialog(this, trip, this, upcomingRideBottomSheet)
        upcomingRideBottomSheet.collapse()
        rideDialog?.let {
            // The cast throws if the CommentDialog's dialog is not an android.app.Dialog.
            val dialog = it.dialog as android.app.Dialog
            dialog.show()
        }
    }

    override fun onCallSupport() {

        // Logs the click and opens the modify booking screen with the current booking.
        Analytics.tracker?.logClick(rideTag, getString(R.string.EDIT_DATE), null, null)

        val extras = HashMap<String, Any?>()
        extras["extra-booking"] = mBooking
        Navigator.open(this, ScreenRegistry.modifyBookingScreen, extras)
    }

    override fun onRefresh() {

        // Opens the main screen with no extras.
        Navigator.open(this, ScreenRegistry.mainScreen, null)
    }

    override fun onDismiss() {

        // Shows a loading dialog and requests the passenger profiles of the current territory;
        // both callbacks receive the loading dialog.
        Analytics.tracker?.logClick(rideTag, getString(R.string.EDIT_PASSENGERS), null, null)

        val loadingDialog = CompatUtils.showLoadingDialog(this)
        Analytics.apiRequests().getPassengerProfiles(AppConfig.currentTerritory.id,
                null, PassengerProfilesCallback(loadingDialog, this, 0), RideErrorCallback(loadingDialog, this, 5))
    }

    /** The live infos answered: the loading dialog shown in onCreate closes. */
    override fun onReservationInfos(infos: Trip) {
        loadingDialog.hide()
    }

    override fun onReservationInfosError(message: String, code: Int) {
        // On error the loading dialog closes too; message and code are not used here.
        loadingDialog.hide()
    }

    override fun onBackPressed() {

        // The click is logged after the default back handling.
        super.onBackPressed()
        Analytics.tracker?.logClick(rideTag, getString(R.string.BACK), null, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // The layout and toolbar are set before super.onCreate runs.
        setContentView(R.layout.activity_upcoming_ride)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar_upcoming_ride))
        (findCachedView(R.id.toolbar_upcoming_ride) as Toolbar).setTitleTextColor(colorStateList(ContextCompat.getColor(this, R.color.white)))
        val tripSearchController = Analytics.tripSearchController()
        // Cancels any running trip search and detaches its listener before this screen starts.
        tripSearchController.searchTask.cancel()
        tripSearchController.listener = null
        super.onCreate(savedInstanceState)
        // Held weakly so the holder does not keep this activity alive.
        ActivityHolder.pickupListener = WeakReference(this)
        // The intent must carry a HashMap under "extra-hashmap" with a JSON string under
        // "extra-booking"; otherwise the casts or the JSON parse throw.
        val extras = intent.getSerializableExtra("extra-hashmap") as HashMap<String, Any>
        mBooking = Trip3(JSONObject(extras["extra-booking"] as String))
        Analytics.tracker?.logEvent(rideTag, EventAction.APPEAR, null)

        // With no territories loaded the screen is not built; the else branch opens the splash
        // screen and the lateinit fields stay unset.
        if (AppConfig.territories.isNotEmpty()) {
            ViewUtils.hide(findCachedView(R.id.imageView_back) as ImageView)

            val toolbar = findCachedView(R.id.toolbar_upcoming_ride) as Toolbar
            // Throws if the drawable cannot be loaded.
            val drawable: Drawable = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_btn)!!
            tint(colorStateList(ContextCompat.getColor(this, R.color.white)), this, drawable)
            toolbar.navigationIcon = drawable

            // The map fragment reads its focus area and listener when it is created
            val center = AppConfig.currentTerritory.geography
            // Set before the fragment is created because the fragment reads these static fields
            // when it starts.
            RouteMapFragment.mapFocusArea = LatLng(center.defaultLatitude, center.defaultLongitude)
            RouteMapFragment.refreshListener = this
            val mapDelegate = RouteMapFragment()
            val fragmentManager: FragmentManager = supportFragmentManager
            val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.fragment_container, mapDelegate, null)
            // commit schedules the transaction; the fragment's map may not be ready when this
            // method returns.
            fragmentTransaction.commit()
            this.mapDelegate = mapDelegate
            val coordinator = findCachedView(R.id.block_informations) as ConstraintLayout
            val bookingFunnel = isFromBookingFunnel()
            val booking = mBooking
            val sheet = UpcomingRideSheet(this, coordinator, bookingFunnel, this, this)
            sheet.booking = booking

            // Peek part of the sheet: walks, stops, times and actions of the booking
            val peekContainer = sheet.peekContainer as ViewGroup
            val context = sheet.context
            val listener = sheet.listener
            val peek = RidePeekPresenter(context, peekContainer, listener)
            peekContainer.removeAllViews()
            val peekView = peek.view
            peekContainer.addView(peekView)
            val tagsLayout = peekView.findViewById<LinearLayout>(R.id.block_booking_tags)
            peek.tagsView = BookingTagsView(context, tagsLayout, booking)
            val departureWalkingTime = booking.pickupWalkingTime
            // A walk shows only for a positive time; e.g. 4 fills the row with LABEL_MINUTES
            // formatted with 4, while 0 hides the whole departure walk row.
            if (departureWalkingTime > 0) {
                peek.showDepartureInfo()
                peekView.findViewById<TextView>(R.id.tv_walking_time_departure).text = formatWith(context.getString(R.string.LABEL_MINUTES), departureWalkingTime)
                peek.applyHighlightStyle(peekView.findViewById<TextView>(R.id.tv_walking_time_departure))
                peekView.findViewById<TextView>(R.id.tv_departure_address).text = booking.departurePosition.address
                // Each click listener gets the presenter, the booking and a number that selects
                // its action.
                peekView.findViewById<AppCompatImageView>(R.id.iv_walk_departure).setOnClickListener(BookingClickListener(peek, booking, 9))
                peekView.findViewById<ConstraintLayout>(R.id.block_departure_walk).setOnClickListener(BookingClickListener(peek, booking, 10))
            } else {
                peek.hideDepartureInfo()
            }
            peek.view.findViewById<AppCompatImageView>(R.id.iv_pickup_stop).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pickup_stop))
            val pickupNode = booking.pickupNode
            peekView.findViewById<TextView>(R.id.tv_pickup_stop_name).text = pickupNode.name
            // The proposed time goes through setTime; the reference time below is formatted here
            // and prefixed with an approximately sign.
            peek.setTime(booking.proposedPickupDate)
            peekView.findViewById<TextView>(R.id.tv_reference_pickup_time).text = "\u2248 " + CompatUtils.formatTime(booking.pickupDate)
            peekView.findViewById<TextView>(R.id.tv_reference_pickup_time_label).text = context.getString(R.string.LABEL_REFERENCE_PICKUP_TIME)
            peekView.findViewById<TextView>(R.id.tv_reference_pickup_time).setTextColor(ContextCompat.getColor(context, R.color.reference_time_text))
            peekView.findViewById<TextView>(R.id.tv_reference_pickup_time_label).setTextColor(ContextCompat.getColor(context, R.color.reference_time_label))
            peekView.findViewById<AppCompatImageView>(R.id.iv_pickup_stop).setOnClickListener(BookingClickListener(peek, booking, 4))
            peekView.findViewById<ConstraintLayout>(R.id.block_pickup).setOnClickListener(BookingClickListener(peek, booking, 8))
            peek.view.findViewById<PUIButtonSecondarySmall>(R.id.btn_peek_action).setText(context.getString(R.string.LABEL_PEEK_ACTION))
            peek.styleActionButton()
            peekView.findViewById<PUIButtonSecondarySmall>(R.id.btn_peek_action).setOnClickListener(BookingClickListener(peek, booking, 0))
            ViewUtils.hide(peekView.findViewById<TextView>(R.id.tv_fixed_line_line_information))
            peek.view.findViewById<AppCompatImageView>(R.id.iv_dropoff_stop).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_dropoff_stop))
            peekView.findViewById<TextView>(R.id.tv_dropoff_stop_name).text = booking.dropoffNode.name
            peekView.findViewById<TextView>(R.id.tv_proposed_dropoff_time).text = CompatUtils.formatTime(booking.proposedDropoffDate)
            peekView.findViewById<TextView>(R.id.tv_reference_dropoff_time).text = "\u2248 " + CompatUtils.formatTime(booking.dropoffDate)
            peekView.findViewById<TextView>(R.id.tv_reference_dropoff_time_label).text = context.getString(R.string.LABEL_REFERENCE_DROPOFF_TIME)
            peekView.findViewById<TextView>(R.id.tv_reference_dropoff_time).setTextColor(ContextCompat.getColor(context, R.color.reference_time_text))
            peekView.findViewById<TextView>(R.id.tv_reference_dropoff_time_label).setTextColor(ContextCompat.getColor(context, R.color.reference_time_label))
            peekView.findViewById<AppCompatImageView>(R.id.iv_dropoff_stop).setOnClickListener(BookingClickListener(peek, booking, 7))
            peekView.findViewById<ConstraintLayout>(R.id.block_dropoff).setOnClickListener(BookingClickListener(peek, booking, 11))
            // Ride duration in minutes, bold and clickable.
            peekView.findViewById<TextView>(R.id.tv_bus_ride_duration).text = formatWith(context.getString(R.string.LABEL_MINUTES), booking.durationMinutes)
            peekView.findViewById<TextView>(R.id.tv_bus_ride_duration).typeface = Typeface.DEFAULT_BOLD
            peekView.findViewById<TextView>(R.id.tv_bus_ride_duration).setOnClickListener(BookingClickListener(peek, booking, 5))
            val arrivalWalkingTime = booking.dropoffWalkingTime
            // Same rule as the departure walk: the arrival row shows only when the walking time is
            // positive.
            if (arrivalWalkingTime > 0) {
                peek.showArrivalInfo()
                peekView.findViewById<TextView>(R.id.tv_walking_time_arrival).text = formatWith(context.getString(R.string.LABEL_MINUTES), arrivalWalkingTime)
                peek.applyHighlightStyle(peekView.findViewById<TextView>(R.id.tv_walking_time_arrival))
                peekView.findViewById<TextView>(R.id.tv_arrival_address).text = booking.destinationPosition.address
                peekView.findViewById<AppCompatImageView>(R.id.iv_walk_arrival).setOnClickListener(BookingClickListener(peek, booking, 2))
                peekView.findViewById<ConstraintLayout>(R.id.block_arrival_walk).setOnClickListener(BookingClickListener(peek, booking, 3))
            } else {
                peek.hideArrivalInfo()
            }
            // Intermediate stops follow the setting of the pickup stop's territory
            val pickupTerritory = AppConfig.territories.firstOrNull { it.key == pickupNode.territoryKey }
            // False when no territory matches the pickup stop's key or any setting on the way is
            // null.
            peek.intermediateStopsEnabled = pickupTerritory?.booking?.intermediateStops?.isEnabled() ?: false
            // The block starts hidden; setupIntermediateStops runs with the enabled flag set
            // above.
            ViewUtils.gone(peek.view.findViewById<ConstraintLayout>(R.id.block_intermediate_stops))
            peek.setupIntermediateStops()
            // The comment button is set up and shown only when the current territory enables
            // booking comments.
            if (AppConfig.currentTerritory.booking.comment.enabled) {
                peek.updateCommentButton(booking.comment)
                ViewUtils.show(peekView.findViewById<PUIButtonIconPrimary>(R.id.btn_booking_comment))
                peekView.findViewById<PUIButtonIconPrimary>(R.id.btn_booking_comment).setOnClickListener(BookingClickListener(peek, booking, 6))
            }
            // The payment info button is styled and shown only when the current territory enables
            // payment.
            if (AppConfig.currentTerritory.payment.enabled) {
                peekView.findViewById<PUIButtonIconPrimary>(R.id.btn_payment_info).setIconTint(R.color.payment_info_tint)
                peekView.findViewById<PUIButtonIconPrimary>(R.id.btn_payment_info).setBackgroundAlpha(0.2f)
                ViewUtils.show(peekView.findViewById<PUIButtonIconPrimary>(R.id.btn_payment_info))
                peekView.findViewById<PUIButtonIconPrimary>(R.id.btn_payment_info).setOnClickListener(BookingClickListener(peek, booking, 1))
            }
            // The driver is called through onSendMessage once the ride has one and the territory allows it
            val driverPhone = booking.busProfile.driver.phoneNumber
            // A null callDriver feature counts as disabled; an empty phone number also hides the
            // button.
            if (AppConfig.session.features.callDriver?.isEnabled() == true && driverPhone.isNotEmpty()) {
                // Passes the button's text as the label that onSendMessage logs.
                peekView.findViewById<PUIButtonIconPrimary>(R.id.btn_call_driver).setOnClickListener { listener.onSendMessage(driverPhone, ViewUtils.getText(it)) }
            } else {
                peek.hideCallDriverButton()
            }
            // Runs after all rows are shown or hidden, before the presenter is handed to the
            // sheet.
            peek.updateLayout()
            sheet.peekPresenter = peek
            sheet.actionsLayout = sheet.binding.actionsContainer
            // The actions layout must be set before initActions runs.
            sheet.initActions()
            val extendContainer = sheet.extendContainer as ViewGroup
            // The details panel fills the extended part of the sheet; the instance is not kept
            // here.
            RideDetailsPanel(sheet.context, extendContainer, sheet.detailsListener)
            ViewUtils.setMargins(extendContainer, 0, 0, 0, 0)
            upcomingRideBottomSheet = sheet

            // The dialog stays up until onReservationInfos or onReservationInfosError hides it.
            loadingDialog = CompatUtils.showLoadingDialog(this)
            val reservationService = Analytics.reservationInfoService()
            // The service keeps only a weak reference to this activity.
            reservationService.listenerRef = WeakReference(this)
            // Hands the booking to the service session before the fetch starts.
            reservationService.session.secondary = mBooking
            reservationService.fetchCurrentReservation()

            val list = AppConfig.currentTerritory.booking.universalLinks
            if (list.isNotEmpty()) {
                // bottomSheetHelper is created only when the territory has universal links. It
                // stays null otherwise, and onShowMap then only collapses the sheet.
                bottomSheetHelper = ReductionSlider(this, upcomingRideBottomSheet)

                // Null, meaning the key is absent, counts as false, so the dialog opens expanded
                // only after a booking funnel.
                if (isFromBookingFunnel() == true) {
                    val helper = bottomSheetHelper!!
                    helper.dialog.show()

                    val bottomSheet = helper.dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet) as FrameLayout
                    val behavior = BottomSheetBehavior.from(bottomSheet)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            // Tutorial tooltips, queued only until the ride assistance tutorial has been seen
            val tutorialManager = Ralbetia.tutorialManager
            val blockActions = findCachedView(R.id.block_actions) as ConstraintLayout
            val bookingOptionsText = getString(R.string.TUTO_BOOKING_OPTIONS)
            // Each tooltip needs both the seen flag unset and its anchor view on screen.
            val bookingOptionsTooltip = if (!(tutorialManager.storage as SharedPreferencesStorage).preferences.getBoolean("ride_assistance_tuto", false) && isOnScreen(blockActions)) {
                tutorialManager.createTooltip(this, blockActions, bookingOptionsText, false)
            } else {
                null
            }
            bookingOptionsTooltip?.let { tutorialManager.enqueue(it) }

            val proposedPickupTime = findCachedView(R.id.cl_proposed_pickup_time) as ConstraintLayout
            val minPickupText = getString(R.string.TUTO_MIN_PICKUP_TIME)
            val minPickupTooltip = if (!(tutorialManager.storage as SharedPreferencesStorage).preferences.getBoolean("ride_assistance_tuto", false) && isOnScreen(proposedPickupTime)) {
                tutorialManager.createTooltip(this, proposedPickupTime, minPickupText, false)
            } else {
                null
            }
            minPickupTooltip?.let { tutorialManager.enqueue(it) }

            val referencePickupTime = findCachedView(R.id.cl_reference_pickup_time) as ConstraintLayout
            val realPickupText = getString(R.string.TUTO_REAL_PICKUP_TIME)
            val realPickupTooltip = if (!(tutorialManager.storage as SharedPreferencesStorage).preferences.getBoolean("ride_assistance_tuto", false) && isOnScreen(referencePickupTime)) {
                tutorialManager.createTooltip(this, referencePickupTime, realPickupText, false)
            } else {
                null
            }
            realPickupTooltip?.let { tutorialManager.enqueue(it) }

            val proposedDropoffTime = findCachedView(R.id.cl_proposed_dropoff_time) as ConstraintLayout
            val maxDropoffText = getString(R.string.TUTO_MAX_DROPOFF_TIME)
            val maxDropoffTooltip = if (!(tutorialManager.storage as SharedPreferencesStorage).preferences.getBoolean("ride_assistance_tuto", false) && isOnScreen(proposedDropoffTime)) {
                (tutorialManager.storage as SharedPreferencesStorage).preferences.edit().putBoolean("ride_assistance_tuto", true).apply()
                tutorialManager.createTooltip(this, proposedDropoffTime, maxDropoffText, false)
            } else {
                null
            }
            maxDropoffTooltip?.let { tutorialManager.enqueue(it) }
            // Shows whatever tooltips were queued above.
            tutorialManager.showQueuedShowCases()

        } else {
            // Opens the splash screen; nothing else is set up.
            Navigator.open(this, ScreenRegistry.splashScreen, null)
        }
    }

    override fun onDestroy() {

        super.onDestroy()
        val reservationService = Analytics.reservationInfoService()
        val pollingHandler = reservationService.handler
        // Drops pending messages of the reservation service handler so its polling stops after
        // this screen is gone.
        pollingHandler.removeMessages(pollingHandler.messageId)
        // Checked because the splash branch of onCreate never builds the sheet.
        if (::upcomingRideBottomSheet.isInitialized) {
            upcomingRideBottomSheet.sheetBehavior.removeBottomSheetCallback(upcomingRideBottomSheet.sheetCallback)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

        // Only request code 1 is handled here; other codes go straight to super.
        if (requestCode == 1) {
            // grantResults is empty when the request is interrupted, so the size is checked before
            // reading the first entry.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && permissions[0] == Manifest.permission.ACCESS_FINE_LOCATION) {
                checkLocationPermission()
                // After a grant the camera animates to the last known position instead of jumping.
                centerOnUserLocation(false)
            } else { // User did not allow location search...
                val builder = AlertBuilder(this)
                builder.setTitle(getString(R.string.STR_LOCATION_OFF))
                builder.setMessage(getString(R.string.STR_PERMISSION_LOCATION_MESSAGE))
                val icon = ContextCompat.getDrawable(this, R.drawable.png_location_on_44dp)
                // The alert shows a location icon; its ignore button gets a
                // DialogOptionClickListener.
                builder.params.icon = icon
                builder.setNegativeButton(getString(R.string.STR_GENERIC_IGNORE), DialogOptionClickListener(3, this))
                builder.setPositiveButton(getString(R.string.STR_LOCATION_TURN_ON), null)
                builder.show()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {

        val reservationService = Analytics.reservationInfoService()
        // Refetches the reservation on every resume; on first start this follows the fetch already
        // made in onCreate.
        reservationService.fetchCurrentReservation()
        super.onResume()
    }

    override fun onCopyCode(pickup: Location3, s: String) {

        Analytics.tracker?.logClick(rideTag, s, null, null)

        // Zooms to the pickup address and shows the back icon.
        val lat = pickup.address.latitude
        val lng = pickup.address.longitude
        val pickupLocation = LatLng(lat, lng)

        showBackButton()
        mapDelegate.fitTo(arrayOf(pickupLocation))
    }

    /**
     * Requests the last known location if the location permission has been granted; if not, requests for permission.
     */
    fun checkLocationPermission() {
        // The location request runs only once the map fragment field is set; its loading dialog is
        // handed to both callbacks.
        if (CompatUtils.hasLocationPermission(this)) {
            if (::mapDelegate.isInitialized) {
                val loadingDialog = CompatUtils.showLoadingDialog(this)
                CompatUtils.requestSingleLocation(this, RideDetailCallback(loadingDialog, 0), RideActionCallback(loadingDialog, this, 1))
            }
        } else {
            CompatUtils.requestLocationPermissionForActivity(this)
            // Logs the native permission popup as appearing, with the permission message as TYPE.
            Analytics.tracker?.logEvent(ViewName.NATIVE_POPUP.rawValue(), EventAction.APPEAR, hashMapOf(EventProperty.FROM.content to rideTag, EventProperty.TYPE.content to getString(R.string.STR_GEOLOC_PERMISSION_REQUIRED)))
        }
    }

    /**
     * Returns the map to the whole booking and hides the back icon that showBackButton showed.
     */
    fun fitMapBounds() {

        val mapMarker = findCachedView(R.id.imageView_back) as ImageView
        ViewUtils.hide(mapMarker)

        val lat = mBooking.departurePosition.latitude
        val lng = mBooking.departurePosition.longitude
        val departureLocation = LatLng(lat, lng)

        val lat2 = mBooking.destinationPosition.latitude
        val lng2 = mBooking.destinationPosition.longitude
        val destinationLocation = LatLng(lat2, lng2)

        // The vehicle is included only when the latest reservation info has a driver location;
        // otherwise just departure and destination are framed.
        Analytics.reservationInfoService().session.currentInfo?.driverLocation?.let {
            val vehicleLocation = LatLng(it.lat, it.lng)
            mapDelegate.fitTo(arrayOf(departureLocation, destinationLocation, vehicleLocation))
        }
                ?: mapDelegate.fitTo(arrayOf(departureLocation, destinationLocation))
    }

    /**
     * Reads the intent extras again on each call; returns null when "extra-from-booking-funnel" is
     * absent and throws if its value is not a Boolean.
     */
    fun isFromBookingFunnel(): Boolean? {

        val extras = intent.getSerializableExtra("extra-hashmap") as HashMap<*, *>
        return if (extras.containsKey("extra-from-booking-funnel")) {

            extras["extra-from-booking-funnel"] as Boolean
        } else {
            null
        }
    }

    fun addPassengers(loadingDialog: Dialog2, profiles: List<PassengerCount>) {

        // An empty list posts nothing and closes both the loading dialog and the sheet dialog.
        if (profiles.isEmpty()) {
            loadingDialog.hide()
            dialog?.hide()
            return
        }
        val apiRequests = Analytics.apiRequests()
        val bookingId = mBooking.id
        val onSuccess = RideActionCallback(loadingDialog, this, 0)
        val onError = RideErrorCallback(loadingDialog, this, 0)
        val params = HashMap<String, Any>()
        // Throws if Analytics.customer is not a Customer, including when it is null.
        val customer = Analytics.customer as Customer
        // Path such as customers/42/bookings/7/passengers/ for customer 42 and booking 7.
        val path = String.format("customers/%s/bookings/%s/passengers/", customer.id, bookingId)
        // All requests share these two lists and the same success and error callbacks.
        val added = ArrayList<Boolean>()
        val failed = ArrayList<ErrorResponse>()
        // One request per passenger: a profile is posted as many times as its count
        for (entry in profiles) {
            // e.g. profiles (A, 2) and (B, 1) make three POSTs: A, A, then B. A count of 0 posts
            // nothing for that entry.
            for (i in 0 until entry.count) {
                // Each POST gets the same params map, with passenger_profile set to the current
                // entry's profile.
                params["passenger_profile"] = entry.profile
                apiRequests.requestUrl(HttpMethod.POST, path, null, params,
                        ResultCollector(added, profiles, failed, onSuccess, onError, 0),
                        ErrorCollector(added, failed, profiles, onError, 0))
            }
        }
    }

    /**
     * Collapses the sheet, shows the back icon and makes a tap on it call fitMapBounds, which
     * hides it again.
     */
    fun showBackButton() {

        upcomingRideBottomSheet.collapse()
        val markerIcon = findCachedView(R.id.imageView_back) as ImageView
        ViewUtils.show(markerIcon)
        val markerIc = findCachedView(R.id.imageView_back) as ImageView
        markerIc.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.inva_fine_geoloc_blank_ic))

        (findCachedView(R.id.imageView_back) as ImageView).setOnClickListener { fitMapBounds() }
    }

    /**
     * Does nothing without a last known location; the map steps run only once mapDelegate is set.
     * moveInstantly picks a jump over an animation.
     */
    fun centerOnUserLocation(moveInstantly: Boolean) {

        lastKnownLocation?.let {
            if (::mapDelegate.isInitialized) {
                mapDelegate.clearRoute()
            }
            val pos = LatLng(it.latitude, it.longitude)
            if (::mapDelegate.isInitialized) {
                if (moveInstantly) {
                    mapDelegate.moveCamera(pos)
                } else {
                    mapDelegate.animateCamera(pos)
                }
            }
        }
    }

    // Views already looked up, by id
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Caches only views that were found; a missing id is looked up again on every call.
     */
    fun findCachedView(id: Int): View? {
        var view: View? = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    companion object {

        const val DEFAULT_CODE: Int = 0
    }

    /**
     * Returns screenName, "Activity_CURRENTRIDE".
     */
    override val name: String get() {
        return screenName
    }
}
