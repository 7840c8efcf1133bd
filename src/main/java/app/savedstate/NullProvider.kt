/*
 * Zero-argument function object that always returns null.
 */
package app.savedstate

import kotlin.jvm.internal.Lambda

internal object NullProvider :
	Lambda<Any?>(0), () -> Any? {
	override fun invoke(): Any? {
		return null
	}
}
