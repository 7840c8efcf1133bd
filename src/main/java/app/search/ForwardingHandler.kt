/*
 * Forwards a value to the next function: mode 0 passes only a non-null Place, other modes a Place
 * list.
 */
package app.search

import app.booking2.Place

class ForwardingHandler(
    private val mode: Int,
    private val next: (Any?) -> Unit
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> (value as Place?)?.let { next(it) }
            else -> @Suppress("UNCHECKED_CAST") next(value as List<Place>)
        }
    }
}
