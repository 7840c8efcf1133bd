// Adapter: ec.PointMath is a renamed copy of bouncycastle's ECAlgorithms; sumOfProducts is
// sumOfTwoMultiplies (a·P + b·Q).
package ec;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECAlgorithms;

public final class PointMath {
    private PointMath() {
    }

    public static CurvePoint sumOfProducts(CurvePoint p, BigInteger a, CurvePoint q, BigInteger b) {
        return new CurvePoint(ECAlgorithms.sumOfTwoMultiplies(p.point, a, q.point, b));
    }
}
