/*
 * Pairs the shared Analytics instance with the relative path prefix for Payzone payment endpoints.
 */
package booking.requests;

import account.AccountInfo;

import di.providers.Analytics;

public final class PayzonePaymentApi {

    public final AccountInfo api;
    public final String basePath;

    public PayzonePaymentApi() {
        this.api = Analytics.INSTANCE;
        this.basePath = "payment/PAYZONE/";
    }


}
