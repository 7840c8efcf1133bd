/*
 * Builds and sends asynchronous HTTP requests with OkHttp. Each initCall creates a client with the
 * given read timeout, gets a request builder carrying the JSON content type and optional auth
 * headers from initRequestBuilder, then sets the method. For POST and PUT it adds a JSON body
 * built from params before enqueuing. The two overloads differ in how results come back: a pair of
 * lambdas wrapped in InitCallWithHandlers, or an OkHttp Callback wrapped in CallbackWrapper. An
 * error while building the body goes to the same failure path, and nothing is enqueued.
 */
package io.ralbetia.api

import io.ralbetia.api.ralbetiaAPICallBuilder.prettyPrint
import api.CallbackWrapper
import io.ralbetia.managers.log.Logger

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

class PRestBuilder {

    /**
     * Chooses the request method; GET and DELETE are sent without a body.
     */
    enum class HTTPVerb {
        GET, POST, PUT, DELETE
    }

    companion object {

        private val HEADER_JSON_APPLICATION = "application/json"
        private val HEADER_TOKEN_NAME = "Token"
        private val HEADER_PLATFORM_TOKEN = "X-Pass-Authorization"

        private val HEADER_CONTENT_TYPE_NAME = "Content-Type"
        private val HEADER_AUTHORIZATION_NAME = "Authorization"

        private val JSON_TYPE = MediaType.parse("application/json; charset=utf-8")

        private val TAG = PRestBuilder::class.java.simpleName

        /**
         * Lambda-based overload; success and failure are invoked by InitCallWithHandlers once the
         * enqueued call finishes.
         */
        fun initCall(
            httpType: HTTPVerb, url: String,
            params: Map<String, Any?>?,
            token: String?, platformToken: String?, timeOut : Long,
            success: (Call, Response) -> Unit,
            failure: (Call, IOException) -> Unit
        ) {
            // A fresh client is built on every call. Only the read timeout is set, in
            // milliseconds, so 5000 means five seconds; other timeouts keep OkHttp defaults.
            val httpClient = OkHttpClient.Builder()
                .readTimeout(timeOut, TimeUnit.MILLISECONDS).build()
            val builder = initRequestBuilder(url, token, platformToken)

            var json: String
            when (httpType) {
                HTTPVerb.GET -> builder.get()
                HTTPVerb.POST -> {
                    // The body stays "" when params is null. POST still
                    // sends a JSON-typed body, which OkHttp requires for POST and PUT.
                    json = ""
                    if (params != null) {
                        try {
                            val jsonObject = JSONObject()
                            for (key in params.keys) {
                                // Values go in as given; org.json's put throws JSONException for a
                                // non-finite number such as NaN, which the catch below handles.
                                jsonObject.put(key, params[key])
                            }
                            json = jsonObject.toString()
                            Logger.v(TAG, "json : " + jsonObject.prettyPrint())
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            Logger.e("PARSING ERROR", e.toString())
                            // The Call passed to failure is never enqueued; because no method has
                            // been set on the builder yet, it describes a GET to the same URL.
                            failure(httpClient.newCall(builder.build()), IOException(e))
                            // Returning here keeps a request with a failed body from being sent.
                            return
                        }

                    }
                    builder.post(RequestBody.create(JSON_TYPE, json))
                }
                // DELETE carries no body, even when params is given.
                HTTPVerb.DELETE -> builder.delete()
                HTTPVerb.PUT -> {
                    json = ""
                    if (params != null) {
                        try {
                            val jsonObject = JSONObject()
                            for (key in params.keys) {
                                jsonObject.put(key, params[key])
                            }
                            json = jsonObject.toString()
                            Logger.v(TAG, "json : " + jsonObject.prettyPrint())
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            Logger.e("PARSING ERROR", e.toString())
                            failure(httpClient.newCall(builder.build()), IOException(e))
                            return
                        }

                    }
                    builder.put(RequestBody.create(JSON_TYPE, json))
                }
            }
            val call = httpClient.newCall(builder.build())
            // enqueue returns at once; OkHttp runs the request on its dispatcher threads, so the
            // handlers are called off the caller's thread.
            call.enqueue(InitCallWithHandlers(failure, success))
        }

        /**
         * Callback-based overload with the same request building. Unlike the overload above, it
         * logs the body only for PUT, not for POST.
         */
        fun initCall(
            httpType: HTTPVerb, url: String,
            params: Map<String, Any?>?,
            token: String?, platformToken: String?, timeOut : Long,
            callback: Callback
        ) {
            val httpClient = OkHttpClient.Builder()
                .readTimeout(timeOut, TimeUnit.MILLISECONDS).build()
            val builder = initRequestBuilder(url, token, platformToken)

            var json: String
            when (httpType) {
                HTTPVerb.GET -> builder.get()
                HTTPVerb.POST -> {
                    json = ""
                    if (params != null) {
                        try {
                            val jsonObject = JSONObject()
                            for (key in params.keys) {
                                jsonObject.put(key, params[key])
                            }
                            json = jsonObject.toString()
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            Logger.e("PARSING ERROR", e.toString())
                            // The error reaches the caller through the same onFailure it would get
                            // for a network error.
                            callback.onFailure(httpClient.newCall(builder.build()), IOException(e))
                            return
                        }

                    }
                    builder.post(RequestBody.create(JSON_TYPE, json))
                }
                HTTPVerb.DELETE -> builder.delete()
                HTTPVerb.PUT -> {
                    json = ""
                    if (params != null) {
                        try {
                            val jsonObject = JSONObject()
                            for (key in params.keys) {
                                jsonObject.put(key, params[key])
                            }
                            json = jsonObject.toString()
                            Logger.v(TAG, "json : " + jsonObject.prettyPrint())
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            Logger.e("PARSING ERROR", e.toString())
                            callback.onFailure(httpClient.newCall(builder.build()), IOException(e))
                            return
                        }

                    }
                    builder.put(RequestBody.create(JSON_TYPE, json))
                }
            }
            val call = httpClient.newCall(builder.build())
            // The Callback is wrapped rather than enqueued directly.
            call.enqueue(CallbackWrapper(callback, 0))
        }

        /**
         * The Content-Type header is always added. A non-null token is sent as "Authorization:
         * Token abc" for token "abc", and a non-null platformToken is sent unchanged in
         * X-Pass-Authorization.
         */
        private fun initRequestBuilder(url: String, token: String?, platformToken: String?): Request.Builder {
            val builder = Request.Builder()
                    .addHeader(HEADER_CONTENT_TYPE_NAME, HEADER_JSON_APPLICATION)
                    .url(url)
            if (token != null) {
                builder.addHeader(HEADER_AUTHORIZATION_NAME, "$HEADER_TOKEN_NAME $token")
            }
            if (platformToken != null) {
                builder.addHeader(HEADER_PLATFORM_TOKEN, platformToken)
            }
            return builder
        }
    }
}
