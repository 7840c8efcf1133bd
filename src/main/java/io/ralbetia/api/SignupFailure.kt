/*
 * Forwards the error message, code and optional response body unchanged to the wrapped failure
 * callback.
 */
package io.ralbetia.api

import org.json.JSONObject

internal class SignupFailure(private val failure: (error: String, errorCode: Int, errorResponse: JSONObject?) -> Unit)
    : (String, Int, JSONObject?) -> Unit {
    override fun invoke(errorMessage: String, errorCode: Int, errorResponse: JSONObject?) {
        failure(errorMessage, errorCode, errorResponse)
    }
}
