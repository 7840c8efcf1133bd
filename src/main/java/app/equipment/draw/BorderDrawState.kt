package app.equipment.draw

import app.model.Itinerary
import di.providers.Analytics

/**
 * A merged callback. Kind 0: the territory's personal equipments have come with their categories
 * (CategoryFetchLambda's map of each equipment to its categories, or to its request's error); those whose
 * categories came become the search's equipment list, in the operator's order. Kind 1 (the border's path and brush)
 * is Compose's, for BorderDrawLambda, which stays out of the build.
 */
class BorderDrawState(@JvmField val first: Any?, @JvmField val kind: Int, @JvmField val second: Any?) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        val categories = result as Map<*, *>
        Analytics.getBookingManager().selection.personalEquipments =
            categories.keys.filter { categories[it] is List<*> }.map { it as Itinerary }.sortedBy { it.itineraryId }
        return Unit
    }
}
