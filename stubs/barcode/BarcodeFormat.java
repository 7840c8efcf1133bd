// Adapter: barcode.BarcodeFormat is a renamed copy of zxing's com.google.zxing.BarcodeFormat (the format
// the code names).
package barcode;

public enum BarcodeFormat {
    DATA_MATRIX;

    public com.google.zxing.BarcodeFormat toZxing() {
        return com.google.zxing.BarcodeFormat.valueOf(name());
    }
}
