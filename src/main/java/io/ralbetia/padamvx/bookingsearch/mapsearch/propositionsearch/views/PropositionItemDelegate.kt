package io.ralbetia.padamvx.bookingsearch.mapsearch.propositionsearch.views

/**
 * Told when a proposition card of the slider is tapped.
 */
interface PropositionItemDelegate {
    fun propositionItemSelected(selectedItem: RidePropositionVH)
}
