// Adapter: ec.CombMultiplier is a renamed copy of bouncycastle's FixedPointCombMultiplier (kind 0).
package ec;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECMultiplier;
import org.bouncycastle.math.ec.FixedPointCombMultiplier;

public class CombMultiplier extends CurveOperand {
    private final ECMultiplier multiplier = new FixedPointCombMultiplier();

    public CombMultiplier(int kind) {
        // The kind argument is ignored, and every instance multiplies with a fixed-point comb.
        super(null);
    }

    @Override
    public CurvePoint multiply(CurvePoint point, BigInteger k) {
        return new CurvePoint(multiplier.multiply(point.point, k));
    }
}
