/*
 * Listener called, with no arguments, when favorite state changes.
 */
package io.ralbetia.interfaces

interface FavoriteStateListenerDelegate {
    fun onFavoriteChanged()
}
