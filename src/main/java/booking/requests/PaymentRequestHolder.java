/*
 * Holds a mutable ApiCallValidator reference in its service field, unset by default.
 */
package booking.requests;

import app.api.check.ApiCallValidator;

public final class PaymentRequestHolder {
    public ApiCallValidator service;


}
