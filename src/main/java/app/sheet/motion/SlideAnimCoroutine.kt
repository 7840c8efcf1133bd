/*
 * Suspending block that animates the motion state's slide value to 1 with a tween of duration 225
 * and fade easing.
 */
package app.sheet.motion

import animation.FadeEasing
import animation.tweenSpec
import kotlinx.coroutines.CoroutineScope

class SlideAnimCoroutine(private val motion: SheetMotionState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        motion.slideAnim.animateTo(1.0f, tweenSpec(225, easing = FadeEasing))
    }
}
