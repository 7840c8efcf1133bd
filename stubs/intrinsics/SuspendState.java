// Adapter: intrinsics.SuspendState is a renamed copy of Kotlin's CoroutineSingletons (the suspension
// marker's type).
package intrinsics;

public enum SuspendState {
    COROUTINE_SUSPENDED
}
