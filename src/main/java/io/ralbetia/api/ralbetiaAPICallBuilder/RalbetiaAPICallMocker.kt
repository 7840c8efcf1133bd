package io.ralbetia.api.ralbetiaAPICallBuilder

import io.ralbetia.RalbetiaUserType
import io.ralbetia.api.PRestBuilder.HTTPVerb
import io.ralbetia.api.RalbetiaGeneralParameters
import kotlinx.coroutines.CoroutineDispatcher
import org.json.JSONObject

/**
 * Builder of the MOCKED mode: it sends nothing and answers every call with a failure naming the
 * mock source, since no recorded answers ship with the SDK.
 */
class RalbetiaAPICallMocker(private val source: String) : RalbetiaAPICallBuilder {
    override fun ralbetiaCall(token: String?, callType: HTTPVerb, userType: RalbetiaUserType, domain: String,
                              territory: String?, appVersion: String, platformToken: String?, functionName: String,
                              getParams: Map<String, Any>?, postParams: Map<String, Any>?, dispatcher: CoroutineDispatcher?,
                              success: (JSONObject) -> Unit, failure: (String, Int, JSONObject?) -> Unit) {
        failure("mocked: $source", MOCKED_CODE, null)
    }

    override fun ralbetiaCall(parameters: RalbetiaGeneralParameters, callType: HTTPVerb, functionName: String,
                              getParams: Map<String, Any>?, body: Map<String, Any?>?,
                              success: (String) -> Unit, failure: (String, Int) -> Unit) {
        failure("mocked: $source", MOCKED_CODE)
    }

    companion object {
        const val MOCKED_CODE = -1
    }
}
