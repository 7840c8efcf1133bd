// Adapter: barcode.DecodeHintType is a renamed copy of zxing's com.google.zxing.DecodeHintType (the hint
// the code names).
package barcode;

public enum DecodeHintType {
    PURE_BARCODE
}
