package api

import app.booking2.TripSearchController
import config.AppConfig
import java.util.Date

/**
 * A single date's ride search refused: as with an answered one (SearchSuccessCallback), the fixed
 * lines are searched next when the territory takes bookings, carrying the message and code; else
 * [onError] tells them.
 */
class SearchErrorCallback(
    val controller: TripSearchController,
    val date: Date,
    val onSuccess: (Any?) -> Any?,
    val onError: (Any?, Any?) -> Any?,
    val kind: Int
) : (String, Int) -> Unit {
    override fun invoke(message: String, code: Int) {
        if (AppConfig.currentTerritory.booking.isEnabled()) {
            controller.searchTrips(date, emptyList<Any>(), null, null, onSuccess, onError, message, code)
        } else {
            onError(message, code)
        }
    }
}
