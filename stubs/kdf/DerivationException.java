// Adapter: kdf.DerivationException is a renamed copy of nimbus-jose-jwt's JOSEException as its
// concatenation KDF throws it.
package kdf;

public class DerivationException extends Exception {
    public DerivationException(String message) {
        super(message);
    }

    public DerivationException(String message, Throwable cause) {
        super(message, cause);
    }
}
