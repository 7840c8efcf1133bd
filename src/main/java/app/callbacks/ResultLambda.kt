package app.callbacks

import app.model.Itinerary

/**
 * Kind 4 (CategoryFetchLambda): one personal equipment's categories have come, or the error of their request.
 * A list becomes the equipment's categories; either way the entry is marked answered, and once every entry of the
 * territory's list has answered, callback gets the map of each equipment to its categories or error.
 */
class ResultLambda(
    private val categories: HashMap<Any?, Any?>,
    private val entry: Itinerary,
    private val entries: List<Itinerary>,
    private val callback: (Any?) -> Any?,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        if (result is List<*>) entry.stops = result
        categories[entry] = result
        if (categories.size == entries.size) callback(categories)
        return Unit
    }
}
