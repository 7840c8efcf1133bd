/*
 * Forwards messages to android.util.Log at verbose or error level.
 */
package io.ralbetia.managers.log

import android.util.Log

object Logger {
    fun v(tag: String, message: String) {
        Log.v(tag, message)
    }

    fun e(tag: String, message: String) {
        Log.e(tag, message)
    }
}
