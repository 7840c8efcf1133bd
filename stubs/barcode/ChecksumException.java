// Adapter: barcode.ChecksumException is a renamed copy of zxing's com.google.zxing.ChecksumException.
package barcode;

public final class ChecksumException extends Exception {
    public static final ChecksumException INSTANCE = new ChecksumException();

    private ChecksumException() {
        super(null, null, false, false);
    }
}
