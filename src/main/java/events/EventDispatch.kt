package events

import eventtypes.RouteEvent
import io.ralbetia.Ralbetia
import io.ralbetia.padamvx.bookingsearch.mapsearch.MapSearchFragment

/** Hands a route event to the home map screen. */
object EventDispatch {

    /** A drawn route makes the screen show the search as it now stands. */
    @JvmStatic
    fun dispatch(screen: MapSearchFragment, event: RouteEvent, data: Any?) {
        when (event) {
            RouteEvent.ROUTE_DRAWN -> screen.didUpdate(Ralbetia.bookingSearchService.state)
        }
    }
}
