package extensions

import android.content.Context
import app.model.Location3
import app.model.PlaceModel
import app.route.map.MarkerType
import app.route.map.RouteMapFragment
import app.route.map.WalkType
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

/** The camera on the points: close on a single one, else on the box that holds them all. */
fun RouteMapFragment.fitTo(points: Array<LatLng>) {
    val map = map ?: return
    if (points.size == 1) {
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(points[0], 16.0f))
        return
    }
    val bounds = LatLngBounds.Builder()
    points.forEach { bounds.include(it) }
    map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 100))
}

fun RouteMapFragment.moveCamera(position: LatLng) {
    map?.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16.0f))
}

fun RouteMapFragment.animateCamera(position: LatLng) {
    map?.animateCamera(CameraUpdateFactory.newLatLngZoom(position, 16.0f))
}

/**
 * A booking on the map: the departure address, the pickup and drop-off stops joined by the ride's
 * line (through [stops] when given), the destination address, the walks from the departure to the
 * pickup and from the drop-off to the destination, and the camera on the whole.
 */
fun RouteMapFragment.showRoute(context: Context, departure: PlaceModel, pickup: Location3, dropoff: Location3,
                               destination: PlaceModel, stops: ArrayList<LatLng>?) {
    val from = LatLng(departure.latitude, departure.longitude)
    val pickupAt = LatLng(pickup.address.latitude, pickup.address.longitude)
    val dropoffAt = LatLng(dropoff.address.latitude, dropoff.address.longitude)
    val to = LatLng(destination.latitude, destination.longitude)
    showMarker(MarkerType.DEPARTURE, departure.address, from, null, false)
    showMarker(MarkerType.PICKUP, pickup.name, pickupAt, null, false)
    showMarker(MarkerType.DROPOFF, dropoff.name, dropoffAt, null, false)
    showMarker(MarkerType.ARRIVAL, destination.address, to, null, false)
    drawRoutePolyline(pickupAt, dropoffAt, stops)
    fetchDirections(context, from, pickupAt, WalkType.WALK_DEPARTURE)
    fetchDirections(context, dropoffAt, to, WalkType.WALK_ARRIVAL)
    fitTo(arrayOf(from, pickupAt, dropoffAt, to))
}
