package app.payment.ui2

import E2.c_2
import E2.g_2
import F2.h_2
import G2.i_2
import config.AppConfig
import app.extensions.hide
import app.extensions.show
import app.messaging.ScreenBinder
import app.route.map.MarkerType
import app.screens.AdvanceContinuation
import app.util.CompatUtils
import app.ui.f_2
import io.ralbetia.models.backend.PBooking

import android.os.Bundle
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.z_2

import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng

import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonPrimary

/**
 * Shows a past booking on a map, with either its recorded ratings or a form to rate it.
 */
class BookingDetailsFragment : AdvanceContinuation(), g_2, c_2, RatingButtonController {

    companion object {
        @JvmField
        val DEFAULT_INDEX = 0
    }

    private lateinit var mapView: MapView
    /**
     * Stays null until h delivers the ready map, and showRideOnMap draws nothing while it is null.
     */
    private var googleMap: f_2? = null

    private var driverRatingEnabled = false
    private var serviceRatingEnabled = false

    private lateinit var ratingPanel: RatingPanel
    private var booking: PBooking? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_booking_details, container, false)
    }

    override fun disableConfirm() {
        requireView().findViewById<PUIButtonPrimary>(R.id.send_btn).setIsDisableButClickable(false)
    }

    override fun enableConfirm() {
        requireView().findViewById<PUIButtonPrimary>(R.id.send_btn).setIsDisableButClickable(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The arguments must carry a HashMap under "extra-hashmap" with a PBooking under
        // "extra-booking-details". Neither cast is nullable.
        val extra: HashMap<String, Any>? = arguments?.getSerializable("extra-hashmap") as HashMap<String, Any>
        booking = extra?.get("extra-booking-details") as PBooking

        // Feature flags are read each time the view is created.
        serviceRatingEnabled = AppConfig.instance.features.serviceRating.isEnabled()
        driverRatingEnabled = AppConfig.instance.features.driverRating.isEnabled()

        mapView = requireView().findViewById(R.id.map_frame_activity)
        mapView.b()
        mapView.a(this)

        // This draws only if the map was already delivered. Otherwise h draws the booking once the
        // map arrives.
        booking?.let {
            showRideOnMap(it)
            val feedback = it.userFeedback
            // A value of -1 means "not rated". The recap shows only when an enabled kind has a
            // rating. For example, driver 4 with driver rating disabled and service -1 shows the
            // form.
            if (feedback != null && feedback.driverRating != -1 && driverRatingEnabled || feedback != null && feedback.serviceRating != -1 && serviceRatingEnabled) {
                showRideLabels(it)
            } else {
                // ratingPanel is assigned only here, and the send button below reads it.
                context?.let { context ->
                    ratingPanel = RatingPanel(context, this, requireView().findViewById(R.id.ratingPanelLayout))
                }
                requireView().findViewById<ConstraintLayout>(R.id.block_rate_ride).show()
                requireView().findViewById<ConstraintLayout>(R.id.block_rate_recap).hide()

                requireView().findViewById<PUIButtonPrimary>(R.id.send_btn).text = getString(R.string.send)
                // The result callback is ignored, so the form stays on screen after sending.
                requireView().findViewById<PUIButtonPrimary>(R.id.send_btn).setOnClickListener { _ ->
                    RatingPanel.submitRating(ratingPanel, it.id, ratingPanel.serviceRating, ratingPanel.driverRating, null) { _, _ -> }
                }
            }
        }

        setHasOptionsMenu(true)
    }

    private fun showRideLabels(booking: PBooking) {
        // Keys are localized labels, and insertion order puts the ride before the driver. An empty
        // comment is passed on as null.
        val feedbackInfo = mutableMapOf<String, Int>()
        var comment: String? = null
        booking.userFeedback?.let {
            comment = if (it.comment.isEmpty()) null else it.comment
            if (it.serviceRating != -1) {
                feedbackInfo[getString(R.string.LABEL_RIDE)] = it.serviceRating
            }
            if (it.driverRating != -1) {
                feedbackInfo[getString(R.string.LABEL_DRIVER)] = it.driverRating
            }
        }
        context?.let {
            ScreenBinder(it, requireView().findViewById(R.id.rating_labels_layout), feedbackInfo, comment)
        }
        requireView().findViewById<ConstraintLayout>(R.id.block_rate_ride).hide()
        requireView().findViewById<ConstraintLayout>(R.id.block_rate_recap).show()
    }

    private fun showRideOnMap(order: PBooking) {
        val map = googleMap

        map?.let {
            map.D(this)

            // Sends a false flag to the map's UI settings delegate (transaction code 8)
            val uiSettings = it.v()
            try {
                val delegate = uiSettings.b as h_2
                val parcel = delegate.g()
                parcel.writeInt(0)
                delegate.h(parcel, 8)
            } catch (e: RemoteException) {
                throw z_2(e)
            }

            // The check is on the field, but the drawing uses the order parameter.
            if (booking != null) {
                val pickup = LatLng(order.departurePosition.latitude, order.departurePosition.longitude)
                val dropoff = LatLng(order.destinationPosition.latitude, order.destinationPosition.longitude)

                val pickUpPosition = LatLng(order.pickupNode.address.latitude, order.pickupNode.address.longitude)
                val dropOffPosition = LatLng(order.dropoffNode.address.latitude, order.dropoffNode.address.longitude)

                // The camera fits the departure and destination positions, while the markers use
                // the pickup and dropoff node addresses.
                val boundsCallback = RouteBoundsCallback(it, pickup, dropoff)

                mapView.a(boundsCallback)

                map.i(CompatUtils.createMarkerOptions(MarkerType.PICKUP, order.pickupNode.name, pickUpPosition))

                map.i(CompatUtils.createMarkerOptions(MarkerType.DROPOFF, order.dropoffNode.name, dropOffPosition))

                // This draws a straight two-point line between the nodes, not the travelled route.
                val polylinePoints = ArrayList<LatLng>()
                polylinePoints.add(pickUpPosition)
                polylinePoints.add(dropOffPosition)

                map.j(CompatUtils.createPolylineOptions(polylinePoints).also { op ->
                    op.b = 5f
                    op.x = false
                })
            }

            it.A()
        }
    }

    // Keeps the ready map and draws the booking on it
    override fun h(map: f_2) {
        // The map can arrive before or after onViewCreated sets booking. Each path draws only once
        // both exist.
        googleMap = map
        booking?.let {
            showRideOnMap(it)
        }
    }

    // Consumes every marker click
    override fun m(marker: i_2): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Forwards the event to the map view's lifecycle delegate, or to its helper when there is none yet
        val lifecycleHelper = mapView.a
        val lifecycleDelegate = lifecycleHelper.a
        if (lifecycleDelegate != null) {
            lifecycleDelegate.i()
        } else {
            lifecycleHelper.c(1)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * mapView is lateinit, so these lifecycle calls rely on onViewCreated having run first.
     */
    override fun onStart() {
        super.onStart()
        val lifecycleHelper = mapView.a
        lifecycleHelper.d(null, v2.h_2(lifecycleHelper, 0))
    }

    override fun onResume() {
        super.onResume()
        val lifecycleHelper = mapView.a
        lifecycleHelper.d(null, v2.h_2(lifecycleHelper, 1))
    }

    /**
     * This forwards to the delegate, or to the helper when there is none yet, the same way as
     * onDestroy but with its own code.
     */
    override fun onPause() {
        super.onPause()
        val lifecycleHelper = mapView.a
        val lifecycleDelegate = lifecycleHelper.a
        if (lifecycleDelegate != null) {
            lifecycleDelegate.e()
        } else {
            lifecycleHelper.c(5)
        }
    }

    /**
     * Same forwarding as onPause, with a different code.
     */
    override fun onStop() {
        super.onStop()
        val lifecycleHelper = mapView.a
        val lifecycleDelegate = lifecycleHelper.a
        if (lifecycleDelegate != null) {
            lifecycleDelegate.a()
        } else {
            lifecycleHelper.c(4)
        }
    }
}
