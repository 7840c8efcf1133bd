// Adapter: kotlinx.coroutines.sync.c_2 is a waiter of kotlinx-coroutines' MutexImpl (its LockWaiter) under its shrunk
// name; d is the owner it locks for, which CallbackLambda's cancellation handler unlocks.
package kotlinx.coroutines.sync

class c_2(@JvmField val d: Any?)
