/*
 * Builds the parameters for a payment that carries an external reference. The constructor picks
 * the method from kind. getParams then nests the reference under a key chosen by kind, inside an
 * encoded data entry.
 */
package payment;

import java.util.HashMap;

import views.ViewUtils;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentRequest implements ParamsProvider {
    public final PaymentMethod method;
    public final String reference;
    // 1 = Payzone customer token, 2 = Stripe payment id, otherwise PayPal order id
    public final int kind;

    public PaymentRequest(String reference, int kind) {
        this.kind = kind;
        // The null check names the argument by kind, so a failure reports customerToken, paymentId
        // or orderId.
        if (kind == 1) {
            Intrinsics.checkNotNullParameter(reference, "customerToken");
            this.reference = reference;
            method = PaymentMethod.PAYZONE;
        } else if (kind == 2) {
            Intrinsics.checkNotNullParameter(reference, "paymentId");
            this.reference = reference;
            method = PaymentMethod.STRIPE;
        } else {
            Intrinsics.checkNotNullParameter(reference, "orderId");
            this.reference = reference;
            method = PaymentMethod.PAYPAL;
        }
        new HashMap();
    }

    @Override
    public HashMap getParams() {
        HashMap params = new HashMap();
        params.put("method", method.getValue());
        HashMap data = new HashMap();
        // Kind 0 gives PAYPAL with order_id, kind 1 gives PAYZONE with customerToken, and kind 2
        // gives STRIPE with payment_intent_id. For example, kind 2 with reference "pi_1" yields
        // method STRIPE and a data map of {payment_intent_id: pi_1}.
        switch (kind) {
            case 0 -> data.put("order_id", reference);
            case 1 -> data.put("customerToken", reference);
            default -> data.put("payment_intent_id", reference);
        }
        // The inner map goes through ViewUtils.encode and is stored under data, beside method.
        params.put("data", ViewUtils.encode(data));
        return params;
    }
}
