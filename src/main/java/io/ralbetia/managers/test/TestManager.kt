package io.ralbetia.managers.test

/**
 * Counts the backend calls that have left and not yet answered, so a test can wait until the SDK is
 * idle.
 */
class TestManager {
    @Volatile
    var pendingAsyncCalls = 0
        private set

    @Synchronized
    fun incrementAsyncCall() {
        pendingAsyncCalls++
    }

    @Synchronized
    fun decrementAsyncCall() {
        if (pendingAsyncCalls > 0) pendingAsyncCalls--
    }

    val isIdle: Boolean
        get() = pendingAsyncCalls == 0
}
