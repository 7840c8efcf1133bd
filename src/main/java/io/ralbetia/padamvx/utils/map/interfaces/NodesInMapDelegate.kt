/*
 * Receives the PNode of the node marker that was clicked.
 */
package io.ralbetia.padamvx.utils.map.interfaces

import io.ralbetia.models.backend.PNode

interface NodesInMapDelegate {

    fun onClickNodeMarker(node: PNode)
}
