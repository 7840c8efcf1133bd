package io.ralbetia.padamvx.utils.map

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.SphericalUtil
import io.ralbetia.padamvx.R

class MapTools {
    companion object {

        /**
         * Draw a polyline
         *
         * @param latLngs
         * @return PolylineOptions
         */
        fun drawPolyline(latLngs: List<LatLng>): PolylineOptions {

            // An empty list yields options with no points.
            val polylineOptions = PolylineOptions()

            for (coordinate in latLngs) {
                polylineOptions.add(coordinate)
            }

            return polylineOptions
        }


        /**
         * Draw a curved polyline between two points
         *
         * @param p1 The departure point
         * @param p2 The arrival point
         * @return PolylineOptions for the Polyline
         */
        fun drawCurvedPolyline(p1: LatLng, p2: LatLng): PolylineOptions {

            //Calculate distance and heading between two points
            val distance = SphericalUtil.computeDistanceBetween(p1, p2)
            val heading = SphericalUtil.computeHeading(p1, p2)

            //Midpoint position
            val midPoint = SphericalUtil.computeOffset(p1, distance * 0.5, heading)

            // Calculate position of the apex of the bend
            val K = 4.0
            // midArc is the circle centre. K = 4 gives an offset of (1 - 16) * d / 16 = -15d/16,
            // and the negative sign places it on the heading - 90 side. For d = 1600 m, the centre
            // sits 1500 m from the midpoint.
            val midArc = midPoint.let { SphericalUtil.computeOffset(it, (1 - K * K) * distance * 0.5 / (2 * K), heading + 90.0) }

            //Calculate heading between apex of the bend and two points
            val h1 = SphericalUtil.computeHeading(midArc, p1)
            val h2 = SphericalUtil.computeHeading(midArc, p2)

            // Calculate radius
            val radius = (1 + K * K) * distance * 0.5 / (2 * K)

            // Calculate positions of points on circle at regular intervals (600 steps, both ends included)
            // and draw polyline through points
            val polylineOptions = PolylineOptions()
            // The arc runs from the heading towards p1 to the heading towards p2, so the first
            // point lies on p1 and the last on p2.
            val step = (((h2 - h1) % 360 + 540) % 360 - 180) / 600
            var i = 0
            while (i <= 600) {
                polylineOptions.add(SphericalUtil.computeOffset(midArc, radius, i * step + h1))
                i++
            }

            return polylineOptions
        }

        /**
         * Create marker options
         *
         * @param type
         * @param markerName
         * @param markerLatLng
         * @return MarkerOptions
         */
        fun createMarkerOptions(type: MarkerType, markerName: String, markerLatLng: LatLng): MarkerOptions {

            return MarkerOptions().position(markerLatLng).title(markerName).icon(getMarkerIcon(type))
        }

        /**
         * Get the correct marker icon
         *
         * @param type Marker type
         * @return BitmapDescriptor
         */
        fun getMarkerIcon(type: MarkerType): BitmapDescriptor {

            // The when is exhaustive, so a new MarkerType will not compile until it gets an icon.
            // NODE and INTERMEDIATE_STOP share one pin.
            val icon = when (type) {
                MarkerType.DEPARTURE -> R.drawable.dot_departure
                MarkerType.ARRIVAL -> R.drawable.dot_arrival
                MarkerType.PICKUP -> R.drawable.pin_pickup
                MarkerType.DROPOFF -> R.drawable.pin_dropoff
                MarkerType.NODE, MarkerType.INTERMEDIATE_STOP -> R.drawable.pin_node
                MarkerType.SELECTED_NODE -> R.drawable.pin_selected_node
                MarkerType.BUS -> R.drawable.pin_bus
            }

            return BitmapDescriptorFactory.fromResource(icon)
        }

        /**
         * Get the color resource of a direction
         *
         * @param type Direction type
         * @return color resource id
         */
        fun getDirectionType(type: DirectionType): Int {

            // This returns a color resource id, not a resolved color. The caller must resolve it
            // against a Context.
            return when (type) {
                DirectionType.WALK_FROM_GEOLOCATION, DirectionType.WALK_DEPARTURE -> R.color.colorPickup
                DirectionType.WALK_ARRIVAL -> R.color.colorDropoff
            }
        }

        /**
         * Sometimes the settings are inactive so offer to reactive them
         *
         * @param context
         * @return AlertDialog
         */
        fun showWhyGeolocateMeDialog(context: Context): AlertDialog {
            // The dialog is already shown when returned. The negative button only dismisses it.
            return AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.LABEL_GEOLOCATION))
                    .setMessage(context.getString(R.string.TEXT_GEOLOCATION))
                    .setIcon(ContextCompat.getDrawable(context, R.drawable.ic_locate_me))
                    .setPositiveButton(context.getString(R.string.ACTION_SETTINGS)) { _, _ ->
                        context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    }
                    .setNegativeButton(context.getString(R.string.ACTION_UNDERSTAND), null)
                    .show()
        }



        /**
         * Get bounds
         *
         * @param latLngs
         * @return LatLngBounds
         */
        fun getBounds(vararg latLngs: LatLng): LatLngBounds {

            val boundsBuilder = LatLngBounds.Builder()

            for (markerCoordinate in latLngs) {
                boundsBuilder.include(markerCoordinate)
            }

            // LatLngBounds.Builder.build() throws IllegalStateException when no point was
            // included, so callers must pass at least one.
            return boundsBuilder.build()
        }
    }
}
