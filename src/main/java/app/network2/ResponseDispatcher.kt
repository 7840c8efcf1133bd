/*
 * Runs each response body inside `ApiClient.launchInScope`, turns it into a `JSONObject`, and
 * hands that object to a `ResponseParser` built with `successCallback`. Parse failures go to a
 * local error handler, which calls `ApiCallValidator` when a session exists and then forwards to
 * `errorCallback`.
 */
package app.network2

import api.HttpMethod
import app.api.check.ApiCallValidator
import kotlinx.coroutines.y_2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ResponseDispatcher(
    val session: ApiClient,
    val executor: y_2?,
    val method: HttpMethod,
    val url: String,
    val headers: Map<*, *>?,
    val successCallback: (Any?) -> Any?,
    val errorCallback: (String, Int, JSONObject?) -> Any?,
) : (String) -> Unit {

    override fun invoke(body: String) {
        ApiClient.launchInScope(session, executor, object : () -> Unit {
            override fun invoke() {
                val parser = ResponseParser(session, method, url, headers, successCallback)
                val errorHandler = object : (String, Int, JSONObject?) -> Unit {
                    override fun invoke(error: String, code: Int, response: JSONObject?) {
                        if (session.session != null) {
                            ApiCallValidator.checkCallDetails(
                                method.name,
                                url,
                                headers.toString(),
                                error
                            )
                        }

                        errorCallback.invoke(error, code, response)
                    }
                }

                try {
                    // A top-level JSON array is wrapped under "results".
                    val json: JSONObject = if (body.startsWith("[")) {
                        // For example, the body "[1,2]" becomes {"results":[1,2]}.
                        JSONObject().put("results", JSONArray(body))
                    } else if (body.isNotEmpty()) {
                        JSONObject(body)
                    } else {
                        // An empty body yields an empty object instead of a parse error, so the
                        // parser still runs.
                        JSONObject()
                    }
                    parser(json)
                } catch (ex: JSONException) {
                    // A `JSONException` raised while building `json` or thrown by `parser` is
                    // reported with code -1 and a null response.
                    errorHandler.invoke(ex.toString(), -1, null)
                }
            }
        })
    }
}
