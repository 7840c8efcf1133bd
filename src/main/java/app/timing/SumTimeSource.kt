/*
 * Chains two TimeSources: each operation gives its input to one source, passes what remains to the
 * other, and returns the two results joined. sampleFirst and advanceBy query first and then
 * second. advanceRange and combine query second and then first, adjusting the arguments by its
 * result. Both sources must be assigned before any call.
 */
package app.timing

import geometry.Offsets
import units.TimeSpan

class SumTimeSource : TimeSource {

    /**
     * If these lateinit properties are read before assignment, an
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var first: TimeSource
    lateinit var second: TimeSource

    override suspend fun sampleFirst(elapsed: Long): TimeSpan {
        val firstSpan = this.first.sampleFirst(elapsed)
        // second only receives the part of elapsed left after first's span, via TimeSpan.diff.
        val second = this.second.sampleFirst(
            TimeSpan.diff(elapsed, firstSpan.value)
        )
        return TimeSpan(
            TimeSpan.sum(firstSpan.value, second.value)
        )
    }

    override fun advanceBy(elapsed: Long, steps: Int): Long {
        val firstAmount = this.first.advanceBy(elapsed, steps)
        val secondAmount = this.second.advanceBy(
            Offsets.subtract(elapsed, firstAmount), steps
        )
        return Offsets.add(firstAmount, secondAmount)
    }

    override suspend fun advanceRange(from: Long, to: Long): TimeSpan {
        // Here second runs first, and first gets the range with from and to each adjusted by
        // second's value.
        val secondSpan = this.second.advanceRange(from, to)
        val firstSpan = this.first.advanceRange(
            TimeSpan.sum(from, secondSpan.value),
            TimeSpan.diff(to, secondSpan.value),
        )
        val value = TimeSpan.sum(secondSpan.value, firstSpan.value)
        return TimeSpan(value)
    }

    override fun combine(status: Int, noAttempts: Long, lower: Long): Long {
        // Same order as advanceRange: noAttempts and lower given to first are shifted by second's
        // duration.
        val secondDuration = this.second.combine(status, noAttempts, lower)
        val firstDuration = this.first.combine(
            status, Offsets.add(noAttempts, secondDuration), Offsets.subtract(lower, secondDuration)
        )
        return Offsets.add(secondDuration, firstDuration)
    }
}
