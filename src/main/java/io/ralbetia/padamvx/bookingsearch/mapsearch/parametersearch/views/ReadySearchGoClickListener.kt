package io.ralbetia.padamvx.bookingsearch.mapsearch.parametersearch.views

import android.app.Activity
import android.view.View
import api.SearchErrorCallback
import api.response.DispatchingLambda
import api.response.ErrorReporter
import app.booking2.Place
import app.booking2.PlaceType
import app.model.Location3
import app.model.PlaceModel
import app.privorio.SearchClickListener
import app.util.CompatUtils
import di.providers.Analytics
import io.ralbetia.Ralbetia
import io.ralbetia.models.backend.PNode
import io.ralbetia.services.LocationPosition
import io.ralbetia.utils.stringTag

/**
 * The search bar's Go button: launches the ride search of the booking search service, whose state
 * moves to PROPOSITIONS on an answer; a refused search looks for fixed lines, else shows the backend's message. With several
 * dates chosen, the search bar's own ride search (SearchClickListener 2) asks for each date, from
 * the ends of the map's search, and its answers lead to the multi-date propositions.
 */
class ReadySearchGoClickListener(private val searchView: ReadySearchView) : View.OnClickListener {

    override fun onClick(clicked: View) {
        val controller = Analytics.getSearchController()
        val search = Ralbetia.bookingSearchService.search
        controller.selection.origin = search.departure?.let(::toPlace)
        controller.selection.destination = search.destination?.let(::toPlace)
        if (controller.selection.hasMultipleDates()) {
            controller.updateState()
            SearchClickListener(searchView.entry(), 2).onClick(clicked)
            return
        }
        Ralbetia.analyticsManager?.trackClic(searchView.SCREEN_NAME, clicked.stringTag())
        Ralbetia.bookingSearchService.searchRides { message, code ->
            // As after the search bar's own refused search (SearchErrorCallback): the fixed lines are searched next,
            // and the "only fixed lines" popup tells of them, else the message shows
            controller.selection.dates = listOf(search.dateTime)
            controller.updateState()
            val entry = searchView.entry()
            val loadingDialog = CompatUtils.showLoadingDialog(entry.context as Activity)
            SearchErrorCallback(controller, search.dateTime, DispatchingLambda(loadingDialog, entry, search.destination?.name, 10),
                ErrorReporter(entry, 12, loadingDialog), 4).invoke(message, code)
        }
    }

    /** An end of the map's search as the app's search holds it: a stop stays a stop, another place a position of its kind. */
    private fun toPlace(position: LocationPosition): Place = if (position is PNode) Location3(position.json)
        else PlaceModel(PlaceType.valueOf(position.type.name), position.name, position.position.address, position.position.latitude, position.position.longitude)
}
