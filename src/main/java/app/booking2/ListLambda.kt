/*
 * Forwards a loaded list to the owner's broadcaster. Variant 0 first stores the list as the
 * owner's nodes and then announces them. Any other variant announces the list as zones.
 */
package app.booking2

import app.model.Location3
import java.util.ArrayList

internal class ListLambda(
    private val owner: TerritoryController,
    private val variant: Int
) : (Any?) -> Unit {
    override fun invoke(p0: Any?) {
        val list = p0 as ArrayList<*>
        when (variant) {
            0 -> {
                // Kept for the address search, which lists the local nodes.
                owner.nodes = list as ArrayList<Location3>
                owner.broadcaster.onNodesUpdated(list)
            }
            else -> owner.broadcaster.onZonesUpdated(list)
        }
    }
}
