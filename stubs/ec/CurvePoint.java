// Adapter: ec.CurvePoint is a renamed copy of bouncycastle's ECPoint (this holds one): x is its raw x
// coordinate, curve its curve.
package ec;

import org.bouncycastle.math.ec.ECPoint;

public final class CurvePoint {
    public final ECPoint point;
    public final CurveOperand x;
    public final Curve curve;

    public CurvePoint(ECPoint point) {
        this.point = point;
        this.x = point.getRawXCoord() == null ? null : new CurveOperand(point.getRawXCoord());
        this.curve = point.getCurve() == null ? null : new Curve(point.getCurve());
    }

    public CurvePoint normalize() {
        return new CurvePoint(point.normalize());
    }

    /** ECPoint's check that the point is in normal (affine) form */
    public void checkNormalized() {
        if (!point.isNormalized()) {
            throw new IllegalStateException("point not in normal form");
        }
    }

    public boolean isInfinity() {
        return point.isInfinity();
    }

    /** ECPoint.getZCoord(0) */
    public CurveOperand getZ() {
        return new CurveOperand(point.getZCoord(0));
    }
}
