package io.ralbetia.padamvx.rideinfo.rides

import bookings.BookingsAdapter
import io.ralbetia.Ralbetia
import io.ralbetia.models.backend.PBooking
import io.ralbetia.padamvx.R

/** The past tab of my rides (get-customer-past-reservations); a tap opens the ride's details and rating. */
class PastRidesFragment : BookingsListFragment(
        R.layout.fragment_past_rides, R.id.recycler_past_bookings, R.string.TEXT_NO_PAST_RIDES, R.drawable.ic_bus, BookingsAdapter.PAST) {

    override fun loadBookings(offset: Int, success: (List<PBooking>) -> Unit, failure: (String, Int) -> Unit) =
            Ralbetia.api.getPastBookings(offset, success, failure)
}
