// Adapter: geometry.Point is a renamed copy of zxing's com.google.zxing.ResultPoint, with its coordinates
// as the fields x and y.
package geometry;

import com.google.zxing.ResultPoint;

public class Point extends ResultPoint {
    public final float x;
    public final float y;

    public Point(float x, float y) {
        super(x, y);
        this.x = x;
        this.y = y;
    }
}
