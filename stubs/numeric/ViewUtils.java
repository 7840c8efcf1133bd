// Adapter: numeric.ViewUtils is a renamed copy of zxing's MathUtils.round.
package numeric;

import com.google.zxing.common.detector.MathUtils;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static int round(float value) {
        return MathUtils.round(value);
    }
}
