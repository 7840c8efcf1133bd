/*
 * Told when the home sheet's location button is tapped.
 */
package io.ralbetia.padamvx.bookingsearch.mapsearch.initialsearch.bottomhistory.bottomsheet

interface LocationButtonDelegate {
    fun onClickLocationButton()
}
