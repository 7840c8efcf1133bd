package events

import app.navigation.Navigator
import app.screens.ScreenRegistry
import di.providers.Analytics
import eventtypes.RouteEvent
import io.ralbetia.Ralbetia
import io.ralbetia.padamvx.bookingsearch.mapsearch.MapSearchFragment

/** Hands a route event to the home map screen. */
object EventDispatch {

    /**
     * A drawn route makes the screen show the search as it now stands; the propositions of several
     * dates have their own screen.
     */
    @JvmStatic
    fun dispatch(screen: MapSearchFragment, event: RouteEvent, data: Any?) {
        when (event) {
            RouteEvent.ROUTE_DRAWN -> if (Analytics.getSearchController().selection.hasMultipleDates()) {
                Navigator.open(screen, ScreenRegistry.multidatePropositionsScreen, null)
            } else {
                screen.didUpdate(Ralbetia.bookingSearchService.state)
            }
        }
    }
}
