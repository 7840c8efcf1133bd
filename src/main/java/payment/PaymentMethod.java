/*
 * Lists payment methods with the string each one sends. ONBOARD sends CASH and FREE sends ZERO, so
 * use getValue rather than name().
 */
package payment;

public enum PaymentMethod {
    PAYZONE("PAYZONE"),
    CREDIT("CREDIT"),
    ONBOARD("CASH"),
    PAYLINE("PAYLINE"),
    STRIPE("STRIPE"),
    FREE("ZERO"),
    PAYPAL("PAYPAL");

    private final String value;

    PaymentMethod(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
