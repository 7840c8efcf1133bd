package io.ralbetia.managers.log

import org.json.JSONObject

/**
 * Told of every backend call: when it leaves, and how it ended.
 */
interface RestAPICallLogger {
    fun APICall(method: String, url: String, params: String)
    fun successAPICall(method: String, url: String, params: String, response: JSONObject)
    fun failureAPICall(method: String, url: String, params: String, code: Int, error: String, body: JSONObject?)
}
