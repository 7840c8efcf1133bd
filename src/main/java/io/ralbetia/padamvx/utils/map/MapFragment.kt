/*
 * Hosts a Google map inside a child SupportMapFragment and draws a ride on it: departure and
 * destination markers, pickup, dropoff and intermediate stop markers, a ride line through them,
 * and walk lines fetched asynchronously for each walking leg. Each single-slot marker and line is
 * kept in its own field, and storing a new one removes the old one from the map, so repeated calls
 * replace what is drawn instead of stacking it. The MapActions methods mostly delegate to private
 * helpers that check or remove these fields. The map exists only after onViewCreated asks for it
 * and onMapReady stores it; most calls do nothing while mMap is null, and the static listener is
 * told once the map is ready and centred.
 */
package io.ralbetia.padamvx.utils.map

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.clustering.ClusterManager
import io.ralbetia.Ralbetia
import io.ralbetia.managers.log.Logger
import io.ralbetia.models.backend.PNode
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.utils.map.cluster.PNodeClusterItem
import io.ralbetia.padamvx.utils.map.interfaces.MapActions
import io.ralbetia.services.LocationPosition
import io.ralbetia.utils.addTransparency
import io.ralbetia.utils.hasMultipleItems

class MapFragment : Fragment(), OnMapReadyCallback, MapActions {

    private val TAG = MapFragment::class.java.simpleName

    /**
     * Null until onMapReady; calls written with ?. do nothing before then.
     */
    private var mMap: GoogleMap? = null

    /**
     * Set only for WALK_FROM_GEOLOCATION walks; removeFullItinerary leaves it, so only a newer
     * geolocation walk or mMap.clear takes it off the map.
     */
    private var mGeolocationWalkPolyline: Polyline? = null
    private var mDepartureWalkPolyline: Polyline? = null
    private var mDestinationWalkPolyline: Polyline? = null
    /**
     * The ride line: pickup, stops in order, then dropoff, or the two-point line drawn by
     * displayItinerary. displayFullItinerary compares its first and last points with the pickup
     * and dropoff markers.
     */
    private var mPolyline: Polyline? = null

    private var mDepartureMarker: Marker? = null
    private var mDestinationMarker: Marker? = null
    private var mPickupMarker: Marker? = null
    private var mDropoffMarker: Marker? = null
    /**
     * Stop markers in the order they were added; isSameIntermediateStops compares them index by
     * index with new stops. Null when no stop is stored.
     */
    private var mIntermediateStopMarkers: ArrayList<Marker>? = null
    /**
     * Set by BUS markers and cleared only through clearMarker(BUS).
     */
    private var mBusMarker: Marker? = null

    companion object {
        /**
         * Static, so shared by every instance. Each newInstance call replaces it, including with
         * null when no listener is given.
         */
        var mapListener: MapStateListenerDelegate? = null

        /**
         * The fragment has to be built here: resetZoom reads the focus area with requireArguments
         * and !!, which throws in onMapReady when no arguments were set.
         */
        fun newInstance(focusArea: LatLng, listener: MapStateListenerDelegate? = null): MapFragment {
            MapFragment.mapListener = listener
            // The focus area goes in the arguments, which a fragment recreated by the system keeps.
            return MapFragment().apply { arguments = Bundle().apply { putParcelable("mapFocusArea", focusArea) } }
        }
    }

    /**
     * Jumps back, without animation, to the focus area given to newInstance, at zoom 16.
     */
    override fun clearZoom() {
        resetZoom()
    }

    /**
     * removeFullItinerary runs first so the stored fields are nulled. mMap.clear then also takes
     * off every overlay that is not kept in a field, such as polygons, circles, curved lines and
     * NODE markers.
     */
    override fun clearMap() {
        Logger.v(TAG, "CLEAR MAP")
        removeFullItinerary()
        mMap?.clear()
    }

    /**
     * Takes off only the given marker and leaves the stored fields alone; for a stored type,
     * clearMarker also resets its field.
     */
    override fun removeMarker(marker: Marker) {
        mMap?.let {
            marker.remove()
        }
    }

    override fun removePickupMarker() {
        removePickupMarkerFromMap()
    }

