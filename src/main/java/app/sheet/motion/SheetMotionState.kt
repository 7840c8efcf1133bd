/*
 * Holds the animated values and flags for one sheet motion. settle runs the enter animations and
 * sets isLoading. It then suspends until settleJob is completed from outside, and only after that
 * runs the exit animation.
 */
package app.sheet.motion

import animation.animatedValueOf
import geometry.Position
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope
import state.EqualityPolicy
import state.stateOf

class SheetMotionState(
    var anchorState: Position?,
    val threshold: Float,
    val dismissible: Boolean
) {
    val alphaAnim = animatedValueOf(0.0f)
    val scaleAnim = animatedValueOf(0.0f)
    val slideAnim = animatedValueOf(0.0f)

    var dragState: Position? = null
    /**
     * Nothing in this class completes it, so settle stays suspended after the enter phase until
     * some other code completes this deferred.
     */
    val settleJob = CompletableDeferred<Unit>(null)

    val isLoading = stateOf(false, EqualityPolicy)
    val isVisible = stateOf(false, EqualityPolicy)
    var lastFrom: Float? = null
    var lastTo: Float? = null

    // Runs the enter animations, waits for the settle signal, then runs the exit animation.
    suspend fun settle() {
        coroutineScope(EnterAnimCoroutine(this))
        isLoading.value = true
        settleJob.await()
        coroutineScope(ExitAnimCoroutine(this))
    }
}
