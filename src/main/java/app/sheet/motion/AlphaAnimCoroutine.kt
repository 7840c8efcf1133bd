/*
 * Suspending block that animates the motion state's alpha up to 1 with a tween of duration 75 and
 * fade easing.
 */
package app.sheet.motion

import animation.FadeEasing
import animation.tweenSpec
import kotlinx.coroutines.CoroutineScope

class AlphaAnimCoroutine(private val motion: SheetMotionState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        motion.alphaAnim.animateTo(1.0f, tweenSpec(75, easing = FadeEasing))
    }
}
