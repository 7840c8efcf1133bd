// Adapter: barcode.FormatException is a renamed copy of zxing's com.google.zxing.FormatException.
package barcode;

public final class FormatException extends Exception {
    public static final FormatException INSTANCE = new FormatException();

    private FormatException() {
        super(null, null, false, false);
    }
}
