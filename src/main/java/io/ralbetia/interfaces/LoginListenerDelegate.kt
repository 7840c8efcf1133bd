/*
 * Listener told of a login, with the logged-in user, and of a logout.
 */
package io.ralbetia.interfaces

import io.ralbetia.models.frontend.PUser

interface LoginListenerDelegate {
    fun onUserLoggedIn(user: PUser)
    fun onUserLoggedOut()
}
