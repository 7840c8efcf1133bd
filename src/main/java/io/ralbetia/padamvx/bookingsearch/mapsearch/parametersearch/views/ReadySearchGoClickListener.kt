package io.ralbetia.padamvx.bookingsearch.mapsearch.parametersearch.views

import android.view.View
import android.widget.Toast
import app.booking2.Place
import app.booking2.PlaceType
import app.model.Location3
import app.model.PlaceModel
import app.privorio.SearchClickListener
import app.sheet.motion.ConfigEntry
import di.providers.Analytics
import io.ralbetia.Ralbetia
import io.ralbetia.models.backend.PNode
import io.ralbetia.services.LocationPosition
import io.ralbetia.utils.stringTag

/**
 * The search bar's Go button: launches the ride search of the booking search service, whose state
 * moves to PROPOSITIONS on an answer; a refused search shows the backend's message. With several
 * dates chosen, the search bar's own ride search (SearchClickListener 2) asks for each date, from
 * the ends of the map's search, and its answers lead to the multi-date propositions.
 */
class ReadySearchGoClickListener(private val searchView: ReadySearchView) : View.OnClickListener {

    override fun onClick(clicked: View) {
        val controller = Analytics.getSearchController()
        if (controller.selection.hasMultipleDates()) {
            val search = Ralbetia.bookingSearchService.search
            controller.selection.origin = search.departure?.let(::toPlace)
            controller.selection.destination = search.destination?.let(::toPlace)
            controller.updateState()
            SearchClickListener(ConfigEntry().apply {
                label = searchView.SCREEN_NAME
                presenter = searchView.listener
                context = searchView.context
                rootView = clicked.rootView
            }, 2).onClick(clicked)
            return
        }
        Ralbetia.analyticsManager?.trackClic(searchView.SCREEN_NAME, clicked.stringTag())
        Ralbetia.bookingSearchService.searchRides { message, _ ->
            Toast.makeText(clicked.context, message, Toast.LENGTH_LONG).show()
        }
    }

    /** An end of the map's search as the app's search holds it: a stop stays a stop, another place a position of its kind. */
    private fun toPlace(position: LocationPosition): Place = if (position is PNode) Location3(position.json)
        else PlaceModel(PlaceType.valueOf(position.type.name), position.name, position.position.address, position.position.latitude, position.position.longitude)
}
