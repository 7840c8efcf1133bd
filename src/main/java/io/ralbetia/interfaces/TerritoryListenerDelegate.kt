/*
 * Listener given the new territory's name and its parameters when the territory changes.
 */
package io.ralbetia.interfaces

import io.ralbetia.models.backend.parameters.PTerritoryParameters

interface TerritoryListenerDelegate {
    fun onTerritoryChange(territoryName: String, currentTerritoryParameters: PTerritoryParameters)
}
