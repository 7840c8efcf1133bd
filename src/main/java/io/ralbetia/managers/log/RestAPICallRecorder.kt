/*
 * Writes finished calls as JSON lines to a file. Successes and failures are turned into JSON
 * objects and appended one per line, while departures are ignored.
 */
package io.ralbetia.managers.log

import java.io.File
import org.json.JSONObject

/**
 * Appends each finished call, as one JSON line, to the file named by path.
 */
class RestAPICallRecorder(private val path: String) : RestAPICallLogger {
    /**
     * Does nothing, so a line appears in the file only once a call has ended.
     */
    override fun APICall(method: String, url: String, params: String) {}

    override fun successAPICall(method: String, url: String, params: String, response: JSONObject) {
        record(JSONObject().put("method", method).put("url", url).put("params", params).put("response", response))
    }

    override fun failureAPICall(method: String, url: String, params: String, code: Int, error: String, body: JSONObject?) {
        // org.json's put removes the key when the value is null, so a failure without a body has
        // no response field.
        record(JSONObject().put("method", method).put("url", url).put("params", params)
            .put("code", code).put("error", error).put("response", body))
    }

    private fun record(call: JSONObject) {
        // A failed write is only logged, so recording cannot throw into the code that reported the
        // call.
        try {
            File(path).appendText(call.toString() + "\n")
        } catch (e: Exception) {
            Logger.e("RestAPICallRecorder", e.toString())
        }
    }
}
