/*
 * Receives actions on a selected stop: focus it, close the selection, or set it as pickup or
 * drop-off.
 */
package io.ralbetia.padamvx.bookingsearch.mapsearch.parametersearch.interfaces

import io.ralbetia.models.backend.PNode

interface NodeSelectionDelegate {

    fun onClickFocusNodePosition(node: PNode)

    fun onClickCloseSelection()

    fun onClickSetPickup(node: PNode)

    fun onClickSetDropoff(node: PNode)
}
