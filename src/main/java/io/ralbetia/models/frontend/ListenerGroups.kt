/*
 * Fans one callback out to several delegates. The favorites and login groups take a fixed list at
 * construction, while the territory group starts empty and changes through addSubscriber and
 * removeSubscriber.
 */
package io.ralbetia.models.frontend

import io.ralbetia.interfaces.FavoriteStateListenerDelegate
import io.ralbetia.interfaces.LoginListenerDelegate
import io.ralbetia.interfaces.TerritoryListenerDelegate
import io.ralbetia.models.backend.parameters.PTerritoryParameters

/**
 * Passes each event on to every delegate, in the order given.
 */
class FavoritesListenerGroup(vararg delegates: FavoriteStateListenerDelegate) : FavoriteStateListenerDelegate {
    private val delegates = delegates.toList()

    override fun onFavoriteChanged() = delegates.forEach { it.onFavoriteChanged() }
}

class LoginListenerGroup(vararg delegates: LoginListenerDelegate) : LoginListenerDelegate {
    private val delegates = delegates.toList()

    override fun onUserLoggedIn(user: PUser) = delegates.forEach { it.onUserLoggedIn(user) }

    override fun onUserLoggedOut() = delegates.forEach { it.onUserLoggedOut() }
}

class TerritoryListenerGroup : TerritoryListenerDelegate {
    private val delegates = ArrayList<TerritoryListenerDelegate>()

    /**
     * contains uses equals, so a delegate that is already present is not added twice.
     */
    fun addSubscriber(delegate: TerritoryListenerDelegate) {
        if (!delegates.contains(delegate)) delegates.add(delegate)
    }

    fun removeSubscriber(delegate: TerritoryListenerDelegate) {
        delegates.remove(delegate)
    }

    /**
     * Iterates over a copy, so a subscriber that adds or removes during the callback does not
     * cause a ConcurrentModificationException; the change takes effect from the next event.
     */
    override fun onTerritoryChange(territoryName: String, currentTerritoryParameters: PTerritoryParameters) =
        delegates.toList().forEach { it.onTerritoryChange(territoryName, currentTerritoryParameters) }
}
