/*
 * Returns its argument unchanged, as a one-argument function object.
 */
package app.savedstate

import kotlin.jvm.internal.Lambda

internal object IdentityFunction :
	Lambda<Any?>(1), (Any) -> Any? {
	override fun invoke(it: Any): Any? {
		return it
	}
}
