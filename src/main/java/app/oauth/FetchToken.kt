/*
 * Suspends until a client-credentials POST to the session server's /api/oauth2/token/ endpoint
 * calls back. On success it resumes with an Expiry built from expires_in, access_token and
 * token_type. It resumes with null when the response JSON can't be read or the request fails. When
 * owner.settings is non-null, responses are checked and failures are logged through
 * ApiCallValidator.
 */
package app.oauth

import app.api.check.ApiCallValidator
import okhttp3.Response
import app.api.check.ApiCallValidator as CallLog
import app.http.PlatformHelper
import api.HttpMethod
import api.MediaType
import app.view.MultiHolder
import di.providers.Analytics
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.json.JSONException
import org.json.JSONObject

suspend fun fetchToken(owner: Session): Expiry? {
    return suspendCoroutine { cont ->

        val api = "${(owner.accountInfo as Analytics).serverUrl}/api/oauth2/token/"
        val call = StringBuilder(api).toString()

        // client id and secret are always null here, so these checks throw before any request is sent
        val params = hashMapOf<String, Any>(
            Pair("client_id", null!!),
            Pair("client_secret", null!!),
            Pair("grant_type", "client_credentials")
        )

        val holder = MultiHolder(14, 0)
        holder.setUrl(call)

        if (owner.settings != null) {
            params.toString()
        }

        // Sent as a form-encoded POST. The first lambda handles a response and the second handles
        // a failure.
        PlatformHelper.sendRequestWithCallbacks(
            HttpMethod.POST,
            MediaType.X_WWW_FORM_URL_ENCODED,
            holder,
            params,
            { _, response ->

                val raw = (response as Response?)?.body()?.string()
                raw?.let {
                    try {
                        if (owner.settings != null) {
                            ApiCallValidator.checkCallResponse("POST", call, params.toString(), JSONObject(it))
                        }
                        // getLong and getString throw JSONException when a key is missing. The
                        // catch below turns that into a null result instead of leaving the caller
                        // suspended.
                        with(JSONObject(it)) {
                            cont.resume(
                                Expiry(
                                    getLong("expires_in"),
                                    getString("access_token"),
                                    getString("token_type")
                                )
                            )
                        }
                    } catch (ex: JSONException) {
                        cont.resume(null)
                    }

                }

            },
            { _, _ ->
                if (owner.settings != null) {
                    // The failure is logged with status -1 and the literal message "error", since
                    // the callback's own arguments are ignored.
                    CallLog.logFailedCall(call, params.toString(), -1, "error")
                }
                cont.resume(null)
            }
        )

    }
}
