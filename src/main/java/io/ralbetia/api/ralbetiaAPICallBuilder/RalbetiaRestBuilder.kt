/*
 * Builds API request URLs from the app version, user group, optional territory, device language,
 * device model and caller parameters, sends them through PRestBuilder.initCall, and routes the
 * outcome back to the caller. ralbetiaCall with explicit arguments leads to initRalbetiaCall,
 * which parses the body into a JSONObject, logs through the optional logger and delivers on a
 * coroutine dispatcher or the main looper. ralbetiaCall with RalbetiaGeneralParameters leads to
 * initRalbetiaCallString, which posts the raw body string to a Handler. RalbetiaCallbackImpl
 * receives the OkHttp result and sorts status codes into success or failure before these wrappers
 * run.
 */
package io.ralbetia.api.ralbetiaAPICallBuilder

import android.os.Build
import android.os.Handler
import android.os.Looper
import io.ralbetia.Ralbetia
import io.ralbetia.RalbetiaUserType
import io.ralbetia.R
import io.ralbetia.api.PRestBuilder
import io.ralbetia.api.PRestBuilder.HTTPVerb
import io.ralbetia.api.RalbetiaGeneralParameters
import io.ralbetia.managers.log.RestAPICallLogger
import io.ralbetia.models.backend.PRestError
import io.ralbetia.utils.isJSONArray
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Every logging call uses a safe call on logger, so a null logger turns logging off and requests
 * still run.
 */
class RalbetiaRestBuilder(var logger: RestAPICallLogger?) : RalbetiaAPICallBuilder {
    override fun ralbetiaCall(
        token: String?,
        callType: HTTPVerb,
        userType: RalbetiaUserType,
        domain: String,
        territory: String?,
        appVersion: String,
        platformToken: String?,
        functionName: String,
        getParams: Map<String, Any>?,
        postParams: Map<String, Any>?,
        dispatcher: CoroutineDispatcher?,
        success: (JSONObject) -> Unit,
        failure: (String, Int, JSONObject?) -> Unit
    ) {

        // The URL is built before the connectivity check, so it is assembled and logged even when
        // the device is offline.
        val url = buildRalbetiaUrl(appVersion, userType, domain, territory, functionName, getParams)

        initRalbetiaCall(
            token = token,
            platformToken = platformToken,
            callType = callType,
            url = url,
            postParams = postParams,
            dispatcher = dispatcher,
            success = success,
            failure = failure
        )
    }

    override fun ralbetiaCall(
        parameters: RalbetiaGeneralParameters,
        callType: HTTPVerb,
        functionName: String,
        getParams: Map<String, Any>?,
        body: Map<String, Any?>?,
        success: (String) -> Unit,
        failure: (String, Int) -> Unit
    ) {

        val url = buildRalbetiaUrl(
            parameters.appVersion,
            parameters.userType,
            parameters.serverUrl,
            parameters.serverTerritory,
            functionName,
            getParams
        )

        // The token is forced with !!, so a null parameters.token throws before any logging or
        // connectivity check. The failure adapter drops the JSON error body and keeps only the
        // message and code.
        initRalbetiaCallString(
            token = parameters.token!!,
            platformToken = parameters.platformToken,
            callType = callType,
            url = url,
            postParams = body,
            success = success,
            failure = { error: String, code: Int, _: JSONObject? -> failure(error, code) }
        )
    }

    private fun buildRalbetiaUrl(
        appVersion: String,
        userType: RalbetiaUserType,
        domain: String,
        territory: String? = null,
        functionName: String,
        getParams: Map<String, Any>?
    ): String {
        val urlBase = StringBuilder(domain + API_URL_PATTERN.replace(FUNCTION_NAME, functionName))

        /**
         * VERSION BEGINS WITH THE OS TAG. FOR ANDROID "android:"
         */
        urlBase.append("?${KEY_APP_VERSION}=android:${appVersion}")
        //userGroup
        urlBase.append("&${KEY_USER_GROUP}=${(userType.toString()).toLowerCase()}")
        //  territory
        if (territory != null) urlBase.append("&$KEY_TERRITORY=$territory")
        //  language
        urlBase.append("&${KEY_LANGUAGE}=${Locale.getDefault().language}")
        //  device os
        urlBase.append(
            if (userType == RalbetiaUserType.DRIVER)
                "&${KEY_DEVICE_OS}=${Build.MODEL}:${Build.VERSION.RELEASE}_${Build.ID}"
            else
                "&${KEY_DEVICE_OS}=${Build.MODEL}:${Build.VERSION.RELEASE}"
        )
        //  get parameters
        getParams?.apply {
            // Values are written with their toString form in the map's iteration order and are not
            // URL-encoded. A key that matches one of the fixed keys adds a second parameter with
            // that name.
            for (key in this.keys) urlBase.append("&$key=${this[key]}")
        }

        // Only spaces are escaped, to %20. Every other character in the URL is left as given.
        return urlBase.toString().replace(" ", "%20")
    }

