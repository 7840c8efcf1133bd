package api

import org.json.JSONObject

/**
 * The failure side of the generic ApiRequests calls: hands the error message, code and body on to
 * the caller's failure callback. The kind says which call built it (0 request, 1 requestUrl,
 * 2 sign-in, 5 profile update).
 */
class ResultCallback(val failure: (String, Int, JSONObject?) -> Any?, val kind: Int) : (String, Int, JSONObject?) -> Unit {
    override fun invoke(error: String, code: Int, body: JSONObject?) {
        failure(error, code, body)
    }
}
