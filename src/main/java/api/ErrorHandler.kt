/*
 * Adapts a three-argument error callback (text, code, optional JSON) to a two-argument one; kind 7
 * prefers the detail object's message and code, and other kinds pass through o0_2.x.
 */
package api

import com.onesignal.o0_2
import org.json.JSONObject
import kotlin.jvm.internal.Lambda

class ErrorHandler(val callback: Function2<String, Int, Unit>, val kind: Int) : Lambda<Unit>(3), Function3<String, Int, JSONObject?, Unit> {
    override fun invoke(p1: String, p2: Int, p3: JSONObject?) = handleError(p1, p2, p3)

    fun handleError(error: String, errorCode: Int, json: JSONObject?) {
        when (kind) {
            7 -> {
                // With json null, both values fall back to the raw error and code.
                val detail = json?.getJSONObject("detail")
                val message = detail?.getString("message") ?: error
                val code = detail?.getInt("code") ?: errorCode
                callback.invoke(message, code)
            }
            else -> {
                o0_2.x(error, "error", errorCode, callback, error)
            }
        }
    }
}
