package api

import app.model.ErrorResponse
import collections.CollectionUtils
import kotlin.jvm.internal.Lambda
import org.json.JSONObject
import views.ViewUtils

/**
 * The failure side of a batch of requests that share [results] and [errors] with a
 * ResultCollector: records the error, counts the answer, and once every item has answered reports
 * the first error collected.
 */
internal class ErrorCollector(
	val results: ArrayList<Boolean>,
	val errors: ArrayList<ErrorResponse>,
	val items: List<*>,
	val onFailure: (String, Int) -> Any?,
	val kind: Int,
) : Lambda<Unit>(3), (String, Int, JSONObject?) -> Unit {

	override fun invoke(message: String, code: Int, json: JSONObject?) {
		val error = ErrorResponse()
		error.message = message
		error.code = code
		errors.add(error)
		results.add(false)
		// Same count as the ResultCollector of the same kind, so exactly one of them reports.
		val count = if (kind == 2) items.size else ViewUtils.sizeOf(items)
		if (results.size == count) {
			onFailure(CollectionUtils.first(errors).message, CollectionUtils.first(errors).code)
		}
	}
}