    private fun initRalbetiaCall(
        token: String? = null,
        platformToken: String?,
        callType: HTTPVerb,
        url: String,
        postParams: Map<String, Any>?,
        dispatcher: CoroutineDispatcher? = null,
        success: (JSONObject) -> Unit,
        failure: (String, Int, JSONObject?) -> Unit
    ) {
        // postParams.toString() logs the text "null" when there is no body.
        logger?.APICall(callType.name, url, postParams.toString())

        // When offline, failure is invoked at once on the calling thread with no response body. It
        // does not go through the dispatcher or the failure logger.
        if (Ralbetia.networkManager.isConnected) {
            PRestBuilder.initCall(
                callType,
                url,
                postParams,
                token,
                platformToken,
                DEFAULT_READ_TIMEOUT_VALUE,
                RalbetiaCallbackImpl(
                    success = { response: String ->
                        threadDispatcher(dispatcher) {
                            // Parsing, logging and the caller's callbacks all run on the thread
                            // chosen by threadDispatcher, not on the OkHttp callback thread.
                            handleHTTPSuccess(callType, url, postParams, response, success, failure)
                        }
                    },
                    failure = { error: String, code: Int, response: JSONObject? ->
                        threadDispatcher(dispatcher) {
                            handleHTTPFailure(callType, url, postParams, error, code, response, failure)
                        }
                    }
                )
            )
        } else {
            failure(Ralbetia.networkManager.NO_NETWORK_MESSAGE, Ralbetia.networkManager.NO_NETWORK_CODE, null)
        }
    }


    /**
     * The default Handler is created on each call and is bound to the main looper. Success and
     * failure are both posted to it, and the body is passed on unparsed.
     */
    fun initRalbetiaCallString(
        handler: Handler = Handler(Looper.getMainLooper()),
        token: String? = null,
        platformToken: String?,
        callType: HTTPVerb,
        url: String,
        postParams: Map<String, Any?>?,
        success: (String) -> Unit,
        failure: (String, Int, JSONObject?) -> Unit
    ) {
        logger?.APICall(callType.name, url, postParams.toString())

        if (Ralbetia.networkManager.isConnected) {
            PRestBuilder.initCall(
                callType,
                url,
                postParams,
                token,
                platformToken,
                DEFAULT_READ_TIMEOUT_VALUE,
                RalbetiaCallbackImpl(
                    success = { response: String -> handler.post { success(response) } },
                    failure = { error: String, code: Int, response: JSONObject? ->
                        handler.post { failure(error, code, response) }
                    }
                )
            )
        } else {
            failure(Ralbetia.networkManager.NO_NETWORK_MESSAGE, Ralbetia.networkManager.NO_NETWORK_CODE, null)
        }
    }

    internal fun threadDispatcher(
        dispatcher: CoroutineDispatcher?,
        completion: () -> Unit
    ) {
        // A non-null dispatcher starts the completion in GlobalScope, so it is not cancelled with
        // any caller's scope. A null dispatcher posts the completion to the main looper.
        dispatcher?.apply {
            GlobalScope.launch(this) { completion() }
        } ?: run {
            Handler(Looper.getMainLooper()).post { completion() }
        }
    }

    internal fun handleHTTPSuccess(
        callType: HTTPVerb,
        url: String,
        postParams: Map<String, Any>?,
        stringResponse: String,
        success: (JSONObject) -> Unit,
        failure: (String, Int, JSONObject?) -> Unit
    ) {
        // A body that is not valid JSON reaches the failure branch, so it is logged and reported
        // as a failure with code -1.
        parseToJSONObject(stringResponse, { jsonObject: JSONObject ->
            logger?.successAPICall(callType.name, url, postParams.toString(), jsonObject)
            success(jsonObject)
        }, { error: String, errorCode: Int, errorBody: JSONObject? ->
            logger?.failureAPICall(callType.name, url, postParams.toString(), errorCode, error, errorBody)
            failure(error, errorCode, errorBody)
        })
    }

