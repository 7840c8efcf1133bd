/*
 * Takes a search's list answer and, unless the search was cancelled, wraps it with the stored
 * date, items and booking into one PropositionGroup. That group becomes the selection's only
 * visible proposal.
 */
package app.booking2

import app.model.RideRequest
import java.util.Date

internal class BookingLoadedAction(
    private val date: Date,
    private val items: List<Any?>,
    private val booking: RideRequest?,
    private val message: String?,
    private val session: TripSearchController,
    private val token: String?,
    private val code: Int?,
    private val onError: (Any?, Any?) -> Any?,
    private val onFailure: (Any?) -> Any?
) : (Any?) -> Unit {
    override fun invoke(p0: Any?) {
        // A cancelled search's answer is dropped.
        if (session.searchTask.isCanceled) return
        val list = p0 as List<*>
        val group = PropositionGroup(date, items, list, booking, null, true)
        val bookingState = session.selection
        val groups = listOf(group)
        bookingState.visibleProposals = groups
        // An empty combined list counts as a search error reported with token and code. Otherwise
        // the message goes to onFailure.
        if (group.combinedPropositions().isEmpty()) {
            session.onSearchError(token!!, code!!, onError)
        } else {
            onFailure.invoke(message)
        }
        // Runs on both paths, after the visible proposals have been replaced.
        session.updateState()
    }
}
