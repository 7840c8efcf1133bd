/*
 * Suspending block that collects the source's events into an EventCollector for the target and
 * scope; the source must be a MutableEventSource, or the cast throws.
 */
package app.sheet.motion

import interaction.EventCollector
import interaction.EventSource
import interaction.MutableEventSource
import kotlinx.coroutines.CoroutineScope

class FlowCollectCoroutine(
    private val source: EventSource,
    private val target: MotionHost,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (source as MutableEventSource).events.collect(EventCollector(target, 2, scope))
    }
}
