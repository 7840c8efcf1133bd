/*
 * Location callback that accepts each received location and does nothing with it.
 */
package app.map

import android.location.Location

object OnLocationReceived : (Location) -> Unit {
    override fun invoke(p1: Location) {
    }
}
