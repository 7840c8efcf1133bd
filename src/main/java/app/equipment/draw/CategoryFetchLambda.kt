/*
 * Runs one of two unrelated callbacks, chosen by kind, which is fixed by the constructor used.
 * Kind 0 is a placement step: it writes the maximum scroll into the MeasureState's scroll state,
 * lowers the current value to fit, and places the LayoutNode shifted by the scroll. Kind 1 takes a
 * JSON response, builds an Itinerary from each "results" entry, and sends one GET request per
 * itinerary for its categories. A shared map and the full list go to each request's handlers. With
 * no itineraries, the callback gets the empty map at once.
 */
package app.equipment.draw

import api.ApiRequests
import api.ErrorReporter
import api.HttpMethod
import api.ResponseHandler
import api.ResponseParser
import app.callbacks.ResultLambda
import app.model.Itinerary
import app.ui.functions.LayoutNode
import app.ui.functions.LayoutScope
import app.util.DateConverter
import org.json.JSONException
import org.json.JSONObject

class CategoryFetchLambda : (Any?) -> Any {
    /**
     * kind selects the branch in invoke; source, number and target hold that branch's constructor
     * arguments as untyped values and are cast back there.
     */
    val kind: Int
    val source: Any
    val number: Int
    val target: Any

    constructor(callback: BorderDrawState, requests: ApiRequests, operatorId: Int) {
        kind = 1
        source = callback
        target = requests
        number = operatorId
    }

    constructor(state: MeasureState, size: Int, placeable: LayoutNode) {
        kind = 0
        source = state
        number = size
        target = placeable
    }

    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val scope = p1 as LayoutScope
                val state = source as MeasureState
                val measured = state.scrollState
                measured.maxValueState.set(number)
                // Lowers a current value above the new maximum, so a value of 500 with a maximum
                // of 300 becomes 300.
                if (measured.currentValue() > number) {
                    measured.valueState.set(number)
                }
                // Places the content shifted by the clamped scroll position
                val scroll = DateConverter.clamp(state.scrollState.currentValue(), 0, number)
                // With number 300 and scroll 100, a reversed layout gets offset -200, otherwise
                // -100. Vertical layouts apply the offset to y, and the others apply it to x.
                val offset = if (state.isReversed) scroll - number else -scroll
                val vertical = state.isVertical
                val x = if (vertical) 0 else offset
                val y = if (vertical) offset else 0
                LayoutScope.place(scope, target as LayoutNode, x, y)
                return Unit
            }
            else -> {
                val response = p1 as JSONObject
                val results = response.getJSONArray("results")
                val itineraries = ArrayList<Itinerary>()
                val length = results.length()
                for (i in 0 until length) {
                    val entry = results.get(i) as JSONObject
                    val itinerary = Itinerary()
                    // Each field has its own try. A JSONException there stores the exception text
                    // in attributes under that field's key, and the field falls back to -1 or an
                    // empty string.
                    try {
                        itinerary.json = entry
                        val itineraryId = try {
                            if (!entry.isNull("id")) entry.getInt("id") else null
                        } catch (ex: JSONException) {
                            itinerary.attributes["id"] = ex.toString()
                            null
                        }
                        itinerary.itineraryId = itineraryId ?: -1

                        val title = try {
                            // itinerary.json is the entry assigned above, so the null check and
                            // the read use the same object.
                            if (!itinerary.json.isNull("name")) entry.getString("name") else null
                        } catch (ex: JSONException) {
                            itinerary.attributes["name"] = ex.toString()
                            null
                        }
                        itinerary.title = title ?: ""

                        val externalId = try {
                            if (!itinerary.json.isNull("external_identifier")) {
                                entry.getString("external_identifier")
                            } else {
                                null
                            }
                        } catch (ex: JSONException) {
                            itinerary.attributes["external_identifier"] = ex.toString()
                            null
                        }
                        // The external_identifier value is stored as the itinerary's description.
                        itinerary.description = externalId ?: ""
                    } catch (ex: JSONException) {
                        val message = ex.toString()
                        // Errors outside the per-field blocks are printed. The entry is still
                        // added, so the list always has one item per result.
                        ex.printStackTrace()
                        itinerary.attributes[message] = "kotlin.Unit"
                    }
                    itineraries.add(itinerary)
                }

                // This map and the itinerary list are shared by the handlers of every request; how
                // they fill the map and when they call back is decided inside ResultLambda and
                // ResponseParser.
                val categories = HashMap<Any?, Any?>()
                if (itineraries.size > 0) {
                    val requests = target as ApiRequests
                    @Suppress("UNCHECKED_CAST")
                    val callback = source as (Any?) -> Any?
                    // Requests the equipment categories of every parsed entry
                    val iterator = itineraries.iterator()
                    while (iterator.hasNext()) {
                        val it = iterator.next()
                        val id = it.itineraryId
                        val onResult = ResultLambda(categories, it, itineraries, callback, 4)
                        val onParsed = ResponseParser(categories, it, itineraries, callback)
                        // The path uses the operator id and the itinerary id, so operator 7 and
                        // itinerary 12 give "operators/7/personalequipments/12/categories". A
                        // missing id appears as -1.
                        ApiRequests.send(
                            requests,
                            HttpMethod.GET,
                            String.format(
                                "operators/%s/personalequipments/%s/categories",
                                number,
                                id
                            ),
                            null,
                            null,
                            ResponseHandler(2, onResult),
                            ErrorReporter(onParsed, 16),
                            60
                        )
                    }
                } else {
                    @Suppress("UNCHECKED_CAST")
                    (source as (Any?) -> Any?).invoke(categories)
                }
                return Unit
            }
        }
    }
}
