/*
 * Runs each error report inside `ApiClient.launchInScope` with the stored session and executor.
 * When `session.session` is non-null, the method, URL, headers text and error go to
 * `ApiCallValidator.checkCallDetails`, and then the error is handed to `errorCallback` unchanged.
 */
package app.network2

import api.HttpMethod
import app.api.check.ApiCallValidator
import kotlinx.coroutines.y_2
import org.json.JSONObject

class ErrorForwarder(
    val session: ApiClient,
    val executor: y_2?,
    val method: HttpMethod,
    val url: String,
    val headers: Map<*, *>?,
    val errorCallback: (String, Int, JSONObject?) -> Any?,
) : (String, Int, JSONObject?) -> Unit {

    override fun invoke(error: String, code: Int, response: JSONObject?) {
        ApiClient.launchInScope(session, executor, object : () -> Unit {
            override fun invoke() {
                if (session.session != null) {
                    ApiCallValidator.checkCallDetails(method.name, url, headers.toString(), error)
                }
                when (code) {
                    102, 103, 104 -> {
                        // For codes 102, 103 and 104 a null `loginDelegate` throws
                        // `IllegalStateException`, so `errorCallback` is not reached.
                        checkNotNull(session.loginDelegate)
                    }
                }
                errorCallback.invoke(error, code, response)
            }
        })
    }
}
