package io.ralbetia.managers.parameters

import android.content.SharedPreferences
import io.ralbetia.models.backend.parameters.PTerritoryParameters

/**
 * Keeps the chosen territory, as the JSON it was read from, in the app's preferences.
 */
class ParametersPreferences(private val preferences: SharedPreferences) : ParametersDelegate {
    override fun saveCurrentTerritoryParameters(territoryParameters: PTerritoryParameters) {
        preferences.edit().putString(CURRENT_TERRITORY_PARAMETERS, territoryParameters.json.toString()).apply()
    }

    companion object {
        const val CURRENT_TERRITORY_PARAMETERS = "current_territory_parameters"
    }
}
