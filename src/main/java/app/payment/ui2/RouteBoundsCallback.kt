package app.payment.ui2

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

/** Once the map is ready, puts the camera on the box that holds both ends of the ride. */
class RouteBoundsCallback(private val map: GoogleMap, private val start: LatLng, private val end: LatLng) : OnMapReadyCallback {
    override fun onMapReady(ready: GoogleMap) {
        val bounds = LatLngBounds.Builder().include(start).include(end).build()
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100))
    }
}
