/*
 * Click handler for the map screen whose behaviour is fixed by mode: 0 opens the sign-in form in a
 * fully expanded bottom sheet, 1 resets the map state, and any other value shows the back button
 * and draws a route between the current trip's endpoints.
 */
package app.map

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.model.Trip2
import app.ui.signin.AuthFormView
import app.util.show
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import di.providers.Analytics
import io.ralbetia.padamvx.R

class MapClickListener(
    private val fragment: Proposition,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                fragment.authFormView = AuthFormView(fragment.requireContext(), fragment)
                val d = fragment.authFormView.dialog
                // The dialog is shown first so its content exists when design_bottom_sheet is
                // looked up.
                d.show()
                val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
                val behaviour = BottomSheetBehavior.from(bottomSheet)
                behaviour.state = BottomSheetBehavior.STATE_EXPANDED
            }
            1 -> {
                fragment.resetMapState()
            }
            else -> {
                fragment.requireView().findViewById<ImageView>(R.id.imageView_map_back)
                    .show()
                val rideAddress = Analytics.instance().state().currentTrip
                // Route drawing is skipped when the current trip is absent or not a Trip2.
                if (rideAddress is Trip2) {
                    // Map coordinates are stored as x = longitude, y = latitude
                    val lastPlace = rideAddress.getLastDestination().point.let {
                        LatLng(it.y, it.x)
                    }
                    val currentPlace = rideAddress.getFirstOrigin().point.let {
                        LatLng(it.y, it.x)
                    }

                    // The route runs from the last destination to the first origin, in that order.
                    fragment.mapDelegate.drawRoute(arrayOf(lastPlace, currentPlace))
                }

            }
        }

    }
}
