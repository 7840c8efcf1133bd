// Adapter: numbers.Rounding is a renamed copy of zxing's com.google.zxing.common.detector.MathUtils.round.
package numbers;

import com.google.zxing.common.detector.MathUtils;

public final class Rounding {
    private Rounding() {
    }

    public static int round(float value) {
        return MathUtils.round(value);
    }
}
