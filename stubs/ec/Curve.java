// Adapter: ec.Curve is a renamed copy of bouncycastle's ECCurve (this holds one): its cofactor, coordinate
// system, element check and element factory.
package ec;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECCurve;

public final class Curve {
    public final ECCurve curve;
    public final BigInteger cofactor;
    public final int coordinateSystem;

    public Curve(ECCurve curve) {
        this.curve = curve;
        this.cofactor = curve.getCofactor();
        this.coordinateSystem = curve.getCoordinateSystem();
    }

    public boolean isValidElement(BigInteger value) {
        return curve.isValidFieldElement(value);
    }

    public CurveOperand fromBigInteger(BigInteger value) {
        return new CurveOperand(curve.fromBigInteger(value));
    }
}
