/*
 * Value object for card details with value equality. The constructor requires number, expiration
 * and security code to be non-null, while name starts null and must be assigned separately.
 * equals, hashCode and toString all cover the same four fields.
 */
package payment;
import kotlin.jvm.internal.Intrinsics;


public final class PaymentCard {
    public String name;
    public String number;
    public String expiration;
    public String securityCode;

    public PaymentCard(String number, String expiration, String securityCode) {
        Intrinsics.checkNotNullParameter(number, "number");
        Intrinsics.checkNotNullParameter(expiration, "expiration");
        Intrinsics.checkNotNullParameter(securityCode, "securityCode");
        this.number = number;
        this.expiration = expiration;
        this.securityCode = securityCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PaymentCard)) return false;

        PaymentCard other = (PaymentCard) o;

        // Intrinsics.areEqual treats two nulls as equal, so an unset name matches another unset
        // name.
        if (!Intrinsics.areEqual(this.number, other.number)) return false;
        if (!Intrinsics.areEqual(this.expiration, other.expiration)) return false;
        if (!Intrinsics.areEqual(this.securityCode, other.securityCode)) return false;

        return Intrinsics.areEqual(this.name, other.name);
    }

    @Override
    public int hashCode() {
        // The three fields checked by the constructor are hashed directly. Only name gets a null
        // guard, which yields 0 when it is unset. This keeps hashCode consistent with the
        // null-tolerant comparison in equals.
        int result = number.hashCode();
        result = 31 * result + expiration.hashCode();
        result = 31 * result + securityCode.hashCode();
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PaymentCard(number=" + number + ", expiration=" + expiration + ", securityCode="
                + securityCode + ", name=" + name + ')';
    }
}
