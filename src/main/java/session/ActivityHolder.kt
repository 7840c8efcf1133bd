package session

import rides.MapLocationListener
import java.lang.ref.WeakReference

/** The screen that follows the current ride, held weakly so it can go away. */
object ActivityHolder {
    @JvmStatic
    var pickupListener: WeakReference<MapLocationListener>? = null
}
