/*
 * Holds one cubic curve point as a vertex with two control points; the no-argument constructor
 * creates three new zero points, the other stores the given points as passed.
 */
package animation.model;

import android.graphics.PointF;

public final class CubicCurveData {
    public final PointF controlPoint1;
    public final PointF vertex;
    public final PointF controlPoint2;

    public CubicCurveData() {
        this.controlPoint1 = new PointF();
        this.vertex = new PointF();
        this.controlPoint2 = new PointF();
    }

    public CubicCurveData(PointF controlPoint1, PointF vertex, PointF controlPoint2) {
        this.controlPoint1 = controlPoint1;
        this.vertex = vertex;
        this.controlPoint2 = controlPoint2;
    }
}
