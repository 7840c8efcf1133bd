package config

import app.model2.TerritoryListenerList
import app.payment2.RegionalData
import app.payment2.Territory
import observers.TerritoryListener
import java.lang.ref.WeakReference

/**
 * The app's one configuration: the server parameters as loaded, the territories they name and
 * the territory the user is in. The app.config and settings names of AppConfig point here.
 */
object AppConfig {

    /** The loaded server parameters by key; empty while they are not loaded. */
    @JvmField
    val entries = HashMap<String, Any>()

    /** The server's regional parameters (support, account settings with the time zone, features). */
    @JvmField
    var settings = RegionalData()

    /** The territories the server offers; empty while they are not loaded. */
    @JvmField
    var territories = ArrayList<Territory>()

    /** The territory the user is in; a fresh Territory until one is chosen. */
    @JvmField
    var currentTerritory = Territory()

    /** The currency prices are shown in: the current territory's payment currency. */
    @JvmStatic
    fun currency(): String = currentTerritory.payment.currency

    /** True while the current territory takes no payment. */
    @JvmStatic
    fun isPaymentDisabled(): Boolean = !currentTerritory.payment.isEnabled()

    private val territoryListeners = TerritoryListenerList()

    /** For the territory's changes; held weakly, like every listener of the list. */
    fun register(listener: TerritoryListener) {
        territoryListeners.listeners.add(WeakReference(listener))
    }
}
