package io.ralbetia.padamvx.rideinfo.rides

import bookings.BookingsAdapter
import io.ralbetia.Ralbetia
import io.ralbetia.models.backend.PBooking
import io.ralbetia.padamvx.R

/** The upcoming tab of my rides (get-customer-next-reservations); a tap opens the booking's live screen. */
class UpcomingRidesFragment : BookingsListFragment(
        R.layout.fragment_upcoming_rides, R.id.recycler_bookings, R.string.TEXT_NO_UPCOMING_RIDES, R.drawable.ic_bus, BookingsAdapter.UPCOMING) {

    override fun loadBookings(offset: Int, success: (List<PBooking>) -> Unit, failure: (String, Int) -> Unit) =
            Ralbetia.api.getNextBookings(offset, success, failure)
}
