/*
 * Counts responses for a batch of items, using lists shared with the caller, who fills errors as
 * requests fail. Each call appends true to results. When the count reaches the item count, it
 * calls onEmpty if no error was collected, or else onFailure with the first error's message and
 * code. Kind only chooses how the item count is measured.
 */
package api

import app.model.ErrorResponse
import collections.CollectionUtils
import kotlin.jvm.internal.Lambda
import org.json.JSONObject
import views.ViewUtils

internal class ResultCollector(
	val results: ArrayList<Boolean>,
	val items: List<*>,
	val errors: ArrayList<ErrorResponse>,
	val onEmpty: () -> Unit,
	val onFailure: (String, Int) -> Any?,
	val kind: Int,
) :
	Lambda<Unit>(1), (Any?) -> Unit {

	override fun invoke(it: Any?) {
		when (kind) {
			0 -> onResponse(it)

			1 -> onResponse(it)

			2 -> onResponse(it)

			else -> onResponse(it)
		}
	}

	// Once every item has answered, reports success or the first collected error
	fun onResponse(it: Any?) {

		when (kind) {
			0 -> {
				results.add(true)
				// Example: with three items, the third call makes the size 3 and reports once; a
				// fourth call makes it 4, so nothing fires again.
				if (results.size == ViewUtils.sizeOf(items)) {
					if (errors.isEmpty()) {
						onEmpty()
					} else {
						onFailure(
							CollectionUtils.first(( errors)).message,
							CollectionUtils.first(( errors)).code
						)
					}
				}
			}

			1 -> {
				results.add(true)
				if (results.size == ViewUtils.sizeOf(items)) {
					if (errors.isEmpty()) {
						onEmpty()
					} else {
						onFailure(
							CollectionUtils.first(( errors)).message,
							CollectionUtils.first(( errors)).code
						)
					}
				}
			}

			2 -> {
				results.add(true)
				// Kind 2 compares against the list's own size; the other kinds use ViewUtils
				// helpers instead.
				if (results.size == items.size) {
					if (errors.isEmpty()) {
						onEmpty()
					} else {
						onFailure(
							CollectionUtils.first(( errors)).message,
							CollectionUtils.first(( errors)).code
						)
					}
				}
			}

			else -> {
				results.add(true)
				if (results.size == ViewUtils.countOf(items)) {
					if (errors.isEmpty()) {
						onEmpty()
					} else {
						onFailure(
							CollectionUtils.first(( errors)).message,
							CollectionUtils.first(( errors)).code
						)
					}
				}
			}
		}

	}
}
