package io.ralbetia.services

import io.ralbetia.Ralbetia
import io.ralbetia.models.backend.PBooking
import io.ralbetia.models.backend.PNode
import io.ralbetia.models.backend.PPosition
import io.ralbetia.models.backend.PProposition
import java.lang.ref.WeakReference
import java.util.Date

/**
 * The ride search of the home map. Its state follows from the search: a stop being looked at, which
 * ends are set, and whether propositions came back. Each change is told to the delegate.
 */
class PBookingSearchService {

    enum class State {
        INITIAL,
        NODE_SELECTION,
        DEPARTURE_SET,
        DESTINATION_SET,
        PARAMETERS_SET,
        PROPOSITIONS,
    }

    class Search {
        var departure: LocationPosition? = null
        var destination: LocationPosition? = null
        var propositions: List<PProposition> = emptyList()
        /**
         * The search request the propositions answer: its id and both ends.
         */
        var bookingInfo: PBooking? = null
        var dateTime: Date = Date()
        var timeRestriction: TimeRestrictionType = TimeRestrictionType.DEPARTURE
        var requestType: RequestType = RequestType.DATE
        var requestedStandardSeats: Int = 1
        var requestedAccessSeats: Int? = null
    }

    private var delegate: WeakReference<PBookingSearchServiceDelegate>? = null

    var search = Search()

    var state = State.INITIAL
        private set

    var selectedNode: PNode? = null
        set(value) {
            if (field == value) return
            field = value
            refreshState()
        }

    var departure: LocationPosition?
        get() = search.departure
        set(value) {
            search.departure = value
            search.propositions = emptyList()
            refreshState()
        }

    var destination: LocationPosition?
        get() = search.destination
        set(value) {
            search.destination = value
            search.propositions = emptyList()
            refreshState()
        }

    fun set(delegate: PBookingSearchServiceDelegate) {
        this.delegate = WeakReference(delegate)
    }

    fun setSearch(departure: LocationPosition?, destination: LocationPosition?) {
        search.departure = departure
        search.destination = destination
        search.propositions = emptyList()
        refreshState()
    }

    fun swapPositions() {
        setSearch(search.destination, search.departure)
    }

    /**
     * Works the state out from the search and tells the delegate.
     */
    fun refreshState() {
        state = when {
            search.propositions.isNotEmpty() -> State.PROPOSITIONS
            selectedNode != null -> State.NODE_SELECTION
            search.departure != null && search.destination != null -> State.PARAMETERS_SET
            search.departure != null -> State.DEPARTURE_SET
            search.destination != null -> State.DESTINATION_SET
            else -> State.INITIAL
        }
        delegate?.get()?.didUpdate(state)
    }

    /**
     * Undoes the last step: propositions, then the stop looked at, then the destination, then the
     * departure.
     */
    fun back() {
        when (state) {
            State.PROPOSITIONS -> search.propositions = emptyList()
            State.NODE_SELECTION -> selectedNode = null
            State.PARAMETERS_SET, State.DESTINATION_SET -> search.destination = null
            State.DEPARTURE_SET -> search.departure = null
            State.INITIAL -> search = Search()
        }
        refreshState()
    }

    /**
     * Asks the backend for rides between the two ends with the search's parameters; on an answer the
     * propositions are kept and the state becomes PROPOSITIONS.
     */
    fun searchRides(failure: (String, Int) -> Unit) {
        val departure = search.departure ?: return
        val destination = search.destination ?: return
        Ralbetia.api.getRidesMultinode(search.requestType, search.requestedStandardSeats, search.requestedAccessSeats,
            search.dateTime, search.timeRestriction,
            departurePosition = (departure as? PPosition), departureNodeId = (departure as? PNode)?.id,
            destinationPosition = (destination as? PPosition), destinationNodeId = (destination as? PNode)?.id,
            success = { request, _, propositions, _ ->
                search.bookingInfo = PBooking(request.json)
                search.propositions = propositions
                refreshState()
            }, failure = failure)
    }
}