    internal fun handleHTTPFailure(
        callType: HTTPVerb,
        url: String,
        postParams: Map<String, Any>?,
        error: String,
        code: Int,
        response: JSONObject?,
        failure: (String, Int, JSONObject?) -> Unit
    ) {
        logger?.failureAPICall(callType.name, url, postParams.toString(), code, error, response)
        failure(error, code, response)
    }

    private fun parseToJSONObject(
        stringResponse: String,
        success: (JSONObject) -> Unit,
        failure: (String, Int, JSONObject?) -> Unit
    ) {
        try {
            val jsonResponse = JSONObject()
            // A top-level array is wrapped because callers expect an object. For example, "[1,2]"
            // becomes {"results":[1,2]}; put returns jsonResponse itself.
            val jsonResult: JSONObject = if (stringResponse.isJSONArray()) {
                jsonResponse.put("results", JSONArray(stringResponse))
            } else {
                JSONObject(stringResponse)
            }

            success(jsonResult)
        } catch (e: JSONException) {
            // This uses the same -1 code that onFailure uses for IOExceptions.
            failure(e.toString(), -1, null)
        }
    }

    /**
     * Adapts OkHttp's Callback to the two lambdas. Its methods run on whatever thread OkHttp calls
     * back on, so the wrappers above move the work to another thread.
     */
    open class RalbetiaCallbackImpl(
        success: (String) -> Unit,
        failure: (String, Int, JSONObject?) -> Unit
    ) : Callback {
        private val completionSuccess: (String) -> Unit = success
        private val completionFailure: (String, Int, JSONObject?) -> Unit = failure

        override fun onFailure(call: Call, e: IOException) {
            completionFailure(e.toString(), -1, null)
        }

        override fun onResponse(call: Call, response: okhttp3.Response) {
            // Only codes 200 through 206 inclusive count as success. For example, 204 succeeds,
            // while 199 or 301 goes to the error path.
            if (HttpURLConnection.HTTP_OK > response.code() || HttpURLConnection.HTTP_PARTIAL < response.code()) {
                parseRalbetiaApiError(response.code(), response)
            } else {
                // string() reads the whole body into memory and closes it.
                completionSuccess(response.body()!!.string())
            }
        }

        private fun parseRalbetiaApiError(code: Int, response: okhttp3.Response) {
            // For 500 through 599 the body is closed unread. The message comes from a string
            // resource formatted with the code, and Ralbetia.context must still hold a context, or
            // the !! throws.
            if (HttpURLConnection.HTTP_INTERNAL_ERROR <= code && 599 >= code) {
                response.close()
                val messageError = Ralbetia.context.get()!!.getString(R.string.message_error_default, code)
                completionFailure(messageError, code, null)
                return
            } else if ((HttpURLConnection.HTTP_BAD_REQUEST <= code && 431 >= code) || code == 531) {
                try {
                    val errorBody = JSONObject(response.body()!!.string())
                    val errorDetails: JSONObject = errorBody.getJSONObject("detail")
                    val restError = PRestError(errorDetails)
                    completionFailure(restError.message, restError.code, errorBody)
                } catch (e: JSONException) {
                    completionFailure(response.message(), code, null)
                }
                return
            }

            // Any other status reaches this line, for example 207 through 399 or 432 through 499.
            // It reports the HTTP reason phrase with the status code.
            response.close()
            completionFailure(response.message(), code, null)
        }
    }

    companion object {
        private val TAG = RalbetiaRestBuilder::class.java.simpleName

        //  url data
        private const val CURRENT_API_VERSION = "1.7"
        /**
         * FUNCTION_NAME is the placeholder in this pattern, and buildRalbetiaUrl replaces it.
         */
        private const val API_URL_PATTERN = "/api/v$CURRENT_API_VERSION/function_name"
        private const val FUNCTION_NAME = "function_name"

        //  url api parameters builder
        private const val KEY_APP_VERSION = "app_version"
        /**
         * buildRalbetiaUrl appends the query keys in this order: app_version, user_group,
         * territory (only when it is non-null), language, device_os, then the caller's parameters.
         */
        private const val KEY_USER_GROUP = "user_group"
        private const val KEY_TERRITORY = "territory"
        private const val KEY_LANGUAGE = "language"
        private const val KEY_DEVICE_OS = "device_os"

        //  default timeout: 30 seconds
        private const val DEFAULT_READ_TIMEOUT_VALUE: Long = 30000L

        //  medium timeout: 15 seconds
        private const val MEDIUM_READ_TIMEOUT_VALUE: Long = 15000L
    }
}
