// Stand-in for nimbus-jose's IntegerOverflowException (not served here).
package arith;

public class OverflowException extends ArithmeticException {
    public OverflowException(String message) {
        super(message);
    }
}
