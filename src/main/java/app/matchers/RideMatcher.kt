package app.matchers

import app.model.Ride

/** Kind 29: true for the ride with the same id as the given one (the proposition a new price is for). */
class RideMatcher(private val kind: Int, private val ride: Ride) : (Any?) -> Any? {
    override fun invoke(other: Any?): Any? = (other as Ride).id == ride.id
}
