package io.ralbetia.padamvx.bookingsearch.mapsearch.propositionsearch.views

import io.ralbetia.models.backend.PProposition

/**
 * Told which proposition the slider shows, and which one the user books.
 */
interface PropositionsSliderDelegate {
    fun propositionSelected(proposition: PProposition)
    fun propositionValidated(proposition: PProposition)
}
