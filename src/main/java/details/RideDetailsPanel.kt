package details

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import io.ralbetia.padamvx.R
import rides.MapLocationListener

/**
 * The extended part of the upcoming-ride sheet: the ride's info row with the button that centres
 * the map on the user's own location.
 */
class RideDetailsPanel(context: Context, container: ViewGroup, private val listener: MapLocationListener) {

    val view: View = LayoutInflater.from(context).inflate(R.layout.view_ride_info, container, false)

    init {
        view.findViewById<ImageView>(R.id.imageView_locate).setOnClickListener { listener.onLocationEnabled() }
        container.removeAllViews()
        container.addView(view)
    }
}
