/*
 * Prints calls to the log under the tag RalbetiaAPI: departures and successes at verbose level,
 * failures at error level.
 */
package io.ralbetia.managers.log

import org.json.JSONObject

/**
 * Writes each call to the log.
 */
class RestAPICallPrinter : RestAPICallLogger {
    override fun APICall(method: String, url: String, params: String) {
        Logger.v(TAG, "$method $url $params")
    }

    override fun successAPICall(method: String, url: String, params: String, response: JSONObject) {
        // The params are left out of the success line, which holds only the method, the URL and
        // the response.
        Logger.v(TAG, "$method $url -> $response")
    }

    override fun failureAPICall(method: String, url: String, params: String, code: Int, error: String, body: JSONObject?) {
        // A missing body prints as empty text instead of "null".
        Logger.e(TAG, "$method $url -> $code $error ${body ?: ""}")
    }

    companion object {
        private const val TAG = "RalbetiaAPI"
    }
}
