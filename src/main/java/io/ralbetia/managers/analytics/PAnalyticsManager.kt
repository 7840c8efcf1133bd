/*
 * Fans out analytics: the providers given at construction are copied into a list, and every call
 * loops over it, passing the same event to each one. A territory change forwards the territory
 * name together with the current server's name as the brand.
 */
package io.ralbetia.managers.analytics

import io.ralbetia.Ralbetia
import io.ralbetia.interfaces.TerritoryListenerDelegate
import io.ralbetia.models.backend.parameters.PTerritoryParameters

/**
 * Hands screen appearances, selections and clicks to every provider.
 */
open class PAnalyticsManager(vararg providers: PAnalyticsProvider) : TerritoryListenerDelegate {

    enum class EventType {
        APPEAR,
        SELECT,
    }

    enum class DataType(val content: String) {
        FROM("from"),
        INDEX("index"),
        ITEM("item"),
        TYPE("type"),
    }

    val providers: List<PAnalyticsProvider> = providers.toList()

    /**
     * The brand is the name of the server the app talks to.
     */
    fun getBrandIdentity(): String? = Ralbetia.server.name

    override fun onTerritoryChange(territoryName: String, currentTerritoryParameters: PTerritoryParameters) {
        providers.forEach { it.setTerritoryIdentity(territoryName, getBrandIdentity()) }
    }

    /**
     * The event name is the key, an underscore and the lowercased type, so "home" with APPEAR
     * becomes "home_appear". Null data is sent as an empty map.
     */
    fun track(key: String, type: EventType, data: Map<String, Any?>? = null) {
        providers.forEach { it.track("${key}_${type.name.lowercase()}", data ?: emptyMap()) }
    }

    /**
     * trackClic("search", "ok", DataType.INDEX, "2") sends "search_click" with label "ok" and
     * index "2". Without a dataType, only label is sent.
     */
    fun trackClic(viewModel: String, label: String, dataType: DataType? = null, value: String? = null) {
        val data = HashMap<String, Any?>()
        data["label"] = label
        if (dataType != null) data[dataType.content] = value
        providers.forEach { it.track("${viewModel}_click", data) }
    }
}
