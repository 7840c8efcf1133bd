/*
 * Wraps a State and uses its current value in one of three ways chosen by mode. Mode 0 copies the
 * numeric value into a LayerScope's alpha. Mode 1 calls the function held in the state with the
 * argument as a Float and returns its Float result. Any other mode passes a PackedOffset rebuilt
 * from the argument's packed value to that function.
 */
package app.compose

import H.State
import X.PackedOffset
import Y.LayerScope
import kotlin.jvm.internal.Lambda

// One-argument lambda body shared by several call sites; [mode] selects which one runs.
class StateValueFunction(@JvmField val state: State<*>, @JvmField val mode: Int) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (mode) {
            0 -> {
                (value as LayerScope).alpha = (state.value as Number).toFloat()
                return Unit
            }
            1 -> {
                val floatValue = (value as Number).toFloat()
                return ((state.value as (Any?) -> Any?).invoke(floatValue) as Number).toFloat()
            }
            else -> {
                val packedValue = (value as PackedOffset).packedValue
                (state.value as (Any?) -> Any?).invoke(PackedOffset(packedValue))
                return Unit
            }
        }
    }
}
