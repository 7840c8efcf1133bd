package io.ralbetia.padamvx.rideinfo.pastride.rateform

import io.ralbetia.models.backend.PBooking

/** The screen that shows the card rating the last ride. */
interface RideToRateFormDelegate {
    fun onRideToRateLaterClicked()
    fun onSendRateSucceed(booking: PBooking)
    fun onRideToRateDragDown() {}
    fun onSendRateClicked() {}
}