    override fun removeDropoffMarker() {
        removeDropoffMarkerFromMap()
    }

    override fun removeDepartureMarker() {
        removeDepartureMarkerFromMap()
    }

    override fun removeDestinationMarker() {
        removeDestinationMarkerFromMap()
    }

    /**
     * The zoom argument is passed to newLatLngBounds as padding in pixels around the box, not as a
     * zoom level. An empty array makes build throw, since LatLngBounds.Builder needs at least one
     * point.
     */
    override fun zoomOnMap(latLngs: Array<LatLng>, zoom: Int) {
        var boundsBuilder: LatLngBounds.Builder?

        // Enter the area to zoom
        mMap?.let {
            Logger.v(TAG, "UPDATE ZOOM MAP")
            boundsBuilder = LatLngBounds.Builder()

            // Add each position to the area
            latLngs.forEach { position -> boundsBuilder?.include(position) }

            // Construct the bounds
            val bounds = boundsBuilder?.build()

            // Zoom on the built area
            animateCameraMapZoom(bounds!!, zoom)
        }
    }

    /**
     * Moves the camera without animation.
     */
    override fun focusOnLocation(latLng: LatLng, focus: Float) {
        moveCamera(latLng, focus)
    }

    /**
     * Same as focusOnLocation but animated.
     */
    override fun animateMapFocus(latLng: LatLng, focus: Float) {
        animatCameraMapFocus(latLng, focus)
    }

    /**
     * Returns null without drawing when the map is not ready.
     */
    override fun displayMarker(type: MarkerType, markerName: String, markerLatLng: LatLng, tag: Int?, showInfo: Boolean): Marker? {
        if (mMap != null) {
            Logger.v(TAG, "DISPLAY $type MARKER")
            // For the single-slot types, the stored marker is returned as it is only when it stands
            // at the asked position, as a stop marker is. Elsewhere a new marker is made, and
            // storing it removes the old one. A new name, tag or info window state at the same
            // position takes effect only after that type's marker has been removed. NODE,
            // SELECTED_NODE and BUS are never looked up, so each call adds a new marker.
            var marker = getStoredMarker(type, markerLatLng)?.takeIf { it.position == markerLatLng }

            if (marker == null) {
                Logger.v(TAG, "CREATE $type MARKER")
                val markerOptions = MapTools.createMarkerOptions(type, markerName, markerLatLng)

                mMap?.let {
                    // Name, position and icon come from MapTools.createMarkerOptions for the given
                    // type.
                    marker = it.addMarker(markerOptions)

                    if (showInfo)
                        marker?.showInfoWindow()
                    else
                        marker?.hideInfoWindow()

                    // A null tag leaves the new marker without a tag.
                    tag?.let { tagValue ->
                        marker?.tag = tagValue
                    }

                    // storeMarker removes an earlier marker of a single-slot type before keeping
                    // this one, appends stops and keeps BUS. NODE and SELECTED_NODE markers are
                    // not kept, so only mMap.clear takes them off.
                    marker?.let { markerTemp ->
                        storeMarker(markerTemp, type)
                    }
                }
            }
            return marker
        } else {
            return null
        }
    }

