package layout

import android.view.ViewTreeObserver
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.rideinfo.rides.BookingsListFragment

/**
 * Global-layout listener of a bookings list, added by CallbackLambda kind 4 once the upcoming
 * bookings are set on the list; [kind] 8 is that list. It runs once, after the rows are laid out:
 * it takes itself off the list's observer.
 */
class GlobalLayoutCallback(val kind: Int, val fragment: BookingsListFragment) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        fragment.findCachedView(R.id.recycler_bookings)?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
    }
}
