/*
 * Waits for the next global layout pass of the propositions view, selects the given proposition,
 * then unregisters itself so the selection runs only once for each registration.
 */
package io.ralbetia.padamvx.bookingsearch.mapsearch

import android.view.ViewTreeObserver

import io.ralbetia.models.backend.PProposition
import io.ralbetia.padamvx.bookingsearch.mapsearch.propositionsearch.views.RidePropositionsView

class PropositionSelectListener(
    private val proposition: PProposition,
    private val ridePropositionView: RidePropositionsView
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        ridePropositionView.selectProposition(proposition)

        ridePropositionView.view.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

}
