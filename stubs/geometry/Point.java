// Adapter: geometry.Point is a renamed copy of zxing's com.google.zxing.ResultPoint, as barcode.Point is; it is
// that adapter under this name.
package geometry;

public class Point extends barcode.Point {
    public Point(float x, float y) {
        super(x, y);
    }
}
