// Adapter: c3.z_2 is an obfuscated name of Kotlin's kotlin.ranges.RangesKt; f is coerceIn.
package c3;

import kotlin.ranges.RangesKt;

public final class z_2 {
    private z_2() {
    }

    public static float f(float value, float minimum, float maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }
}
