package io.ralbetia.api

import org.json.JSONObject

internal class SearchRequestFailure(private val failure: (errorMessage: String, errorCode: Int) -> Unit)
    : (String, Int, JSONObject?) -> Unit {
    override fun invoke(errorMessage: String, errorCode: Int, errorResponse: JSONObject?) {
        // A "detail" object in the body overrides the message and code. When it is present, its
        // "message" and "code" keys must both exist, or getString and getInt throw.
        val errorDetail = errorResponse?.optJSONObject("detail")
        failure(errorDetail?.getString("message") ?: errorMessage,
                errorDetail?.getInt("code") ?: errorCode)
    }
}
