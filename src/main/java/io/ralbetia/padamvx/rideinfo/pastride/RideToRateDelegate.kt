package io.ralbetia.padamvx.rideinfo.pastride

/** Told whether every rating bar that the form asks for has a value. */
interface RideToRateDelegate {
    fun onRatingBarsAreFilled()
    fun onRatingsBarsAreEmpty()
}
