package io.ralbetia.api.paymentProvidersAPI

import io.ralbetia.api.PRestBuilder
import io.ralbetia.api.RalbetiaGeneralParameters
import org.json.JSONObject

/**
 * This class contains methods for making REST API calls with PAYZONE payment provider endpoints and handling return callbacks.
 *
 * @param parameters the parameters
 */
class PayzoneAPI(
    private var parameters: RalbetiaGeneralParameters
) {
    private val apiSubDomain = "payment/PAYZONE/"
    private val TAG = PayzoneAPI::class.java.simpleName

    /**
     * Send a request to initialize a payment and handle the success and failure response of this payment attempt.
     *
     * @param amount Amount to pay
     * @param success Callback block to handle a successful payment initialization
     * @param failure Callback block to handle a failed payment initialization
     */
    fun initializePayment(amount: Float, success: (String, String) -> Unit, failure: (String, Int) -> Unit) {

        // Amount goes out as a Float under "amount"; no other field is sent.
        val body = hashMapOf<String, Any?>(
            "amount" to amount
        )

        // A missing "payment_url" or "transaction_id" reaches success as an empty string, because
        // optString returns "" instead of throwing.
        parameters.builder.ralbetiaCall(parameters, PRestBuilder.HTTPVerb.POST, apiSubDomain + "initialize", body = body,
            success = { response: String ->
                val json = JSONObject(response)
                success(json.optString("payment_url"), json.optString("transaction_id"))
            }, failure = failure)
    }
}
