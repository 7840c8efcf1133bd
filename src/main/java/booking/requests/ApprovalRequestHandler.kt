/*
 * Turns the outcome of an OkHttp call into a call to cb. On a 2xx response, the body's "id" and
 * the "href" of each link whose "rel" is "approve" are passed to cb. A non-2xx response, a null
 * response or a failed call instead produces cb("error", -1). In those failure cases a failure
 * report is sent first, but only when holder.service is set.
 */
package booking.requests

import app.api.check.ApiCallValidator
import okhttp3.Call
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import reporting.RequestReporter

// kind 0 handles a received response, any other kind handles a failed request
class ApprovalRequestHandler(
    private val holder: PaymentRequestHolder,
    private val id: String,
    private val params: HashMap<String, Any>,
    private val cb: (Any, Any) -> Unit,
    val kind: Int
) : (Call, Any?) -> Unit {
    override fun invoke(call: Call, result: Any?) {
        when (kind) {
            0 -> {
                val response = result as Response?
                val code: Int? = response?.code
                // The range is inclusive, so 204 takes the success path while 207 or 301 take the
                // failure path; a null response gives a null code and also lands there.
                if (code != null && code in 200..206) {
                    // string() consumes the body, so it is read once here and the same text feeds
                    // both the log call and the parse below.
                    val responseBody: String? = response?.body?.string()
                    if (responseBody != null) {
                        try {
                            if (holder.service != null) {
                                val postParams = params.toString()
                                ApiCallValidator.logCall("POST", id, postParams, JSONObject(responseBody))
                            }
                            val json = JSONObject(responseBody)
                            val orderId = json.get("id") as String
                            val links = json.get("links") as JSONArray
                            for (i in 0 until links.length()) {
                                val link = links.get(i) as JSONObject
                                // cb runs once per matching link: zero times if none match, or if
                                // a JSONException aborts parsing, since the catch swallows it.
                                if (link.get("rel") == "approve") {
                                    cb.invoke(orderId, link.get("href") as String)
                                }
                            }
                        } catch (e: JSONException) {
                        }
                    }
                } else {
                    if (holder.service != null) {
                        val postParams = params.toString()
                        // When no response exists the code is reported as -1, and a missing body
                        // is reported as "error".
                        RequestReporter.reportFailure(id, postParams, code ?: -1, response?.body?.string() ?: "error")
                    }
                    cb.invoke("error", -1)
                }
            }
            else -> {
                if (holder.service != null) {
                    val body = params.toString()
                    val response = "error"
                    val status = -1
                    RequestReporter.reportFailure(id, body, status, response)
                }
                cb.invoke("error", -1)
            }
        }
    }
}
