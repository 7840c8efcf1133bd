package app.search

import app.booking2.Place

/**
 * Told which suggestion of the address search the user picked.
 */
interface Location2 {
    fun nextStep(place: Place)
}
