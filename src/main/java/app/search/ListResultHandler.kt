/*
 * Receives a Place list result and stores it in one of the adapter's suggestion lists, then
 * republishes through the callback.
 */
package app.search

import app.booking2.Place

class ListResultHandler(
    private val owner: SuggestionAdapter,
    private val callback: ActionCallback,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(list: Any?) {
        // Mode 0 stores place results, mode 1 empties them whatever the input is, and any other
        // mode stores geocoded results.
        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST") val src = list as ArrayList<Place>
                // Keeps at most the first five entries: eight results leave five, and three
                // results stay three.
                owner.placeSuggestions = ArrayList(src.take(5))
                callback.invoke()
            }
            1 -> {
                owner.placeSuggestions = arrayListOf<Place>()
                callback.invoke()
            }
            else -> {
                @Suppress("UNCHECKED_CAST") val src = list as ArrayList<Place>
                owner.geocodedSuggestions = ArrayList(src.take(5))
                callback.invoke()
            }
        }
    }
}
