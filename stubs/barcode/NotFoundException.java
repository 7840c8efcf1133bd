// Adapter: barcode.NotFoundException is a renamed copy of zxing's com.google.zxing.NotFoundException (no
// barcode found); INSTANCE is its shared instance.
package barcode;

public class NotFoundException extends Exception {
    public static final NotFoundException INSTANCE = new NotFoundException();

    protected NotFoundException() {
        super(null, null, false, false);
    }

    /** The zxing exception as this copy. */
    public static NotFoundException of(com.google.zxing.NotFoundException e) {
        return INSTANCE;
    }
}
