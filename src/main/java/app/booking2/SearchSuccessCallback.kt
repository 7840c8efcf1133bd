/*
 * Turns one date's search answer into a single PropositionGroup, which replaces the selection's
 * visible proposals. The search then either continues or ends there.
 */
package app.booking2

import config.AppConfig
import app.model.RideRequest
import app.model.Ride
import callback.QuadFunction
import java.util.Date

/** A single date's ride search answered (get-rides-multinode, read by ReservationResponseHandler): its group of propositions. */
class SearchSuccessCallback(
    private val session: TripSearchController,
    private val date: Date,
    private val onSuccess: (Any?) -> Any?,
    private val onError: (Any?, Any?) -> Any?
) : QuadFunction<Any?, Any?, Any?, Any?, Unit> {
    override fun invoke(p0: Any?, p1: Any?, p2: Any?, p3: Any?) {
        // The arguments must be a RideRequest, a Ride, the proposition list and an optional
        // message, or these casts throw.
        p0 as RideRequest
        p1 as Ride
        p2 as List<*>
        p3 as String?
        val searchDate = date
        val groups = listOf(PropositionGroup(searchDate, p2, emptyList<Any>(), p0, null, true))
        session.selection.visibleProposals = groups
        // With booking enabled, the search continues through searchTrips with the same date,
        // propositions and request. Otherwise the message goes straight to onSuccess and the state
        // is refreshed.
        if (AppConfig.currentTerritory.booking.isEnabled()) {
            session.searchTrips(date, p2, p0, p3, onSuccess, onError, null, null)
        } else {
            onSuccess.invoke(p3)
            session.updateState()
        }
    }
}
