/*
 * Converts the value to a list through ListSavers.save, requires every element to pass the scope's
 * validator, and returns a copy, or null when the list is empty.
 */
package app.savedstate

import common.ListSavers
import kotlin.jvm.internal.Lambda

internal class ListSaver :
	Lambda<Any?>(2), (Any?, Any) -> Any? {
	val converter = ListSavers.save
	override fun invoke(scope: Any?, value: Any): List<Any?>? {
		scope as ContextHolder
		val list = converter(scope, value) as List<Any?>
		for (i in 0..<list.size) {
			val it = list[i]
			require(scope.validator.canSave(it))
		}
		return if (list.isEmpty()) null else ArrayList(list)
	}
}
