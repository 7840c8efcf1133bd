/*
 * Everything is stored in one private SharedPreferences file. Flags are read on demand. The id
 * lists are kept as JSON array strings and parsed by ids. Within this class, only the
 * location-permission flag and the territory key are written.
 */
package storage

import android.content.Context
import android.content.SharedPreferences
import io.ralbetia.managers.parameters.ParametersDelegate
import io.ralbetia.models.backend.parameters.PTerritoryParameters
import org.json.JSONArray

/**
 * The app's own preferences (App.ralbetiaStorage): whether location permission was asked, the
 * marketing events already shown, the rides already rated and the territory chosen last.
 */
class ShownEventStore(context: Context) : ParametersDelegate {

    @JvmField
    val preferences: SharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * This is null when the key was never stored, which is distinct from an empty list.
     */
    private var shownMarketingEvents: ArrayList<Int>? = null

    companion object {
        const val PREFERENCES_NAME = "io.ralbetia.padamvx.RalbetiaPreferences"
        private const val ASK_LOCATION_PERMISSION = "ask_location_permission"
        private const val SHOWN_MARKETING_EVENTS = "shown_marketing_events"
        private const val RATED_RIDE_IDS = "rated_ride_ids"
        private const val CURRENT_TERRITORY_KEY = "current_territory_key"
    }

    fun alreadyAskLocationPermission(): Boolean = preferences.getBoolean(ASK_LOCATION_PERMISSION, false)

    fun saveAskLocationPermissions(asked: Boolean) {
        preferences.edit().putBoolean(ASK_LOCATION_PERMISSION, asked).apply()
    }

    /** Reads the ids of the marketing events already shown. */
    fun load() {
        // Text that is not a JSON array of integers makes JSONArray or getInt throw JSONException.
        shownMarketingEvents = preferences.getString(SHOWN_MARKETING_EVENTS, null)?.let { ids(it) }
    }

    fun getShownMarketingEvents(): ArrayList<Int>? {
        // Reloading on every call keeps the result in step with the preferences, and each call
        // returns a freshly parsed list.
        load()
        return shownMarketingEvents
    }

    /**
     * Unlike getShownMarketingEvents, a missing key gives an empty list, not null.
     */
    fun ratedRideIds(): ArrayList<Int> = preferences.getString(RATED_RIDE_IDS, null)?.let { ids(it) } ?: ArrayList()

    override fun saveCurrentTerritoryParameters(params: PTerritoryParameters) {
        // Only the territory key of the parameters is kept.
        preferences.edit().putString(CURRENT_TERRITORY_KEY, params.territoryKey).apply()
    }

    /** The territory saved by saveCurrentTerritoryParameters, or null. */
    fun currentTerritoryKey(): String? = preferences.getString(CURRENT_TERRITORY_KEY, null)

    private fun ids(json: String): ArrayList<Int> {
        val array = JSONArray(json)
        // For example, "[3,7]" gives the list [3, 7].
        return ArrayList((0 until array.length()).map { array.getInt(it) })
    }
}
