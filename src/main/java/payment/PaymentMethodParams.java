/*
 * Wraps a payment method as a one-entry parameter map, {"method": value}, built once in the
 * constructor. Three shared static instances cover credit, onboard and free.
 */
package payment;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;


public final class PaymentMethodParams implements ParamsProvider {
    public final HashMap params;

    public PaymentMethodParams(PaymentMethod method) {
        Intrinsics.checkNotNullParameter(method, "method");
        HashMap params = new HashMap();
        params.put("method", method.getValue());
        this.params = params;
    }

    @Override
    public HashMap getParams() {
        // Returns the stored map itself on every call, so any change a caller makes persists in
        // the shared static instances.
        return this.params;
    }

    public static final PaymentMethodParams credit = new PaymentMethodParams(PaymentMethod.CREDIT);
    public static final PaymentMethodParams onboard = new PaymentMethodParams(PaymentMethod.ONBOARD);
    public static final PaymentMethodParams free = new PaymentMethodParams(PaymentMethod.FREE);
}
