/*
 * Passes the error message, code and optional response body unchanged to the wrapped failure
 * callback.
 */
package io.ralbetia.api

import org.json.JSONObject

internal class ResetPasswordFailure(private val failure: (errorMessage: String, errorCode: Int, response : JSONObject?) -> Unit)
    : (String, Int, JSONObject?) -> Unit {
    override fun invoke(errorMessage: String, errorCode: Int, errorResponse: JSONObject?) {
        failure(errorMessage, errorCode, errorResponse)
    }
}
