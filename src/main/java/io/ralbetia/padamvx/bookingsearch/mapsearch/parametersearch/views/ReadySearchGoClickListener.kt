package io.ralbetia.padamvx.bookingsearch.mapsearch.parametersearch.views

import android.view.View
import android.widget.Toast
import io.ralbetia.Ralbetia
import io.ralbetia.utils.stringTag

/**
 * The search bar's Go button: launches the ride search of the booking search service, whose state
 * moves to PROPOSITIONS on an answer; a refused search shows the backend's message.
 */
class ReadySearchGoClickListener(private val searchView: ReadySearchView) : View.OnClickListener {

    override fun onClick(clicked: View) {
        Ralbetia.analyticsManager?.trackClic(searchView.SCREEN_NAME, clicked.stringTag())
        Ralbetia.bookingSearchService.searchRides { message, _ ->
            Toast.makeText(clicked.context, message, Toast.LENGTH_LONG).show()
        }
    }
}