    /**
     * Flow: drop stale ride parts, drop walk parts that are no longer needed, stop early if the
     * same ride is already shown, request walk legs, redraw pickup, dropoff, stops and ride line,
     * then optionally zoom.
     */
    override fun displayFullItinerary(
        context: Context,
        departure: LocationPosition,
        pickup: LocationPosition,
        dropoff: LocationPosition,
        destination: LocationPosition,
        intermediateStops: ArrayList<PNode>?,
        withZoom: Boolean,
        zoom: Int
    ) {
        // LocationPosition holds its coordinates apart, so each one is rebuilt as a LatLng for the
        // exact equality checks below.
        val pickupLatLng = LatLng(pickup.position.latitude, pickup.position.longitude)
        val dropoffLatLng = LatLng(dropoff.position.latitude, dropoff.position.longitude)
        val departureLatLng = LatLng(departure.position.latitude, departure.position.longitude)
        val destinationLatLng = LatLng(destination.position.latitude, destination.position.longitude)

        // A search line drawn since (displayItinerary, for a search whose departure or destination
        // may have changed) replaced the ride line of the stored pickup and dropoff. These then no
        // longer stand for the itinerary drawn, so they go, and it is drawn again with its walks.
        if (mPolyline?.points?.first() != mPickupMarker?.position || mPolyline?.points?.last() != mDropoffMarker?.position) removeNodeItinerary()

        // A departure at the pickup, or a destination at the dropoff, has no walk and no marker of
        // its own: any left from an earlier departure or destination go.
        if (isSamePosition(departureLatLng, pickupLatLng)) {
            removeDepartureMarkerFromMap()
            removeDepartureWalkPolyline()
        }
        if (isSamePosition(destinationLatLng, dropoffLatLng)) {
            removeDestinationMarkerFromMap()
            removeDestinationWalkPolyline()
        }

        // Example: pickup A, dropoff B and stops [S1] are already drawn and the call passes A, B
        // and [S1] again; it returns here, so no walk is requested, nothing is redrawn and no zoom
        // happens, even with withZoom set.
        if (isSameNodeItinerary(pickupLatLng, dropoffLatLng, intermediateStops)) return

        // These checks must run before displayNodeItinerary, which replaces the stored pickup
        // marker. A walk leg is requested only when the pickup moved (or its marker was removed
        // above) and the departure is not exactly at the pickup.
        if (!isSamePickupPosition(pickupLatLng) && !isSamePosition(departureLatLng, pickupLatLng)) {
            // The walk request is asynchronous, so its line appears after displayNodeItinerary has
            // drawn the ride.
            displayWalkItineraryToPoint(context, departure, pickup, DirectionType.WALK_DEPARTURE)
        }

        if (!isSameDropoffPosition(dropoffLatLng) && !isSamePosition(destinationLatLng, dropoffLatLng)) {
            displayWalkItineraryToPoint(context, destination, dropoff, DirectionType.WALK_ARRIVAL)
        }

        displayNodeItinerary(pickup, dropoff, intermediateStops)

        // The bounds hold only departure and destination; pickup, dropoff and stops are not added
        // to them.
        if (withZoom) {
            zoomOnMap(arrayOf(departureLatLng, destinationLatLng))
        }
    }

    /**
     * Shows the platform's own location dot while hiding its button. Enabling it throws a
     * SecurityException when location permission is not granted.
     */
    override fun displayCurrentLocationMarker() {
        mMap?.isMyLocationEnabled = true
        mMap?.uiSettings?.isMyLocationButtonEnabled = false
    }

    /**
     * Marker clicks and camera idle events go to the cluster manager, which regroups items when
     * the camera stops. Does nothing before the map is ready.
     */
    override fun setClusterMode(clusterManager: ClusterManager<PNodeClusterItem>) {
        mMap?.let {
            it.setOnMarkerClickListener(clusterManager)
            it.setOnCameraIdleListener(clusterManager)

            // Zoom in on the clicked cluster
            clusterManager.setOnClusterClickListener { cluster ->
                it.animateCamera(CameraUpdateFactory.newLatLngZoom(cluster.position, it.cameraPosition.zoom + 1))
                true
            }
        }
    }

    /**
     * Draws a straight line from origin to destination. It is stored as the ride line, so it
     * replaces any pickup-to-dropoff line; displayFullItinerary later sees that its ends no longer
     * match the pickup and dropoff.
     */
    override fun displayItinerary(
        originType: MarkerType,
        origin: LocationPosition,
        destinationType: MarkerType,
        destination: LocationPosition
    ) {
        Logger.v(TAG, "DISPLAY ITINERARY between \norigin : ${origin.name}\ndestination : ${destination.name}")

        val originLatLng = LatLng(origin.position.latitude, origin.position.longitude)
        val destinationLatLng = LatLng(destination.position.latitude, destination.position.longitude)

        displayMarker(originType, origin.name, originLatLng, null, false)
        displayMarker(destinationType, destination.name, destinationLatLng, null, false)

        // No stops are passed, so the line has exactly two points.
        displayPolyline(originLatLng, destinationLatLng)
    }

    /**
     * The route is requested asynchronously and stored in the slot for directionType, replacing
     * the earlier line of that type only when the request succeeds.
     */
    override fun drawWalkPolyline(context: Context, origin: LatLng, destination: LatLng, directionType: DirectionType) {
        displayWalkPolyline(context, origin, destination, directionType)
    }

