// Adapter: zxing.NotFoundException is a renamed copy of zxing's com.google.zxing.NotFoundException, the
// same exception as barcode.NotFoundException.
package zxing;

public final class NotFoundException extends barcode.NotFoundException {
    public static final NotFoundException INSTANCE = new NotFoundException();

    private NotFoundException() {
    }
}
