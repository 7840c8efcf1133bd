/*
 * Suspending block that grows the motion state's scale value to 1 with a tween of duration 225 and
 * scale easing.
 */
package app.sheet.motion

import animation.scaleEasing
import animation.tweenSpec
import kotlinx.coroutines.CoroutineScope

class ScaleAnimCoroutine(private val motion: SheetMotionState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        motion.scaleAnim.animateTo(1.0f, tweenSpec(225, easing = scaleEasing))
    }
}
