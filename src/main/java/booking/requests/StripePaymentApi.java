/*
 * Sends Stripe payment requests as POSTs under the relative prefix payment/stripe/, using the API
 * client of the shared Analytics instance that the constructor stores. Each method builds its
 * endpoint by appending a name to basePath and hands its callbacks to ApiRequests.request, with
 * the success callback wrapped in a ResponseParser.
 */
package booking.requests;

import api.ApiRequests;

import callbacks.BinaryCallback;
import callbacks.SuccessCallback;

import api.HttpMethod;
import api.ResponseParser;

import app.model.PaymentType;

import app.ui.functions.ErrorLogLambda;

import account.AccountInfo;

import di.providers.Analytics;

import java.util.HashMap;

public final class StripePaymentApi {

    public final AccountInfo api;
    public final String basePath;

    public StripePaymentApi() {
        this.api = Analytics.INSTANCE;
        this.basePath = "payment/stripe/";
    }

    /**
     * Builds the body map: amount always, setup_future_usage and payment_method_id only when
     * non-null, and type only for SEPA (sepa_debit) or CARD (card); any other payment type, null
     * included, sends no type. For example amount 500 with CARD and no method id gives
     * {amount=500, type=card}.
     */
    public void createPaymentIntent(int amount, Boolean setupFutureUsage, PaymentType paymentType, Integer paymentMethodId, final SuccessCallback successCallback, final ErrorLogLambda errorCallback) {
        HashMap<String, Object> args = new HashMap<>();
        args.put("amount", amount);
        if (setupFutureUsage != null) {
            args.put("setup_future_usage", setupFutureUsage);
        }
        if (paymentMethodId != null) {
            args.put("payment_method_id", paymentMethodId.intValue());
        }
        if (paymentType == PaymentType.SEPA) {
            args.put("type", "sepa_debit");
        } else if (paymentType == PaymentType.CARD) {
            args.put("type", "card");
        }

        // The cast relies on api holding Analytics.INSTANCE, as set in the constructor.
        ApiRequests.request(((Analytics) this.api).apiClient(), HttpMethod.POST, this.basePath + "create-payment-intent", args, new ResponseParser(23, successCallback), new ErrorLogLambda(errorCallback, 5), 52);
    }


    /**
     * Sends a null body and passes the error callback through unwrapped, unlike
     * createPaymentIntent.
     */
    public void createSetupIntent(final SuccessCallback success, final BinaryCallback error) {
        ApiRequests.request(((Analytics) this.api).apiClient(), HttpMethod.POST, this.basePath + "create-setup-intent", null, new ResponseParser(24, success), error, 60);
    }

}
