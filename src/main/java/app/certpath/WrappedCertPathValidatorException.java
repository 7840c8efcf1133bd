/*
 * Certificate path validator exception whose getCause returns its own public cause field rather
 * than the superclass's. The message-only constructor leaves that field null, so getCause returns
 * null for it. The four-argument form also hands the cause, path and index to the superclass.
 */
package app.certpath;

import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorException;

public final class WrappedCertPathValidatorException extends CertPathValidatorException {
    public Throwable cause;

    public WrappedCertPathValidatorException(String message, Exception cause) {
        super(message);
        this.cause = cause;
    }

    public WrappedCertPathValidatorException(String message, Exception cause, CertPath certPath, int index) {
        super(message, cause, certPath, index);
        this.cause = cause;
    }

    public WrappedCertPathValidatorException(String message) {
        super(message);
    }

    @Override
    public final Throwable getCause() {
        return cause;
    }
}
