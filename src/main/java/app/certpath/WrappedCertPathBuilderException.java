/*
 * Certificate path builder exception that stores any underlying exception in a public field and
 * reports that field from getCause, since the superclass constructor used here is given only the
 * message.
 */
package app.certpath;

import java.security.cert.CertPathBuilderException;

public final class WrappedCertPathBuilderException extends CertPathBuilderException {
    public final Throwable cause;

    public WrappedCertPathBuilderException(String message, Exception cause) {
        super(message);
        this.cause = cause;
    }

    @Override
    public final Throwable getCause() {
        return this.cause;
    }

}
