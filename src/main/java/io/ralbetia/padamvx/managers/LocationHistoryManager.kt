package io.ralbetia.padamvx.managers

import io.ralbetia.padamvx.App

/**
 * The places the user searched for lately, kept as the suggestion history of the search field.
 */
object LocationHistoryManager {
    fun clearSuggestionHistory() {
        App.preferenceStore().preferences.edit().putString("history_suggestions", null).apply()
    }
}
