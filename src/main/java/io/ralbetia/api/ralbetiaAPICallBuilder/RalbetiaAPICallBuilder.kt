package io.ralbetia.api.ralbetiaAPICallBuilder

import io.ralbetia.RalbetiaUserType
import io.ralbetia.api.PRestBuilder.HTTPVerb
import io.ralbetia.api.RalbetiaGeneralParameters
import kotlinx.coroutines.CoroutineDispatcher
import org.json.JSONObject

/**
 * Sends one backend call. The first form answers with the parsed JSON body, the second (payment
 * providers) with the raw body text.
 */
interface RalbetiaAPICallBuilder {
    fun ralbetiaCall(token: String?, callType: HTTPVerb, userType: RalbetiaUserType, domain: String,
                     territory: String?, appVersion: String, platformToken: String?, functionName: String,
                     getParams: Map<String, Any>?, postParams: Map<String, Any>?, dispatcher: CoroutineDispatcher?,
                     success: (JSONObject) -> Unit, failure: (String, Int, JSONObject?) -> Unit)

    fun ralbetiaCall(parameters: RalbetiaGeneralParameters, callType: HTTPVerb, functionName: String,
                     getParams: Map<String, Any>? = null, body: Map<String, Any?>? = null,
                     success: (String) -> Unit, failure: (String, Int) -> Unit)
}

/**
 * True when the key is absent or holds JSON null.
 */
fun hasNullValue(json: JSONObject, key: String): Boolean = !json.has(key) || json.isNull(key)

fun JSONObject.prettyPrint(): String = toString(2)
