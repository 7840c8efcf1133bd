package app.booking2

import di.providers.Analytics
import config.AppConfig
import app.model.Itinerary
import app.model.PassengerType
import app.model.Ride
import app.model.RideRequest
import app.model.Ticket
import app.sorting.ListComparator
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

class BookingState {
    @JvmField var origin: Place? = null
    @JvmField var destination: Place? = null
    @JvmField var dates: List<@JvmSuppressWildcards Date> = listOf(Date())
    @JvmField var phase: TimeRestriction = TimeRestriction.DEPARTURE
    @JvmField var nextAction: TimeSearchMode = TimeSearchMode.NEXT_SERVICE
    /** The seats asked for in all, standard and reduced mobility: the search sends them as requested_seats. */
    @JvmField var seats: Int = 0
    /** The seat step's counts: one ticket per passenger type, standard passengers (one to start) and reduced mobility. */
    var legs: List<Ticket> = listOf(seatTicket(PassengerType.PASSENGER, 1), seatTicket(PassengerType.ACCESS, 0))
    /** The personal equipments asked for, each with its count in sequence (the equipment step's choice). */
    @JvmField var personalEquipments: List<Itinerary> = ArrayList()
    @JvmField var sortedProposals: List<PropositionGroup> = emptyList()
    /**
     * Starts as the same empty list as sortedProposals, but setSortedProposals later replaces only
     * sortedProposals.
     */
    @JvmField var visibleProposals: List<PropositionGroup> = sortedProposals

    /**
     * sortedProposals is left as is; only visibleProposals is emptied.
     */
    fun reset() {
        origin = null
        destination = null
        dates = listOf(Date())
        phase = TimeRestriction.DEPARTURE
        nextAction = TimeSearchMode.NEXT_SERVICE
        seats = 0
        legs = listOf(seatTicket(PassengerType.PASSENGER, 1), seatTicket(PassengerType.ACCESS, 0))
        visibleProposals = emptyList()
    }

    fun summarizeLegs(): ArrayList<Any?> {
        val list = ArrayList<Any?>()
        for (ticket in legs) {
            list.add(ticket.copy())
        }
        return list
    }

    fun unassignedProposals(): ArrayList<PropositionGroup> {
        val list = ArrayList<PropositionGroup>()
        for (group in visibleProposals) {
            if (group.code == null) {
                list.add(group)
            }
        }
        return list
    }

    fun getAccessDuration(): Int {
        // Only the first ACCESS leg counts, and no ACCESS leg gives 0.
        val ticket = legs.firstOrNull { it.passengerType == PassengerType.ACCESS }
        return ticket?.discountCents ?: 0
    }

    fun getNonAccessDuration(): Int {
        var i = 0
        // Sums every non-ACCESS leg, so discounts of 300 and 200 give 500.
        for (t in legs.filter { it.passengerType != PassengerType.ACCESS }) {
            i += t.discountCents
        }
        return i
    }

    fun hasRoutes(): Boolean {
        for (group in visibleProposals) {
            if (group.combinedPropositions().isNotEmpty()) {
                return true
            }
        }
        return false
    }

    fun hasMultipleDates(): Boolean {
        return dates.size > 1
    }

    fun hasMultipleUnassigned(): Boolean {
        // True only with more than one date and at least two groups whose code is null.
        return dates.size > 1 && unassignedProposals().size > 1
    }

    /** The proposition groups being booked: those that answer a search request, one per date. */
    fun requests(): List<PropositionGroup> = visibleProposals.filter { it.searchRequest != null }

    /** How many rides the booking makes. */
    val rideCount: Int
        get() = requests().size

    /** Payment happens on board only: the territory offers neither credits nor cards. */
    fun isOnboardPayment(): Boolean = AppConfig.features.onboarding.isEnabled() &&
        !AppConfig.features.credits.isEnabled() && !AppConfig.features.cards.isEnabled()

    fun setAccessFlag(refundable: Boolean) {
        val ticket = legs.firstOrNull { it.passengerType == PassengerType.ACCESS }
        if (ticket != null) {
            ticket.refundable = refundable
        }
    }

    fun setFirstDuration(discount: Int) {
        // Targets the first leg with used set; does nothing when none is.
        val ticket = legs.firstOrNull { it.used }
        if (ticket != null) {
            ticket.discountCents = discount
        }
    }

    /** A deeplink's requested_seats: the seat count of the first leg in use, as the seat screen sets it. */
    fun setRequestedSeats(seats: Int) = setFirstDuration(seats)

    fun setSortedProposals(list: List<PropositionGroup>) {
        // sortedWith returns a new sorted list, so the caller's list keeps its order.
        sortedProposals = list.sortedWith(ListComparator(12))
    }

    companion object {
        private fun seatTicket(type: PassengerType, count: Int) = Ticket().apply {
            passengerType = type
            discountCents = count
            used = type != PassengerType.ACCESS
        }

        fun collectPropositions(): HashMap<Int?, Ride> {
            // In the order of the proposals, as requests() lists them.
            val map = LinkedHashMap<Int?, Ride>()
            // Reads the shared search state from Analytics, not this instance.
            for (group in Analytics.tripSearch().selection.visibleProposals) {
                val bookingInfo: RideRequest? = group.searchRequest
                if (bookingInfo != null) {
                    val tripId = bookingInfo.tripId
                    var proposition: Any? = group.selectedValue
                    // With nothing selected, the first combined proposition stands in.
                    if (proposition == null) {
                        proposition = group.combinedPropositions().firstOrNull()
                    }
                    // Groups sharing a tripId overwrite each other, so the last one wins.
                    map[tripId] = proposition as Ride
                }
            }
            return map
        }
    }
}