    override fun drawPolygon(latLngList: List<LatLng>, strokeColor: Int, fillColor: Int, strokeWidth: Float, fillTransparencyValue: Float, strokeTransparencyValue: Float) {
        val outlineTransparency = strokeColor.addTransparency(strokeTransparencyValue)
        val areaOpacity = fillColor.addTransparency(fillTransparencyValue)

        // A list with multiple items becomes a clickable polygon; otherwise a circle of 100 metres
        // is drawn around the first point. Neither is stored, so only mMap.clear removes them.
        if (latLngList.hasMultipleItems()) {
            val polygon = PolygonOptions()
                .addAll(latLngList)
                .clickable(true)
                .strokeWidth(strokeWidth)
                .strokeColor(outlineTransparency)
                .fillColor(areaOpacity)

            mMap?.addPolygon(polygon)
        } else {
            val polygon = CircleOptions()
                .center(latLngList[0])
                .radius(100.0)
                .clickable(true)
                .strokeWidth(strokeWidth)
                .strokeColor(outlineTransparency)
                .fillColor(areaOpacity)

            mMap?.addCircle(polygon)
        }
    }

    /**
     * Null until onMapReady.
     */
    override fun getMap(): GoogleMap? {
        return  mMap
    }

    /**
     * Replaces the current click listener, including one set by setClusterMode.
     */
    override fun setCustomMarkerClick() {
        manageCustomOnClickMarker()
    }

    override fun setDefaultMarkerClick() {
        setDefaultOnClickMarker()
    }

    /**
     * Only the camera idle listener is removed; marker clicks keep going to the cluster manager
     * until setCustomMarkerClick or setDefaultMarkerClick sets another listener.
     */
    override fun disableClusterMode() {
        mMap?.setOnCameraIdleListener(null)
    }

    override fun clearFullItinerary() {
        removeFullItinerary()
    }

    /**
     * NODE and SELECTED_NODE are not stored, so clearing them does nothing.
     */
    override fun clearMarker(type: MarkerType) {
        removeMarker(type)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_map, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The SupportMapFragment is declared in fragment_map under map_frame; getMapAsync later
        // calls onMapReady on this fragment.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map_frame) as SupportMapFragment?
        mapFragment?.getMapAsync(this)
    }

    /**
     * The map is stored and centred before the listener is told, so listener code can already draw
     * on it.
     */
    override fun onMapReady(googleMap: GoogleMap?) {
        mMap = googleMap!!
        resetZoom()
        mapListener?.onMapReady()
    }

    /**
     * Always uses zoom 16, the default of moveCamera.
     */
    private fun resetZoom() {
        moveCamera(requireArguments().getParcelable("mapFocusArea")!!)
    }

