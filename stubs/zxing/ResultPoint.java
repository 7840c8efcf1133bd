// Adapter: zxing.ResultPoint is a renamed copy of zxing's com.google.zxing.ResultPoint, the same point as
// barcode.Point.
package zxing;

public class ResultPoint extends barcode.Point {
    public ResultPoint(float x, float y) {
        super(x, y);
    }
}
