package io.ralbetia.padamvx.rideinfo.pastride.ratefieldlist

/** Told each new value of a rating field, with the field's id. */
interface RateFieldDelegate {
    fun onRatingBarChange(newValue: Float, fieldId: String)
}
