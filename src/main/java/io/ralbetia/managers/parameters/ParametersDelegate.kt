package io.ralbetia.managers.parameters

import io.ralbetia.models.backend.parameters.PTerritoryParameters

/**
 * Keeps the territory the user chose.
 */
interface ParametersDelegate {
    fun saveCurrentTerritoryParameters(territoryParameters: PTerritoryParameters)
}
