/*
 * Extends the shared analytics manager with this app's screen and view names and passes territory
 * changes on to its providers. rawValue adds a screen_ or view_ prefix to each label, so
 * Screen.MY_RIDE gives screen_My-Ride and View.BANNER gives view_Banner.
 */
package io.ralbetia.padamvx.managers

import io.ralbetia.managers.analytics.PAnalyticsManager
import io.ralbetia.managers.analytics.PAnalyticsProvider
import io.ralbetia.models.backend.parameters.PTerritoryParameters

/**
 * The spread operator passes the vararg array to the base constructor as separate providers.
 */
class PVXAnalyticsManager(vararg providers: PAnalyticsProvider) : PAnalyticsManager(providers = *providers) {

    enum class Screen(val content: String) {
        HOME("Home"),
        MENU("Menu"),
        SEARCH_RIDE("Search-Ride"),
        PROPOSITIONS("Propositions"),
        MY_RIDE("My-Ride"),
        ACCOUNT("Account"),
        PAYMENT("Payment"),
        PASSENGERS("Passengers"),
        DATE_TIME("Date-Time"),
        SIGN_IN("Sign-In"),
        SIGN_UP("Sign-Up"),
        SEARCH_ADDRESS("Search-Address");

        fun rawValue() : String {
            return "screen_$content"
        }
    }

    enum class View(val content: String){
        CUSTOM_POPUP("Custom-Popup"),
        BANNER("Banner"),
        NATIVE_POPUP("Native-Popup"),
        CARD_BUS_STOP("Card-Bus-Stop"),
        STANDARD_POPUP("Standard-Popup"),
        CARD_RATING("Card-Rating"),
        MENU_EDIT_RIDE("Menu-Edit-Ride"),
        CARD_EDIT_PASSENGER_RIDE("Card-Edit-Passengers-Ride");

        fun rawValue() : String {
            return "view_$content"
        }
    }

    override fun onTerritoryChange(
        territoryName: String,
        currentTerritoryParameters: PTerritoryParameters
    ) {
        // Each provider receives the new territory name together with the brand identity from
        // getBrandIdentity().
        providers.forEach { it.setTerritoryIdentity(territoryName, getBrandIdentity()) }
    }
}
