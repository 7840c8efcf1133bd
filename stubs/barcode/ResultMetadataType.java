// Adapter: barcode.ResultMetadataType is a renamed copy of zxing's com.google.zxing.ResultMetadataType
// (the kinds the code names).
package barcode;

public enum ResultMetadataType {
    BYTE_SEGMENTS,
    ERROR_CORRECTION_LEVEL;

    public com.google.zxing.ResultMetadataType toZxing() {
        return com.google.zxing.ResultMetadataType.valueOf(name());
    }
}
