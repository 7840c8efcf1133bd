// Stand-ins for a Compose-side clock (not served here): a time source, its holder and the implementation (a
// modifier) that MultiActionFunction kind 5 remembers.
package app.timing

import kotlinx.coroutines.CoroutineScope

interface TimeSource {
    fun now(): Long
}

class ClockHolder {
    @JvmField
    var lastTime: Long = 0L
}

class TimeSourceImpl(
    @JvmField val holder: ClockHolder,
    @JvmField val source: TimeSource,
    @JvmField val scope: CoroutineScope,
) : TimeSource, T.Modifier {
    override fun now(): Long {
        holder.lastTime = source.now()
        return holder.lastTime
    }
}
