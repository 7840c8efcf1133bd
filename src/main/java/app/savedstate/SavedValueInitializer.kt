/*
 * Restores a saved value: it reads the ValueSaver held by the holder, which must be a Referral,
 * wraps saver in a ContextHolder and returns restore's result.
 */
package app.savedstate

import kotlin.jvm.internal.Lambda
import state.Referral
import state.ValueHolder

internal class SavedValueInitializer(
	val holder: ValueHolder,
	val savedValue: Any?,
	val saver: SaveValidator,
) : Lambda<Any?>(0), () -> Any? {
	override fun invoke(): Any? {
		val saverHolder = (holder as Referral).value as ValueSaver
		val registry = ContextHolder(saver)
		with(saverHolder) {
			return restore(registry, savedValue)
		}
	}
}
