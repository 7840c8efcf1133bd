// Adapter: arith.OverflowException is a renamed copy of nimbus-jose-jwt's IntegerOverflowException.
package arith;

public class OverflowException extends kdf.DerivationException {
    public OverflowException(String message) {
        super(message);
    }
}
