/*
 * Value object for a SEPA account holder name and IBAN, compared and hashed on both fields.
 */
package payment;
import kotlin.jvm.internal.Intrinsics;


public final class SepaDetails {

    public String name;

    public String ibanNumber;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SepaDetails)) return false;

        SepaDetails other = (SepaDetails) o;

        if (!Intrinsics.areEqual(this.name, other.name)) return false;
        return Intrinsics.areEqual(this.ibanNumber, other.ibanNumber);
    }

    @Override
    public int hashCode() {
        // Unlike equals, which tolerates nulls through areEqual, this dereferences both fields, so
        // name and ibanNumber must be set before hashing.
        int result = name.hashCode();
        result = 31 * result + ibanNumber.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "SEPA(name=" + name + ", ibanNumber=" + ibanNumber + ')';
    }
}
