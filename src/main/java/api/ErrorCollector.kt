package api

import app.model.ErrorResponse
import org.json.JSONObject

/**
 * The failure twin of ResultCollector for a batch of requests sharing the same lists: records the
 * error as one answered item, and once every item has answered reports the first error recorded.
 * Kind 1 is the passenger profiles of a search, kind 3 the equipment of a ride.
 */
internal class ErrorCollector(
    val results: ArrayList<Boolean>,
    val errors: ArrayList<ErrorResponse>,
    val items: List<*>,
    val onFailure: (String, Int) -> Any?,
    val kind: Int,
) : (String, Int, JSONObject?) -> Unit {

    override fun invoke(error: String, code: Int, body: JSONObject?) {
        errors.add(ErrorResponse().apply {
            message = error
            this.code = code
        })
        results.add(false)
        if (results.size == items.size) {
            val first = errors.first()
            onFailure(first.message, first.code)
        }
    }
}
