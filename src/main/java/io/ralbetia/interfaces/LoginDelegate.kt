/*
 * Logs the user out; deleteToken is true unless a caller passes false.
 */
package io.ralbetia.interfaces

interface LoginDelegate {
    fun logOut(deleteToken: Boolean = true)
}
