package io.ralbetia.padamvx.rideinfo.rides

import bookings.BookingsAdapter
import io.ralbetia.Ralbetia
import io.ralbetia.models.backend.PBooking
import io.ralbetia.padamvx.R

/** The cancelled tab of my rides (get-customer-cancelled-reservations); a tap opens the cancellation details. */
class CancelledRidesFragment : BookingsListFragment(
        R.layout.fragment_cancelled_rides, R.id.recycler_cancelled_bookings, R.string.TEXT_NO_CANCELLED_RIDES, R.drawable.ic_bus, BookingsAdapter.CANCELLED) {

    override fun loadBookings(offset: Int, success: (List<PBooking>) -> Unit, failure: (String, Int) -> Unit) =
            Ralbetia.api.getCancelledBookings(offset, success, failure)
}
