/*
 * Function object that replays Transitions.animateEnterExit with its captured arguments and the
 * host it is called with.
 */
package app.compose

import app.compose.modifiers.ComposedModifierScope
import kotlin.jvm.internal.Lambda
import runtime.ComposeHost
import transition.ObservableState
import widgets.Transitions

class ComposeUpdateLambda(
    val state: ObservableState,
    val onEvent: (Any?) -> Any?,
    val modifier: ComposedModifierScope,
    val colors: Coupon,
    val shapes: Shapes,
    val content: (Any?, Any?, Any?) -> Any?,
    val changedFlags: Int
) : Lambda<Unit>(2), (ComposeHost, Int) -> Unit {

    override fun invoke(p1: ComposeHost, p2: Int) {
        // Forces bit 0x0001 on, other bits come from the captured changedFlags, and p2 is not
        // used.
        val changedFlags = changedFlags or 0x0001
        Transitions.animateEnterExit(state, onEvent, modifier, colors, shapes, content, p1, changedFlags)
    }
}
