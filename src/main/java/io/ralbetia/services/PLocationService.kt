package io.ralbetia.services

import io.ralbetia.models.backend.PNode

/**
 * Forgets the ends of the ride search that belong to another territory. It only clears the
 * search; the next state refresh shows the result.
 */
class PLocationService(private val bookingSearchService: PBookingSearchService) {

    /** Drops the ends found by address, place or position. */
    fun resetPositionAutoComplete() {
        val search = bookingSearchService.search
        if (search.departure != null && search.departure !is PNode) search.departure = null
        if (search.destination != null && search.destination !is PNode) search.destination = null
    }

    /** Drops the ends that are stops, and the stop looked at. */
    fun resetPositionNodes() {
        val search = bookingSearchService.search
        if (search.departure is PNode) search.departure = null
        if (search.destination is PNode) search.destination = null
        bookingSearchService.selectedNode = null
    }
}
