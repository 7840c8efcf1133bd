/*
 * Shows one past booking: a static map with its pickup and dropoff markers, plus either a form to
 * rate the ride and driver or a recap of ratings already given. The booking comes from the
 * fragment arguments in onViewCreated, and the server flags are read before any view setup. The
 * map is drawn in two passes: initView tries first, and onMapReady tries again once the GoogleMap
 * exists. Sending a rating updates the booking's userFeedback locally, then switches the screen to
 * the recap once the send callback fires.
 */
package io.ralbetia.padamvx.rideinfo.pastride

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import io.ralbetia.Ralbetia
import io.ralbetia.managers.parameters.ParametersManager
import io.ralbetia.models.backend.PBooking
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.navigation.nodes.NewInstanceFragment
import io.ralbetia.padamvx.utils.map.MapTools
import io.ralbetia.padamvx.utils.map.MarkerType
import io.ralbetia.utils.remove
import io.ralbetia.utils.show
import kotlinx.android.synthetic.main.fragment_past_ride_detail.view.*
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

class PastRideDetailFragment : NewInstanceFragment(), OnMapReadyCallback, OnMarkerClickListener, RideToRateDelegate {
    /**
     * Stays null until onMapReady delivers the map, so initMap does nothing before then.
     */
    private var mMap: GoogleMap? = null
    private var mapFragment: SupportMapFragment? = null
    private lateinit var mapView: MapView
    private lateinit var ratePastRideView: RatePastRideView
    private var mLoading: AlertDialog? = null
    private var mBooking: PBooking? = null
    /**
     * Set in initParam from server parameters and passed to booking.isRated to choose between the
     * form and the recap.
     */
    var isRideRatingEnabled = false
    var isDriverRatingEnabled = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_past_ride_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (arguments?.getSerializable("extra-hashmap") as HashMap<*, *>).let {
            mBooking = it[EXTRA_BOOKING_DETAILS] as PBooking
        }
        // Must run before initView, because initRateView reads the two flags it sets.
        initParam()
        initView(mBooking!!)
        setHasOptionsMenu(true)
    }

    /**
     * Each lifecycle override forwards to the MapView, which only renders and releases its
     * resources when these calls are relayed.
     */
    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    override fun onStop() {
        super.onStop()
        mapView.onStop()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

    /**
     * Passing false lets the send button look enabled once the rating bars are filled; passing
     * true below marks it disabled again when they are emptied.
     */
    override fun onRatingBarsAreFilled() {
        requireView().btn_send.setIsDisableButClickable(false)
    }

    override fun onRatingsBarsAreEmpty() {
        requireView().btn_send.setIsDisableButClickable(true)
    }

    private fun initParam() {
        isRideRatingEnabled = ParametersManager.serverParameters.feedback.rateRide.isEnable
        isDriverRatingEnabled = ParametersManager.serverParameters.feedback.rateDriver.isEnable
    }

// INITS

    private fun initView(booking: PBooking) {
        initMapView()
        // The map is normally not ready yet, so this call returns early and onMapReady repeats it.
        initMap(booking)
        initRateView(booking)
    }

// INITS MAP

    override fun onMapReady(map: GoogleMap?) {
        if (map != null) {
            mMap = map

            if (mBooking != null)
                initMap(mBooking!!)
        }
    }

    private fun initRateView(booking: PBooking) {

        // Already rated bookings show only the recap, and no send handler is attached.
        if ((booking.isRated(isDriverRatingEnabled, isRideRatingEnabled)))
            initRecapInfo(booking)
        else {
            initRatePastRide()
            this.manageOnClickSendButton(booking)
        }
    }

    private fun initMapView() {
        val mMapView = requireView().map_frame_activity
        mapView = mMapView
        // MapView must be created before getMapAsync; null means no saved map state is restored.
        mapView.onCreate(null)
        mapView.getMapAsync(this)
    }

    private fun initMap(booking: PBooking) {
        if (mMap == null)
            return

        mMap?.setOnMarkerClickListener(this)
        // Gestures are off and marker clicks are consumed, so the map cannot be moved or changed
        // by touch.
        mMap?.uiSettings?.setAllGesturesEnabled(false)

        if (mBooking != null) {
            val departureLatLng = LatLng(booking.departurePosition.latitude, booking.departurePosition.longitude)
            val destinationLatLng = LatLng(booking.destinationPosition.latitude, booking.destinationPosition.longitude)
            val pickupLatLng = LatLng(booking.pickupNode.position.latitude, booking.pickupNode.position.longitude)
            val dropoffLatLng = LatLng(booking.dropoffNode.position.latitude, booking.dropoffNode.position.longitude)

            val map = mMap!!
            // The bounds-based camera update needs the map to have a layout size, so it waits for
            // the load callback; padding 0 fits departure and destination tightly.
            map.setOnMapLoadedCallback {
                // Frame the camera on the departure and destination positions
                map.moveCamera(
                    CameraUpdateFactory.newLatLngBounds(
                        LatLngBounds.builder().include(departureLatLng).include(destinationLatLng).build(), 0
                    )
                )
            }
            mMap?.addMarker(MapTools.createMarkerOptions(MarkerType.PICKUP, booking.pickupNode.name, pickupLatLng))
            mMap?.addMarker(MapTools.createMarkerOptions(MarkerType.DROPOFF, booking.dropoffNode.name, dropoffLatLng))
            // A straight two-point line from pickup to dropoff, not a road route.
            mMap?.addPolyline(MapTools.drawPolyline(ArrayList<LatLng>().apply { add(pickupLatLng); add(dropoffLatLng) }).width(5f).geodesic(false))
        }

        mMap?.mapType = GoogleMap.MAP_TYPE_NORMAL
    }

    private fun initRecapInfo(booking: PBooking) {
        // LinkedHashMap keeps insertion order, so the ride row appears before the driver row in
        // the recap.
        val map = LinkedHashMap<String, Int>()
        val comment = if (booking.hasComment()) booking.userFeedback!!.comment else null

        if (booking.isRideRated())
            map[getString(R.string.LABEL_RIDE)] = booking.userFeedback!!.serviceRating

        if (booking.isDriverRated())
            map[getString(R.string.LABEL_DRIVER)] = booking.userFeedback!!.driverRating

        context?.let {
            RateRecapView(it, requireView().rate_recap, map, comment)
        }

        showRecapBlock()
    }

    private fun initRatePastRide() {
        context?.let {
            // sendRate reads ratePastRideView, so it is only usable after this assignment runs.
            ratePastRideView = RatePastRideView(it, this as RideToRateDelegate, requireView().block_rating)
        }

        showRateBlock()
    }

    private fun manageOnClickSendButton(booking: PBooking) {
        requireView().btn_send.setText(getString(R.string.ACTION_SEND))
        requireView().btn_send.setOnClickListener {
            this.sendRate(booking)
        }
    }

    private fun sendRate(booking: PBooking) {
        val rideRating = ratePastRideView.rideRating
        val driverRating = ratePastRideView.driverRating

        // A null rating leaves the stored value unchanged; only ratings that were given are copied
        // into userFeedback.
        if (rideRating != null)
            booking.userFeedback!!.serviceRating = rideRating.toInt()

        if (driverRating != null)
            booking.userFeedback!!.driverRating = driverRating.toInt()

        // The comment is stored locally so that initRecapInfo can show it after the send.
        booking.userFeedback!!.comment = requireView().edt_comment.text.toString()
        // The completion callback ignores both arguments, rebuilds the recap from the updated
        // booking, and tells loginService the ride is no longer unrated.
        ratePastRideView.sendRate(booking.id, rideRating, driverRating, requireView().edt_comment.text.toString(), { _, _ ->
            initRecapInfo(booking)
            Ralbetia.loginService.setLastUnratedRideDone(booking)
        })

    }


    /**
     * The rate block and the recap block are never shown together; each helper shows one and
     * removes the other.
     */
    fun showRateBlock() {
        requireView().block_rate_ride.show()
        requireView().block_rate_recap.remove()
    }


    fun showRecapBlock() {
        requireView().block_rate_ride.remove()
        requireView().block_rate_recap.show()
    }

    /**
     * Returning true consumes the click, so the map does not open an info window or move the
     * camera.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        return true
    }

    companion object {
        /**
         * Key of the booking inside the "extra-hashmap" argument.
         */
        private const val EXTRA_BOOKING_DETAILS = "extra-booking-details"
        private const val EXTRA_MAP = "extra-map"
    }
}
