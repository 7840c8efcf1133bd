// Stand-ins for Compose ui's nested scrolling (not served here): a connection that takes pre/post scroll and
// fling amounts (TimeSource), the dispatcher node that joins one to its parent chain (TimeSourceImpl), and the
// holder of a parent's dispatcher (ContextHolder). Library kinds of MultiActionFunction and app.timing name them.
package app.timing

import units.TimeSpan

interface TimeSource {
    suspend fun sampleFirst(elapsed: Long): TimeSpan
    fun advanceBy(elapsed: Long, steps: Int): Long
    suspend fun advanceRange(from: Long, to: Long): TimeSpan
    fun combine(status: Int, noAttempts: Long, lower: Long): Long
}

class TimeSourceImpl(@JvmField val clock: ClockHolder, @JvmField val source: TimeSource, @JvmField val scope: Any?) : T.Modifier

class ContextHolder(@JvmField var slot: ContextHolder? = null, @JvmField var clock: ClockHolder? = null)
