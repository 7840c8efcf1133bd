package io.ralbetia.api.paymentProvidersAPI

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.ralbetia.api.PRestBuilder
import io.ralbetia.api.RalbetiaGeneralParameters
import io.ralbetia.models.backend.PCreditCard
import org.json.JSONObject

/**
 * This class contains methods for making REST API calls with Stripe payment provider endpoints and handling return callbacks.
 *
 * @param parameters the parameters
 */
class StripeAPI(
    private var parameters: RalbetiaGeneralParameters
) {
    private val apiSubDomain = "payment/stripe/"
    private val TAG = StripeAPI::class.java.simpleName

    /**
     * Send a request to initialize a payment and handle the success and failure response of this payment attempt.
     *
     * @param amount Amount to pay
     * @param isToSave Boolean parameter recording whether future usage is allowed
     * @param paymentMethodId Integer parameter recording payment method id
     * @param success Callback block to handle a successful payment initialization
     * @param failure Callback block to handle a failed payment initialization
     */
    fun createPaymentIntent(amount: Int, isToSave: Boolean? = null, paymentMethodId: Int? = null, success: (String) -> Unit, failure: (String, Int) -> Unit) {

        // "amount" is always sent. The two optional keys are added only for non-null arguments, so
        // a null leaves the key out rather than sending it as null.
        val body = hashMapOf<String, Any?>(
            "amount" to amount
        ).also { map ->
           isToSave?.let {
               // The Boolean is sent as it is, so false is still included and differs from passing
               // null.
               map["setup_future_usage"] = it
           }

           paymentMethodId?.let {
               map["payment_method_id"] = it
           }
        }

        // Only "client_secret" is read from the reply; if it is absent, success gets an empty
        // string.
        parameters.builder.ralbetiaCall(parameters, PRestBuilder.HTTPVerb.POST, apiSubDomain + "create-payment-intent", body = body,
            success = { response: String ->
                success(JSONObject(response).optString("client_secret"))
            },
            failure = { message: String, code: Int ->
                failure(message, code)
            })
    }

    /**
     * Send a request to create a setup intent and handle the success and failure response of this attempt.
     *
     * @param success Callback block to handle a successful setup intent creation
     * @param failure Callback block to handle a failed setup intent creation
     */
    fun createSetupIntent(success: (String) -> Unit, failure: (String, Int) -> Unit) {
        // No body is sent for this call; the reply is read the same way as in createPaymentIntent.
        parameters.builder.ralbetiaCall(parameters, PRestBuilder.HTTPVerb.POST, apiSubDomain + "create-setup-intent",
            success = { response: String ->
                success(JSONObject(response).optString("client_secret"))
            }, failure = failure)
    }

    /**
     * Send a setup intent id to save the payment method in the backend system
     * @param setupIntentId
     * @param success
     * @param failure
     */
    fun confirmSetupIntent(setupIntentId: String, success: (String) -> Unit, failure: (String, Int) -> Unit) {
        val body = hashMapOf<String, Any?>(
            "setup_intent_id" to setupIntentId
        )

        // The raw response text goes to success unparsed.
        parameters.builder.ralbetiaCall(parameters, PRestBuilder.HTTPVerb.POST, apiSubDomain + "confirm-setup-intent", body = body,
            success = { response: String ->
                success(response)
            }, failure = failure)
    }

    /**
     * Get the saved payment methods of the user
     *
     * @param success Callback block to handle a successful api request
     * @param failure Callback block to handle a failed api request
     */
    fun getPaymentMethods(success: (List<PCreditCard>) -> Unit, failure: (String, Int) -> Unit) {
        // The anonymous TypeToken subclass keeps the List element type at runtime, so Gson builds
        // PCreditCard items instead of untyped maps.
        parameters.builder.ralbetiaCall(parameters, PRestBuilder.HTTPVerb.GET, apiSubDomain + "user/payment-methods",
            success = { response: String ->
                val cards: List<PCreditCard> = Gson().fromJson(response, object : TypeToken<List<PCreditCard>>() {}.type)
                success(cards)
            }, failure = failure)
    }

    /**
     * Get a saved payment method selected by id
     *
     * @param id Credit card id
     * @param success Callback block to handle a successful api request
     * @param failure Callback block to handle a failed api request
     */
    fun paymentMethod(id: Int, success: (PCreditCard) -> Unit, failure: (String, Int) -> Unit) {
        // The id goes into the path. For example, id 42 gives
        // "payment/stripe/user/payment-method/42".
        val endPoint = apiSubDomain + "user/payment-method/$id"

        parameters.builder.ralbetiaCall(
            parameters,
            PRestBuilder.HTTPVerb.GET,
            endPoint,
            success = { response: String ->
                success(Gson().fromJson(response, PCreditCard::class.java))
            },
            failure = failure
        )
    }

    /**
     * Remove a previous added payment method
     *
     * @param id Credit card id
     * @param success Callback block to handle a successful api request
     * @param failure Callback block to handle a failed api request
     */
    fun deletePaymentMethod(id: Int, success: (String) -> Unit, failure: (String, Int) -> Unit) {
        // This is the same path shape as paymentMethod, sent with DELETE.
        parameters.builder.ralbetiaCall(parameters, PRestBuilder.HTTPVerb.DELETE, apiSubDomain + "user/payment-method/$id",
            success = { response: String ->
                success(response)
            }, failure = failure)
    }

    /**
     * Set the default payment method used for Stripe API calls
     *
     * @param id Credit card id
     * @param success Callback block to handle a successful request
     * @param failure Callback block to handle a failed request
     */
    fun setDefaultMethod(id: Int, success: (String) -> Unit, failure: (String, Int) -> Unit) {

        // Here the card id travels in the body under "payment_method_id", the same key
        // createPaymentIntent uses.
        val body = hashMapOf<String, Any?>(
            "payment_method_id" to id
        )

        parameters.builder.ralbetiaCall(parameters, PRestBuilder.HTTPVerb.POST, apiSubDomain + "user/set-default-payment-method", body = body,
            success = { response: String ->
                success(response)
            }, failure = failure)
    }
}
