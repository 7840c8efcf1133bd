/*
 * Runs the motion's settle sequence and then removes this press event's entry from the holder's
 * active motions, whether settle finishes, throws or is cancelled.
 */
package app.sheet.motion

import interaction.PressEvent
import kotlinx.coroutines.CoroutineScope

class SettleAndDetachCoroutine(
    private val motion: SheetMotionState,
    private val holder: ContextHolder,
    private val event: PressEvent,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            motion.settle()
        } finally {
            holder.activeMotions.remove(event)
        }
    }
}
