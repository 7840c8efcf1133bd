package config

import app.search.NodeScope

/**
 * What the address search looks in: addresses (places, geocoding) and stops, or only the stops
 * already loaded for the territory.
 */
object SearchConfig {
    @JvmField
    var scope: NodeScope = NodeScope.ADDRESSES_AND_NODES
}
