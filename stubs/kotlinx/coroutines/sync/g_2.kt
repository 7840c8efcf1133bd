// Adapter: kotlinx.coroutines.sync.g_2 is kotlinx-coroutines' MutexImpl under its shrunk name, as CallbackLambda's
// cancellation handler unlocks it; forwards to the served Mutex.
package kotlinx.coroutines.sync

class g_2(private val mutex: Mutex = Mutex()) {
    /** unlock(owner) */
    fun c(owner: Any?) = mutex.unlock(owner)
}
