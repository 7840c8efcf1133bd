/*
 * Performs one of three operations chosen by mode. Mode 0 stores a typed address with coordinates
 * as a booking search end. Mode 1 finds the first of several strings inside a text from a start
 * index. Any other mode adds a coroutine context element to a context.
 */
package app.search

import app.model.PlaceModel
import io.ralbetia.Ralbetia
import io.ralbetia.models.backend.PPosition
import io.ralbetia.services.PositionType
import kotlin.coroutines.CoroutineContext

class LocationOrSearchFunction(
    private val value: Any?,
    private val flag: Boolean,
    private val mode: Int
) : (Any?, Any?) -> Any? {

    /**
     * A two-argument call selects mode 0, with the address as the value and hasPickup as the flag.
     */
    constructor(address: String, hasPickup: Boolean) : this(address, hasPickup, 0)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (mode) {
            0 -> {
                val latitude = (p1 as Number).toDouble()
                val longitude = (p2 as Number).toDouble()
                // The typed address becomes an end of the home map's search.
                val place = PPosition(PositionType.GOOGLE, value as String, value, latitude, longitude)
                // A true flag sets the departure and a false one sets the destination; the same
                // string is passed as both name and address.
                if (flag) {
                    Ralbetia.bookingSearchService.departure = place
                } else {
                    Ralbetia.bookingSearchService.destination = place
                }
                Unit
            }
            1 -> {
                val old = p1 as CharSequence
                val slice = (p2 as Number).toInt()
                @Suppress("UNCHECKED_CAST") val lines = value as List<String>
                // A case-sensitive search for one string uses indexOf; otherwise findAnyOf checks
                // every string, ignoring case when the flag is set.
                val found = if (!flag && lines.size == 1) {
                    val n = lines.single()
                    val idx = old.indexOf(n, startIndex = slice, ignoreCase = false)
                    if (idx < 0) null else Pair(idx, n)
                } else old.findAnyOf(strings = lines, startIndex = slice.coerceAtLeast(0), ignoreCase = flag)
                // Returns the match index and the matched length, or null. For example, "abcabc"
                // with ["bc"] from index 2 gives (4, 2).
                found?.let { Pair(it.first, it.second.length) }
            }
            else -> (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
        }
    }
}
