// Stand-in: app.payment.providers.WalletProvider (also named paypal.PaypalHandler) stands for the PayPal wallet SDK
// (billing, not rebuilt): it hands on a PayPal order of the amount, and the backend declines that order when the
// bookings or credits are paid unless a test called LocalServer.setPaymentsAccepted(true).
package app.payment.providers;

import callbacks.BinaryCallback;
import callbacks.SuccessCallback;
import payment.PaymentRequest;

import java.util.UUID;

public final class WalletProvider {
    /** amount in cents; success receives the PayPal params (method PAYPAL, data.order_id). */
    public void pay(int amount, SuccessCallback success, BinaryCallback error) {
        success.invoke(new PaymentRequest("PAYPAL-" + UUID.randomUUID(), 0));
    }
}
