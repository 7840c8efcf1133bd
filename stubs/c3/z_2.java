// Adapter: c3.z_2 is an obfuscated name of Kotlin's kotlin.ranges.RangesKt (f is coerceIn) merged with
// kotlinx-coroutines' handleCoroutineException (p).
package c3;

import kotlin.coroutines.CoroutineContext;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

public final class z_2 {
    private z_2() {
    }

    public static float f(float value, float minimum, float maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    public static void p(CoroutineContext context, Throwable exception) {
        CoroutineExceptionHandlerKt.handleCoroutineException(context, exception);
    }
}
