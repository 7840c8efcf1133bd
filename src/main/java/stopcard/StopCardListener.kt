package stopcard

import stops.StopNode

/** The actions of the bus-stop card. */
interface StopCardListener {
    fun onDirectionsRequested(node: StopNode)

    fun onCloseRequested()

    fun onPickupSelected(node: StopNode)

    fun onDropoffSelected(node: StopNode)
}
