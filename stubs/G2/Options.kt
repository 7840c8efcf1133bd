// Adapters: G2.j_2 and G2.o_2 are obfuscated names of the Maps SDK's MarkerOptions and PolylineOptions (here the
// stand-ins in com.google.android.gms.maps.model), their fields named as the code uses them: a = position,
// b = title, d = icon of a marker; a = the points of a polyline.
package G2

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions

class j_2 : MarkerOptions() {
    var a: LatLng?
        get() = position
        set(value) {
            position(value)
        }

    var b: String?
        get() = title
        set(value) {
            title(value)
        }

    var d: BitmapDescriptor?
        get() = icon
        set(value) {
            icon(value)
        }
}

class o_2 : PolylineOptions() {
    val a: MutableList<LatLng>
        get() = points
}
