/*
 * Wraps the Payline payment-method routes. Every call goes through parameters.builder with the
 * shared parameters, so the builder in use decides how the request is sent or mocked.
 */
package io.ralbetia.api.paymentProvidersAPI

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.ralbetia.api.PRestBuilder
import io.ralbetia.api.RalbetiaGeneralParameters
import io.ralbetia.models.backend.PCreditCard

/**
 * REST calls of the Payline payment provider routes (payment/payline/...), answered with raw text
 * like StripeAPI.
 */
class PaylineAPI(private var parameters: RalbetiaGeneralParameters) {
    /**
     * Prefix for each route below, so "user/add-card" is requested as
     * payment/payline/user/add-card.
     */
    private val apiSubDomain = "payment/payline/"

    /**
     * A TypeToken carries the List<PCreditCard> element type into Gson, which type erasure would
     * otherwise lose. Without it, Gson could not build PCreditCard objects.
     */
    fun getPaymentMethods(success: (List<PCreditCard>) -> Unit, failure: (String, Int) -> Unit) {
        parameters.builder.ralbetiaCall(parameters, PRestBuilder.HTTPVerb.GET, apiSubDomain + "user/payment-methods",
            success = { response: String ->
                success(Gson().fromJson(response, object : TypeToken<List<PCreditCard>>() {}.type))
            }, failure = failure)
    }

    /**
     * The card id goes into the path, so id 12 deletes payment/payline/user/payment-method/12. The
     * raw answer text is passed on unparsed.
     */
    fun deletePaymentMethod(id: Int, success: (String) -> Unit, failure: (String, Int) -> Unit) {
        parameters.builder.ralbetiaCall(parameters, PRestBuilder.HTTPVerb.DELETE, apiSubDomain + "user/payment-method/$id",
            success = success, failure = failure)
    }

    /**
     * The id is sent in the POST body under payment_method_id, not in the path.
     */
    fun setDefaultMethod(id: Int, success: (String) -> Unit, failure: (String, Int) -> Unit) {
        parameters.builder.ralbetiaCall(parameters, PRestBuilder.HTTPVerb.POST, apiSubDomain + "user/set-default-payment-method",
            body = hashMapOf<String, Any?>("payment_method_id" to id), success = success, failure = failure)
    }

    /**
     * The four card fields are sent as the POST body under snake_case keys, and name may be null.
     */
    fun addCreditCard(number: String, expiration: String, securityCode: String, name: String?,
                      success: (String) -> Unit, failure: (String, Int) -> Unit) {
        val body = hashMapOf<String, Any?>("card_number" to number, "expiration_date" to expiration,
            "security_code" to securityCode, "name" to name)
        parameters.builder.ralbetiaCall(parameters, PRestBuilder.HTTPVerb.POST, apiSubDomain + "user/add-card",
            body = body, success = success, failure = failure)
    }
}
