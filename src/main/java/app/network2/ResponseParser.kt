package app.network2

import api.HttpMethod
import app.api.check.ApiCallValidator
import org.json.JSONObject

/**
 * The last step of a successful call: the parsed body is checked against the call (while the
 * client has a validator) and handed to the caller's success callback.
 */
class ResponseParser(
    val session: ApiClient,
    val method: HttpMethod,
    val url: String,
    val headers: Map<*, *>?,
    val successCallback: (Any?) -> Any?,
) : (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        if (session.session != null) {
            ApiCallValidator.checkCallResponse(method.name, url, headers.toString(), json)
        }
        successCallback(json)
    }
}
