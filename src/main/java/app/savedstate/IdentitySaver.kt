/*
 * Returns the value unchanged; a scope that is not a ContextHolder fails the cast.
 */
package app.savedstate

import kotlin.jvm.internal.Lambda

internal object IdentitySaver : Lambda<Any?>(2), (Any?, Any?) -> Any? {
	override fun invoke(scope: Any?, value: Any?): Any? {
		scope as ContextHolder
		return value
	}
}
