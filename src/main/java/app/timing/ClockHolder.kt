package app.timing

import callbacks.ActionCallback
import kotlinx.coroutines.B_2
import units.TimeSpan

/**
 * A holder with neither source nor job set measures zero and provides null.
 */
class ClockHolder {

    /**
     * Source that measurements are delegated to.
     *
     * This is `null` until a source is attached.
     */
    @JvmField
    var source: TimeSource? = null

    /**
     * provider reads this field on each call, so reassigning job changes what provider returns.
     */
    @JvmField
    var job: B_2? = null

    /** Returns the current [job]. */
    @JvmField
    var provider: ActionCallback = ProviderFunction(2, this)

    /**
     * Delegates to [TimeSource.advanceRange] of the attached [source].
     *
     * Returns [TimeSpan.ZERO] while no [source] is attached.
     */
    suspend fun measureRange(jobRange: Long, jobObjects: Long): TimeSpan {
        return source?.advanceRange(jobRange, jobObjects) ?: TimeSpan.ZERO
    }

    /**
     * Delegates to [TimeSource.sampleFirst] of the attached [source].
     *
     * Returns [TimeSpan.ZERO] while no [source] is attached.
     */
    suspend fun measureSingle(jobObjects: Long): TimeSpan {
        return source?.sampleFirst(jobObjects) ?: TimeSpan.ZERO
    }
}
