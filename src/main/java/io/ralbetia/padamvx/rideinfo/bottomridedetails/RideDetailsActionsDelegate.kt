/*
 * Callbacks that report taps on ride-detail items (pickup, dropoff, places, trip duration, driver
 * phone) to the screen hosting them.
 */
package io.ralbetia.padamvx.rideinfo.bottomridedetails

import io.ralbetia.models.backend.PBooking
import io.ralbetia.models.backend.PNode
import io.ralbetia.services.LocationPosition

interface RideDetailsActionsDelegate {
    fun onClickPickup(pickup: PNode, fieldTag: String)
    fun onClickTripDuration(booking: PBooking)
    fun onClickDeparture(departure : LocationPosition)
    fun onClickDestination(destination : LocationPosition)
    fun onClickGoToPickup(pickup: PNode, fieldTag: String)
    fun onClickDropoff(dropoff: PNode, fieldTag: String)
    fun onClickCallDriver(phoneNumber : String, fieldTag : String)
    /**
     * UpcomingRideBottomSheet calls this after the rate form is skipped or sent, or when the sheet
     * collapses after drop-off.
     */
    fun onRideDone()
}
