/*
 * Passes the response's "token" string to success; getString throws if it is missing.
 */
package io.ralbetia.api

import org.json.JSONObject

internal class SignupSuccess(private val success: (token: String) -> Unit)
    : (JSONObject) -> Unit {
    override fun invoke(jsonResponse: JSONObject) {
        success(jsonResponse.getString("token"))
    }
}
