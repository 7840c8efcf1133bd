// Stand-ins for Compose runtime internals (not served here) named by DispatchingLambda kinds 4 to 7: state holders,
// the compositions the recomposer manages and the recomposer's per-frame bookkeeping.
package composition

interface ValueHolder

interface ValueState {
    val value: Any?
}

open class MutableValueState(override var value: Any?) : ValueState, ValueHolder {
    fun update(newValue: Any?) {
        value = newValue
    }
}

interface ManagedComposition

open class CompositionHost : ManagedComposition {
    @JvmField val observedValues = ArrayList<Any?>()
    @JvmField val derivedValues = ArrayList<Any?>()
    private val pending = ArrayList<() -> Unit>()

    fun applyPendingChanges() {
        pending.forEach { it() }
        pending.clear()
    }
}

class FrameClock {
    private val awaiters = ArrayList<(Long) -> Unit>()

    fun hasAwaiters(): Boolean = awaiters.isNotEmpty()

    fun sendFrame(frameTime: Long) {
        val waiting = ArrayList(awaiters)
        awaiters.clear()
        waiting.forEach { it(frameTime) }
    }
}

class RecomposeScheduler {
    @JvmField val frameClock = FrameClock()
    @JvmField val stateLock = Any()
    @JvmField val pendingInvalidations = ArrayList<Any?>()
    @JvmField val knownCompositions = ArrayList<Any?>()

    fun nextWorkContinuation(): Any? = null

    companion object {
        @JvmStatic
        fun recordModifications(scheduler: RecomposeScheduler) {
        }

        /**
         * This stub records nothing and always returns null, while Compose's Recomposer recomposes
         * the composition and returns it when it has changes to apply.
         */
        @JvmStatic
        fun performRecompose(scheduler: RecomposeScheduler, composition: ManagedComposition, modified: Any?): Any? = null
    }
}
