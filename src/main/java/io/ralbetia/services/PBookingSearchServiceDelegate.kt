/*
 * Hears each state that the ride search works out in refreshState.
 */
package io.ralbetia.services

interface PBookingSearchServiceDelegate {
    fun didUpdate(state: PBookingSearchService.State)
}
