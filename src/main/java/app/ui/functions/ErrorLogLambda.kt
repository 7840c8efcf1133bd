/*
 * Adapts a two-argument callback according to kind. Kind 0 acts as a composable body with a skip
 * check, and kind 7 forwards two strings unchanged. Other kinds treat the arguments as a message
 * and a numeric code and send them through reportError.
 */
package app.ui.functions

import androidx.compose.runtime.Composer
import di.providers.Analytics

// Two-argument callbacks: kind 0 runs a composable body, the others forward errors to the callback.
class ErrorLogLambda(val callback: Function2<Any?, Any?, Any?>, val kind: Int) : Function2<Any?, Any?, Any?> {
    fun reportError(code: Int, message: String) {
        when (kind) {
            // These kinds drop the code and pass null ahead of the message, and kind 1 resets the
            // analytics session before forwarding.
            8, 9, 10, 11, 12, 13 -> {
                callback.invoke(null, message)
            }
            1 -> {
                Analytics.session()
                Analytics.session().reset()
                callback.invoke(message, code)
            }
            else -> {
                callback.invoke(message, code)
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                p1 as Composer
                val skip = (p2 as Number).toInt()
                // Unchanged arguments: skip the body when the composer allows it.
                if (skip and 0b1011 xor 2 == 0) {
                    if (p1.skipping) {
                        p1.skipToGroupEnd()
                        return Unit
                    }
                }
                callback.invoke(p1, 0)
            }
            7 -> {
                val label = p1 as String
                val detail = p2 as String
                callback.invoke(label, detail)
            }
            else -> {
                val message = p1 as String
                val code = (p2 as Number).toInt()
                reportError(code, message)
            }
        }
        return Unit
    }
}
