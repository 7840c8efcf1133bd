// Adapter: barcode.Result is a renamed copy of zxing's com.google.zxing.Result (a final class, so this
// holds one).
package barcode;

public final class Result {
    public final com.google.zxing.Result result;

    public Result(String text, byte[] rawBytes, Point[] points, BarcodeFormat format) {
        this.result = new com.google.zxing.Result(text, rawBytes, points, format.toZxing());
    }

    public void putMetadata(ResultMetadataType type, Object value) {
        result.putMetadata(type.toZxing(), value);
    }
}
