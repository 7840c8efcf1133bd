package io.ralbetia.managers.analytics

/**
 * An analytics back end the manager reports to.
 */
interface PAnalyticsProvider {
    fun setTerritoryIdentity(territoryName: String, brandIdentity: String?)
    fun track(event: String, data: Map<String, Any?>)
}
