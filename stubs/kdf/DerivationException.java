// Stand-in for nimbus-jose's JOSEException as the Concat KDF throws it (not served here).
package kdf;

public class DerivationException extends Exception {
    public DerivationException(String message) {
        super(message);
    }

    public DerivationException(String message, Throwable cause) {
        super(message, cause);
    }
}
