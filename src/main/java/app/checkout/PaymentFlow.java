/*
 * Fetches a credit balance and a list of payment methods in two independent requests and joins
 * them into one Order or one error. completedRequests counts finished or skipped requests;
 * deliverResult acts only at two, then clears the counter and error fields so the next round
 * starts fresh. Each request gets its own StateUpdater and ErrorUpdater, built from this flow and
 * both result callbacks.
 */
package app.checkout;

import api.ApiRequests;
import api.ErrorReporter;
import api.HttpMethod;
import api.ResponseParser;

import app.model.Order;
import app.model.PaymentMethod;
import app.model.PaymentType;

import app.model2.DoubleFanout;

import booking.requests.StripePaymentApi;

import di.providers.Analytics;

import g3.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import payment.StripePaymentProvider;


public final class PaymentFlow {
    /**
     * Held weakly, so this flow does not keep the request client alive; once the client is
     * collected, the balance request is skipped.
     */
    public final WeakReference apiRequestsRef;
    public int completedRequests;
    public String errorMessage;
    public Integer errorCode;
    public double creditBalance;
    public List paymentMethods;
    public DoubleFanout paymentInfo;
    public final int requestCode = 99;

    public PaymentFlow(WeakReference apiRequestsRef) {
        this.apiRequestsRef = apiRequestsRef;
        this.paymentMethods = new ArrayList();
    }

    // Only acts once two completed requests have been counted.
    public static final void deliverResult(PaymentFlow paymentFlow, Function1 successCallback, Function2 binaryCallback) {
        // A call at count 1 returns without any effect; only at exactly 2 does it deliver and
        // reset.
        if (paymentFlow.completedRequests == 2) {
            String errorMessage = paymentFlow.errorMessage;
            // A null errorMessage is the success path; the Order takes creditBalance as its price
            // and holds the same list object as paymentMethods, not a copy.
            if (errorMessage == null) {
                Order order = new Order();
                order.price = paymentFlow.creditBalance;
                List list = paymentFlow.paymentMethods;
                Intrinsics.checkNotNullParameter(list, "<set-?>");
                order.payments = list;
                for (PaymentMethod paymentMethod : (List<PaymentMethod>) paymentFlow.paymentMethods) {
                    if (!paymentMethod.isDefault) {
                        continue;
                    }
                    if (paymentMethod.type == PaymentType.CARD) {
                        break;
                    }
                }
                for (PaymentMethod paymentMethod : (List<PaymentMethod>) paymentFlow.paymentMethods) {
                    if (!paymentMethod.isDefault) {
                        continue;
                    }
                    if (paymentMethod.type == PaymentType.SEPA) {
                        break;
                    }
                }
                successCallback.invoke(order);
            } else {
                Integer errorCode = paymentFlow.errorCode;
                // On the error path errorCode has to be set alongside errorMessage before
                // delivery.
                Intrinsics.checkNotNull(errorCode);
                binaryCallback.invoke(errorMessage, errorCode);
            }
            // Resetting here lets the same flow run another round; creditBalance and
            // paymentMethods keep their last values until overwritten.
            paymentFlow.completedRequests = 0;
            paymentFlow.errorMessage = null;
            paymentFlow.errorCode = null;
        }
    }

    public final void requestPaymentData(StripePaymentProvider stripePaymentProvider, Function1 successCallback, Function2 binaryCallback) {
        ApiRequests apiRequests = (ApiRequests) this.apiRequestsRef.get();
        if (apiRequests != null) {
            StateUpdater controllerSlot = new StateUpdater(this, successCallback, binaryCallback, 0);
            ErrorUpdater advanceRangeContinuation = new ErrorUpdater(this, successCallback, binaryCallback, 0);
            apiRequests.request(HttpMethod.GET, "payment/get-credit-balance", null, null, false, new ResponseParser(3, controllerSlot), new ErrorReporter(advanceRangeContinuation, 17));
        } else {
            // A cleared reference still counts as one finished request, so the total can reach
            // two.
            this.completedRequests++;
        }
        if (stripePaymentProvider != null) {
            StateUpdater controllerSlot2 = new StateUpdater(this, successCallback, binaryCallback, 1);
            ErrorUpdater advanceRangeContinuation2 = new ErrorUpdater(this, successCallback, binaryCallback, 1);
            Analytics analytics = Analytics.INSTANCE;
            StripePaymentApi stripePaymentApi = Analytics.stripePaymentApi();
            stripePaymentApi.getClass();
            ApiRequests.request(((Analytics) stripePaymentApi.api).getClient(), HttpMethod.GET, stripePaymentApi.basePath + "user/payment-methods", null, new ResponseParser(26, controllerSlot2), advanceRangeContinuation2, 60);
            return;
        }
        // Without a provider the method-list request counts as done at once; if the balance
        // request was also skipped, the count is already 2 and deliverResult answers immediately
        // with the current fields.
        this.completedRequests++;
        deliverResult(this, successCallback, binaryCallback);
    }
}
