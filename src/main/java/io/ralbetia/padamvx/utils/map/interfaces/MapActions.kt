/*
 * Declares the map operations that screens call: clearing, markers by type, camera moves, drawing
 * itineraries, walk polylines and polygons, and switching marker clicks and clustering on and off.
 * Defaults on the parameters give the zoom and focus values used when callers leave them out.
 */
package io.ralbetia.padamvx.utils.map.interfaces

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.clustering.ClusterManager
import io.ralbetia.models.backend.PNode
import io.ralbetia.padamvx.utils.map.DirectionType
import io.ralbetia.padamvx.utils.map.MarkerType
import io.ralbetia.padamvx.utils.map.cluster.PNodeClusterItem
import io.ralbetia.services.LocationPosition

/**
 * What the screens ask of the map (MapFragment draws it).
 */
interface MapActions {

    fun clearZoom()

    fun clearMap()

    fun removeMarker(marker: Marker)

    fun removePickupMarker()

    fun removeDropoffMarker()

    fun removeDepartureMarker()

    fun removeDestinationMarker()

    /**
     * Kotlin does not let implementations declare their own defaults, so the 200 here applies to
     * every implementation.
     */
    fun zoomOnMap(latLngs: Array<LatLng>, zoom: Int = 200)

    fun focusOnLocation(latLng: LatLng, focus: Float = 16f)

    fun animateMapFocus(latLng: LatLng, focus: Float = 16f)

    /**
     * The marker may be null, so callers must handle that case; tag and showInfo are optional.
     */
    fun displayMarker(type: MarkerType, markerName: String, markerLatLng: LatLng, tag: Int? = null, showInfo: Boolean = false): Marker?

    fun displayFullItinerary(
        context: Context,
        departure: LocationPosition,
        pickup: LocationPosition,
        dropoff: LocationPosition,
        destination: LocationPosition,
        intermediateStops: ArrayList<PNode>? = null,
        withZoom: Boolean = true,
        zoom: Int = 200
    )

    fun displayCurrentLocationMarker()

    /**
     * The caller supplies the ClusterManager; disableClusterMode switches clustering back off.
     */
    fun setClusterMode(clusterManager: ClusterManager<PNodeClusterItem>)

    fun displayItinerary(originType: MarkerType, origin: LocationPosition, destinationType: MarkerType, destination: LocationPosition)

    fun drawWalkPolyline(context: Context, origin: LatLng, destination: LatLng, directionType: DirectionType)

    fun drawPolygon(latLngList: List<LatLng>, strokeColor: Int, fillColor: Int, strokeWidth: Float, fillTransparencyValue: Float, strokeTransparencyValue: Float)

    /**
     * Nullable, so callers must check it before using the map.
     */
    fun getMap(): GoogleMap?

    fun setCustomMarkerClick()

    /**
     * Counterpart of setCustomMarkerClick: it puts the default marker click handling back.
     */
    fun setDefaultMarkerClick()

    fun disableClusterMode()

    fun clearFullItinerary()

    fun clearMarker(type: MarkerType)
}
