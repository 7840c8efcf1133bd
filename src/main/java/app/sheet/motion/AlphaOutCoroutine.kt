/*
 * Suspending block that animates alpha back to 0 with a tween of duration 150 and fade easing,
 * twice as long as the fade-in.
 */
package app.sheet.motion

import animation.FadeEasing
import animation.tweenSpec
import kotlinx.coroutines.CoroutineScope

class AlphaOutCoroutine(private val motion: SheetMotionState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        motion.alphaAnim.animateTo(0.0f, tweenSpec(150, easing = FadeEasing))
    }
}
