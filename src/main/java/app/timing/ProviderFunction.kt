/*
 * Wraps a payload as a zero-argument callback whose invoke returns a B_2 job looked up from that
 * payload, chosen by kind. ClockHolder builds one with kind 2 over itself, so its provider yields
 * its current job field.
 */
package app.timing

import callbacks.ActionCallback
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.B_2

class ProviderFunction(
    @JvmField val kind: Int,
    @JvmField val payload: Any?
) : Lambda<Any?>(0), ActionCallback {

    // kind 0 and 1 read the job through a ContextHolder, any other kind reads it from a ClockHolder.
    fun resolveJob(): B_2? {
        when (kind) {
            0 -> {
                val contextHolder = payload as ContextHolder?
                var job: B_2? = null
                // Each link may be null here, and then null is returned instead of throwing.
                val jobSlot = contextHolder?.slot?.clock
                if (jobSlot != null) {
                    job = jobSlot.job
                }
                return job
            }
            1 -> {
                val contextHolder = payload as ContextHolder
                // Throws NullPointerException if slot or clock is missing; it reads the job
                // through that clock's provider callback, not directly.
                return contextHolder.slot!!.clock!!.provider.invoke() as B_2?
            }
            else -> {
                // A payload that is not a ClockHolder makes this cast throw ClassCastException.
                val clockHolder = payload as ClockHolder
                return clockHolder.job
            }
        }
    }

    override fun invoke(): Any? {
        return resolveJob()
    }
}
