// Adapter: a renamed merge of Kotlin's Intrinsics checks (kotlin.jvm.internal.Intrinsics), String.format and
// bouncycastle's GF(2^m) multiplication, as ScreenBinder calls them.
package checks;

import kotlin.jvm.internal.Intrinsics;

public final class RuntimeHelpers {
    private RuntimeHelpers() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkParameterNotNull(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static String format(String format, Object... args) {
        return String.format(format, args);
    }

    /** The product of [a] and [b] in GF(2^m) with reduction polynomial [polynomial]. */
    public static int fieldMultiply(int a, int b, int polynomial) {
        int degree = 31 - Integer.numberOfLeadingZeros(polynomial);
        int result = 0;
        while (b != 0) {
            if ((b & 1) != 0) {
                result ^= a;
            }
            b >>>= 1;
            a <<= 1;
            if ((a & (1 << degree)) != 0) {
                a ^= polynomial;
            }
        }
        return result;
    }
}
