/*
 * Shows a past booking as a read-only map of its pickup and drop-off stops, plus either a recap of
 * feedback already given or a panel for rating the ride. onViewCreated reads the booking, starts
 * the MapView and picks one of the two blocks. The ride is drawn only after onMapReady stores the
 * GoogleMap. The fragment is the RatingButtonController of the RatingPanel it creates, and it
 * forwards each lifecycle event to the MapView.
 */
package app.payment.ui2

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Marker
import config.AppConfig
import io.ralbetia.utils.remove as hide
import io.ralbetia.utils.show
import app.messaging.ScreenBinder
import app.route.map.MarkerType
import app.screens.BaseFragment
import app.util.CompatUtils
import io.ralbetia.models.backend.PBooking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng

import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonPrimary

class BookingDetailsFragment : BaseFragment(), OnMapReadyCallback, GoogleMap.OnMarkerClickListener, RatingButtonController {

    companion object {
        @JvmField
        val DEFAULT_INDEX = 0
    }

    private lateinit var mapView: MapView
    /**
     * Null until onMapReady and again after onDestroyView; showRideOnMap draws only while it is
     * set.
     */
    private var googleMap: GoogleMap? = null

    private var driverRatingEnabled = false
    private var serviceRatingEnabled = false

    /**
     * Assigned only in the rating branch of onViewCreated, and only when a context is attached;
     * the send button reads it on each click.
     */
    private lateinit var ratingPanel: RatingPanel
    private var booking: PBooking? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_booking_details, container, false)
    }

    override fun disableConfirm() {
        // Called by RatingPanel through RatingButtonController; this passes false to the send
        // button's flag, where enableConfirm passes true.
        requireView().findViewById<PUIButtonPrimary>(R.id.send_btn).setIsDisableButClickable(false)
    }

    override fun enableConfirm() {
        requireView().findViewById<PUIButtonPrimary>(R.id.send_btn).setIsDisableButClickable(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The booking arrives inside a serialized HashMap stored under "extra-hashmap", with the
        // booking itself keyed "extra-booking-details".
        val extra: HashMap<String, Any>? = arguments?.getSerializable("extra-hashmap") as HashMap<String, Any>
        booking = extra?.get("extra-booking-details") as PBooking

        serviceRatingEnabled = AppConfig.instance.features.serviceRating.isEnabled()
        driverRatingEnabled = AppConfig.instance.features.driverRating.isEnabled()

        mapView = requireView().findViewById(R.id.map_frame_activity)
        // MapView needs onCreate before getMapAsync; passing null restores no saved map state.
        mapView.onCreate(null)
        mapView.getMapAsync(this)

        booking?.let {
            // googleMap is still null at this point, so this draws nothing; onMapReady draws the
            // ride once the map exists.
            showRideOnMap(it)
            val feedback = it.userFeedback
            // && binds tighter than ||, so the recap shows when a stored driver rating (not -1)
            // meets an enabled driver feature, or a stored service rating meets an enabled service
            // feature; for example, driverRating 4 with driver rating disabled and serviceRating
            // -1 falls through to the rating panel.
            if (feedback != null && feedback.driverRating != -1 && driverRatingEnabled || feedback != null && feedback.serviceRating != -1 && serviceRatingEnabled) {
                showRideLabels(it)
            } else {
                context?.let { context ->
                    ratingPanel = RatingPanel(context, this, requireView().findViewById(R.id.ratingPanelLayout))
                }
                requireView().findViewById<ConstraintLayout>(R.id.block_rate_ride).show()
                requireView().findViewById<ConstraintLayout>(R.id.block_rate_recap).hide()

                requireView().findViewById<PUIButtonPrimary>(R.id.send_btn).text = getString(R.string.send)
                // Sends the panel's current ratings for this booking id with no comment and a
                // no-op callback; validation happens in submitRating.
                requireView().findViewById<PUIButtonPrimary>(R.id.send_btn).setOnClickListener { _ ->
                    RatingPanel.submitRating(ratingPanel, it.id, ratingPanel.serviceRating, ratingPanel.driverRating, null) { _, _ -> }
                }
            }
        }

        setHasOptionsMenu(true)
    }

    private fun showRideLabels(booking: PBooking) {
        // Insertion order puts the ride label before the driver label; a rating of -1 leaves its
        // entry out.
        val feedbackInfo = linkedMapOf<String, Int>()
        var comment: String? = null
        booking.userFeedback?.let {
            comment = if (it.comment.isNullOrEmpty()) null else it.comment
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
            map.setOnMarkerClickListener(this)

            // The map only shows the ride: no gestures
            it.uiSettings.setAllGesturesEnabled(false)

            // Checks the field, not the parameter; in every shown call both are the same booking.
            if (booking != null) {
                // The departure and destination positions only feed the bounds callback; the
                // markers and the line use the node positions.
                val pickup = LatLng(order.departurePosition.latitude, order.departurePosition.longitude)
                val dropoff = LatLng(order.destinationPosition.latitude, order.destinationPosition.longitude)

                val pickUpPosition = LatLng(order.pickupNode.position.latitude, order.pickupNode.position.longitude)
                val dropOffPosition = LatLng(order.dropoffNode.position.latitude, order.dropoffNode.position.longitude)

                val boundsCallback = RouteBoundsCallback(it, pickup, dropoff)

                map.setOnMapLoadedCallback { boundsCallback.onMapReady(map) }

                map.addMarker(CompatUtils.createMarkerOptions(MarkerType.PICKUP, order.pickupNode.name, pickUpPosition))

                map.addMarker(CompatUtils.createMarkerOptions(MarkerType.DROPOFF, order.dropoffNode.name, dropOffPosition))

                val polylinePoints = ArrayList<LatLng>()
                polylinePoints.add(pickUpPosition)
                polylinePoints.add(dropOffPosition)

                // A straight two-point line, 5 px wide; geodesic false keeps it straight on the
                // screen instead of following the earth's curve.
                map.addPolyline(CompatUtils.createPolylineOptions(polylinePoints).also { op ->
                    op.width(5f)
                    op.geodesic(false)
                })
            }

        }
    }

    // Keeps the ready map and draws the booking on it
    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        booking?.let {
            showRideOnMap(it)
        }
    }

    // Consumes every marker click
    override fun onMarkerClick(marker: Marker): Boolean {
        // Returning true also suppresses the map's default marker behaviour of opening an info
        // window and moving the camera.
        return true
    }

    override fun onDestroyView() {
        // Forwards the event to the map view
        mapView.onDestroy()
        // Cleared so that a later showRideOnMap call cannot draw on the destroyed map.
        googleMap = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    /**
     * Forwarded to the map view, like onDestroyView.
     */
    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    /**
     * Same forwarding as onPause.
     */
    override fun onStop() {
        super.onStop()
        mapView.onStop()
    }
}