    private fun moveCamera(focusLatLng: LatLng, zoom: Float = 16f) {
        mMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(focusLatLng, zoom))
    }

    fun animatCameraMapFocus(latLng: LatLng, zoom: Float = 16f) {
        mMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
    }

    /**
     * zoom is the padding in pixels around the bounds; the default is 200 pixels.
     */
    private fun animateCameraMapZoom(bounds: LatLngBounds, zoom: Int = 200) {
        mMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, zoom))
    }

    private fun manageCustomOnClickMarker() {
        // Consume the click so the default marker behaviour is skipped
        mMap?.setOnMarkerClickListener { true }
    }

    private fun setDefaultOnClickMarker() {
        // Let the map apply its default marker behaviour
        mMap?.setOnMarkerClickListener { false }
    }

    /**
     * Pickup and dropoff markers are labelled with their address, or empty text when it is null;
     * stop markers use the node name.
     */
    private fun displayNodeItinerary(pickupPosition: LocationPosition, dropoffPosition: LocationPosition, intermediateStops: ArrayList<PNode>?) {
        // The old pickup, dropoff and stop markers must go first. Otherwise displayMarker would
        // return a stored pickup or dropoff at the same position with its old name, and stop
        // markers would pile up.
        removeNodeItinerary()

        val pickupLatLng = LatLng(pickupPosition.position.latitude, pickupPosition.position.longitude)
        val dropoffLatLng = LatLng(dropoffPosition.position.latitude, dropoffPosition.position.longitude)
        // Keeps the stops in list order, so the line visits them in that order.
        val stopList = getStopsLatLng(intermediateStops)

        displayMarker(MarkerType.PICKUP, pickupPosition.position.address.orEmpty(), pickupLatLng, showInfo = false)
        displayMarker(MarkerType.DROPOFF, dropoffPosition.position.address.orEmpty(), dropoffLatLng, showInfo = false)
        displayStopMarkersIfNeeded(intermediateStops)

        displayPolyline(pickupLatLng, dropoffLatLng, stopList)
    }

    /**
     * The marker goes at the address. The walk request runs from the address to the point; for
     * WALK_ARRIVAL, as displayFullItinerary calls it, that is from the destination to the dropoff.
     */
    private fun displayWalkItineraryToPoint(context: Context, addressPosition: LocationPosition, pointPosition: LocationPosition, directionType: DirectionType) {
        val addressLatLng = LatLng(addressPosition.position.latitude, addressPosition.position.longitude)
        val pointLatLng = LatLng(pointPosition.position.latitude, pointPosition.position.longitude)

        displayMarker(
            getAddressMarkerType(directionType),
            addressPosition.position.address.orEmpty(),
            addressLatLng,
            showInfo = false
        )
        displayWalkPolyline(context, addressLatLng, pointLatLng, directionType)
    }

    /**
     * A null list means no stops, and nothing is drawn.
     */
    private fun displayStopMarkersIfNeeded(intermediateStops: ArrayList<PNode>?) {
        intermediateStops?.forEach { stop ->
            displayStopMarker(stop)
        }
    }

    /**
     * A stop at a position where a stop marker is already stored gets that marker back, so stops
     * with the same position share one marker.
     */
    private fun displayStopMarker(stop: PNode) {
        val stopLatLng = LatLng(stop.position.latitude, stop.position.longitude)

        displayMarker(MarkerType.INTERMEDIATE_STOP, stop.name, stopLatLng, showInfo = false)
    }

    /**
     * Example: A, stops [S1, S2] and B give the points [A, S1, S2, B].
     */
    private fun displayPolyline(positionA: LatLng, positionB: LatLng, stopList: ArrayList<LatLng>? = null) {
        Logger.v(TAG, "DISPLAY POLYLINE")
        val polylineList = ArrayList<LatLng>()
        polylineList.add(positionA)
        stopList?.let {
            polylineList.addAll(it)
        }
        polylineList.add(positionB)

        drawPolyline(polylineList)
    }

    /**
     * On failure it only logs; any walk line already stored for this type stays on the map.
     */
    private fun displayWalkPolyline(context: Context, origin: LatLng, destination: LatLng, directionType: DirectionType) {
        Logger.v(TAG, "perform $directionType directions call")
        Ralbetia.osrmAPI.performWalkDirections(
            origin,
            destination,
            { directionList: List<LatLng> ->
                drawWalkPolyline(context, directionList, directionType)
            },
            { _: String ->
                Logger.v(TAG, "Failed to find directions")
            }
        )
    }

    /**
     * Segments are drawn straight on the map projection, not along great circles. With no map,
     * also runs with null, so the stored ride line is dropped.
     */
    private fun drawPolyline(listPositions: ArrayList<LatLng>) {
        val polylineOptions = MapTools.drawPolyline(listPositions)
        mMap?.addPolyline(
            polylineOptions
                .width(5f)
                .geodesic(false)
        ).also {
            storeRidePolyline(it)
        }
    }

    /**
     * The colour is a resource chosen by MapTools for the direction type. The line is drawn as
     * dots separated by 8-pixel gaps. mMap!! throws when the map is not ready.
     */
    private fun drawWalkPolyline(context: Context, directionList: List<LatLng>, directionType: DirectionType) {
        val polylineOptions = PolylineOptions()
        val linePattern= listOf(Dot(), Gap(8f))

        polylineOptions.color(ContextCompat.getColor(context, MapTools.getDirectionType(directionType)))

        directionList.forEach { position ->
            polylineOptions.add(position)
        }

        // Even an empty result is stored and replaces the earlier line of that type.
        mMap!!.addPolyline(polylineOptions).also {
            it.pattern = linePattern

            storeWalkPolyline(it, directionType)
        }
    }

    /**
     * The curved line is not stored, so only mMap.clear takes it off.
     */
    private fun showCurvedPolyline(p1: LatLng, p2: LatLng) {
        //Build the curved polyline between the two points
        val polylineOptions = MapTools.drawCurvedPolyline(p1, p2)

        //Draw the polyline
        mMap?.addPolyline(
            polylineOptions
                .width(5f)
                .geodesic(false)
        )
    }

    /**
     * Both geolocation and departure walks put a DEPARTURE marker at their address.
     */
    private fun getAddressMarkerType(directionType: DirectionType): MarkerType {
        return when (directionType) {
            DirectionType.WALK_FROM_GEOLOCATION, DirectionType.WALK_DEPARTURE -> MarkerType.DEPARTURE
            DirectionType.WALK_ARRIVAL -> MarkerType.ARRIVAL
        }
    }

    private fun getNodeMarkerType(directionType: DirectionType): MarkerType {
        return when (directionType) {
            DirectionType.WALK_FROM_GEOLOCATION, DirectionType.WALK_DEPARTURE -> MarkerType.PICKUP
            DirectionType.WALK_ARRIVAL -> MarkerType.DROPOFF
        }
    }

    /**
     * Single-slot types return their field whatever the position; displayMarker then checks the
     * position. Stops are looked up by position.
     */
    private fun getStoredMarker(type: MarkerType, markerLatLng: LatLng): Marker? {
        return when (type) {
            MarkerType.DEPARTURE -> mDepartureMarker
            MarkerType.ARRIVAL -> mDestinationMarker
            MarkerType.PICKUP -> mPickupMarker
            MarkerType.DROPOFF -> mDropoffMarker
            MarkerType.INTERMEDIATE_STOP -> getIntermediateStopMarker(markerLatLng)
            MarkerType.NODE, MarkerType.SELECTED_NODE, MarkerType.BUS -> null
        }
    }

    /**
     * Matches only an exact LatLng, so a stop that has moved at all gets a new marker.
     */
    private fun getIntermediateStopMarker(markerLatLng: LatLng): Marker? {
        mIntermediateStopMarkers?.forEach { marker ->
            val intermediateStopMarkerLatLng = LatLng(marker.position.latitude, marker.position.longitude)
            if (intermediateStopMarkerLatLng == markerLatLng) return marker
        }
        return null
    }

    /**
     * Null stops give null, so displayPolyline adds no middle points.
     */
    private fun getStopsLatLng(stopList: ArrayList<PNode>?): ArrayList<LatLng>? {
        return stopList?.map { stop ->
            LatLng(stop.position.latitude, stop.position.longitude)
        } as ArrayList<LatLng>?
    }

    /**
     * Removes every itinerary part kept in a field except the geolocation walk and the bus marker.
     */
    private fun removeFullItinerary() {
        removeDepartureMarkerFromMap()
        removeDestinationMarkerFromMap()
        removePickupMarkerFromMap()
        removeDropoffMarkerFromMap()
        removeIntermediateStopMarkers()

        removeDepartureWalkPolyline()
        removeDestinationWalkPolyline()
        removePolyline()
    }

    /**
     * Keeps the departure and destination markers and their walk lines.
     */
    private fun removeNodeItinerary() {
        removePickupMarkerFromMap()
        removeDropoffMarkerFromMap()
        removeIntermediateStopMarkers()

        removePolyline()
    }

    private fun removeMarker(type: MarkerType) {
        when (type) {
            MarkerType.DEPARTURE -> removeDepartureMarkerFromMap()
            MarkerType.ARRIVAL -> removeDestinationMarkerFromMap()
            MarkerType.PICKUP -> removePickupMarkerFromMap()
            MarkerType.DROPOFF -> removeDropoffMarkerFromMap()
            MarkerType.INTERMEDIATE_STOP -> removeIntermediateStopMarkers()
            MarkerType.BUS -> removeBusMarker()
            else -> {}
        }
    }

    /**
     * With nothing stored, this and the other remove helpers below do nothing beyond their log
     * line.
     */
    private fun removePolyline() {
        Logger.v(TAG, " REMOVE RIDE POLYLINE")
        mPolyline?.remove()
        mPolyline = null
    }

    private fun removeDepartureWalkPolyline() {
        Logger.v(TAG, " REMOVE DEPARTURE WALK POLYLINE")
        mDepartureWalkPolyline?.remove()
        mDepartureWalkPolyline = null
    }

    private fun removeDestinationWalkPolyline() {
        Logger.v(TAG, " REMOVE DESTINATION WALK POLYLINE")
        mDestinationWalkPolyline?.remove()
        mDestinationWalkPolyline = null
    }

    private fun removeGeolocationWalkPolyline() {
        Logger.v(TAG, " REMOVE GEOLOCATION WALK POLYLINE")
        mGeolocationWalkPolyline?.remove()
        mGeolocationWalkPolyline = null
    }

    private fun removePickupMarkerFromMap() {
        Logger.v(TAG, " REMOVE PICKUP MARKER")
        mPickupMarker?.remove()
        mPickupMarker = null
    }

    private fun removeDropoffMarkerFromMap() {
        Logger.v(TAG, " REMOVE DROPOFF MARKER")
        mDropoffMarker?.remove()
        mDropoffMarker = null
    }

    private fun removeDepartureMarkerFromMap() {
        Logger.v(TAG, " REMOVE DEPARTURE MARKER")
        mDepartureMarker?.remove()
        mDepartureMarker = null
    }

    private fun removeDestinationMarkerFromMap() {
        Logger.v(TAG, " REMOVE DESTINATION MARKER")
        mDestinationMarker?.remove()
        mDestinationMarker = null
    }

    /**
     * Logs once per marker, so an empty or null list logs nothing.
     */
    private fun removeIntermediateStopMarkers() {
        mIntermediateStopMarkers?.forEach { stopMarker ->
            Logger.v(TAG, " REMOVE INTERMEDIATE STOP MARKERS")
            stopMarker.remove()
        }
        mIntermediateStopMarkers = null
    }

    private fun removeBusMarker() {
        Logger.v(TAG, " REMOVE BUS MARKER")
        mBusMarker?.remove()
        mBusMarker = null
    }

    /**
     * NODE and SELECTED_NODE are not kept anywhere.
     */
    private fun storeMarker(markerTemp: Marker, type: MarkerType) {
        when (type) {
            MarkerType.DEPARTURE -> storeDepartureMarker(markerTemp)
            MarkerType.ARRIVAL -> storeDestinationMarker(markerTemp)
            MarkerType.PICKUP -> storePickupMarker(markerTemp)
            MarkerType.DROPOFF -> storeDropoffMarker(markerTemp)
            MarkerType.INTERMEDIATE_STOP -> storeIntermediateStop(markerTemp)
            MarkerType.BUS -> storeBusMarker(markerTemp)
            else -> {}
        }
    }

    /**
     * The old marker is taken off the map before the field is replaced, so at most one departure
     * marker stays stored; the next three methods keep the same rule for their types.
     */
    private fun storeDepartureMarker(markerTemp: Marker) {
        removeDepartureMarkerFromMap()
        mDepartureMarker = markerTemp
    }

    private fun storeDestinationMarker(markerTemp: Marker) {
        removeDestinationMarkerFromMap()
        mDestinationMarker = markerTemp
    }

    private fun storePickupMarker(markerTemp: Marker) {
        removePickupMarkerFromMap()
        mPickupMarker = markerTemp
    }

    private fun storeDropoffMarker(markerTemp: Marker) {
        removeDropoffMarkerFromMap()
        mDropoffMarker = markerTemp
    }

    /**
     * A null or empty list is replaced by a new list, then the marker is appended, keeping the
     * order of displayStopMarker calls.
     */
    private fun storeIntermediateStop(markerTemp: Marker) {
        if (mIntermediateStopMarkers.isNullOrEmpty()) {
            mIntermediateStopMarkers = ArrayList()
        }
        mIntermediateStopMarkers?.add(markerTemp)
    }

    private fun storeBusMarker(markerTemp: Marker) {
        mBusMarker = markerTemp
    }

    /**
     * Accepts null, which leaves no ride line stored.
     */
    private fun storeRidePolyline(ridePolyline: Polyline?) {
        removePolyline()
        Logger.v(TAG, "STORE RIDE POLYLINE")
        mPolyline = ridePolyline
    }

    private fun storeDepartureWalkPolyline(departureWalkPolyline: Polyline) {
        removeDepartureWalkPolyline()
        mDepartureWalkPolyline = departureWalkPolyline
    }

    private fun storeDestinationWalkPolyline(destinationWalkPolyline: Polyline) {
        removeDestinationWalkPolyline()
        mDestinationWalkPolyline = destinationWalkPolyline
    }

    private fun storeGeolocationWalkPolyline(geolocationWalkPolyline: Polyline) {
        removeGeolocationWalkPolyline()
        mGeolocationWalkPolyline = geolocationWalkPolyline
    }

    /**
     * Each direction type has its own slot, so a departure walk never replaces an arrival walk.
     */
    private fun storeWalkPolyline(polyline: Polyline, directionType: DirectionType) {
        when (directionType) {
            DirectionType.WALK_FROM_GEOLOCATION -> storeGeolocationWalkPolyline(polyline)
            DirectionType.WALK_DEPARTURE -> storeDepartureWalkPolyline(polyline)
            DirectionType.WALK_ARRIVAL -> storeDestinationWalkPolyline(polyline)
        }
    }

    /**
     * False when no pickup marker is stored; otherwise exact equality, so a pickup that has moved
     * slightly counts as new and gets a walk leg.
     */
    private fun isSamePickupPosition(pickupPosition: LatLng): Boolean {
        mPickupMarker?.let {
            val storedPosition = LatLng(it.position.latitude, it.position.longitude)

            if (storedPosition == pickupPosition)
                return true
        }
        return false
    }

    private fun isSameDropoffPosition(dropoffPosition: LatLng): Boolean {
        mDropoffMarker?.let {
            val storedDropoffPosition = LatLng(it.position.latitude, it.position.longitude)
            if (storedDropoffPosition == dropoffPosition)
                return true
        }
        return false
    }

    /**
     * Both pickup and dropoff markers must be stored. Example: only a pickup at A is stored, and
     * the call passes A and B; this returns false and the ride is redrawn.
     */
    private fun isSameNodeItinerary(pickup: LatLng, dropoff: LatLng, intermediateStops: ArrayList<PNode>?): Boolean {
        val pickupMarkerLatLng = if (mPickupMarker != null)
            LatLng(mPickupMarker!!.position.latitude, mPickupMarker!!.position.longitude)
        else null
        val dropoffMarkerLatLng = if (mDropoffMarker != null)
            LatLng(mDropoffMarker!!.position.latitude, mDropoffMarker!!.position.longitude)
        else null

        return if (pickupMarkerLatLng != null && dropoffMarkerLatLng != null) {
            pickupMarkerLatLng == pickup
                    && dropoffMarkerLatLng == dropoff
                    && isSameIntermediateStops(intermediateStops)
        } else {
            false
        }
    }

    /**
     * Null stops count as matching, so stop markers that are already shown are not compared.
     * Example: an empty list with no stop markers stored returns false, since
     * mIntermediateStopMarkers is null.
     */
    private fun isSameIntermediateStops(intermediateStops: ArrayList<PNode>?): Boolean {
        if (intermediateStops == null) return true

        val displayedIntermediateStops = mIntermediateStopMarkers ?: return false

        // Each stop is compared with the marker stored at its place, so the counts must match.
        if (intermediateStops.size != displayedIntermediateStops.size) return false

        intermediateStops.forEachIndexed { index, stop ->
            displayedIntermediateStops[index].let { marker ->
                val stopLatLng = LatLng(stop.position.latitude, stop.position.longitude)
                val markerLatLng = LatLng(marker.position.latitude, marker.position.longitude)

                if (stopLatLng != markerLatLng)
                    return false
            }
        }
        return true
    }

    /**
     * Exact coordinate equality, with no tolerance.
     */
    private fun isSamePosition(oldLocation: LatLng, newLocation: LatLng): Boolean {
        return oldLocation == newLocation
    }
}
