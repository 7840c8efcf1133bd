// Adapter: checks.RuntimeHelpers is a renamed copy of Kotlin's kotlin.jvm.internal.Intrinsics merged with
// String.format and a binary field multiplication (carry-less product reduced by the field polynomial).
package checks;

public final class RuntimeHelpers {
    private RuntimeHelpers() {
    }

    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNull(Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
    }

    public static void checkParameterNotNull(Object value, String name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
    }

    public static String format(String format, Object... args) {
        return String.format(format, java.util.Arrays.copyOf(args, args.length));
    }

    /** a times b in GF(2^m), m the degree of the field polynomial */
    public static int fieldMultiply(int a, int b, int polynomial) {
        int top = Integer.highestOneBit(polynomial);
        int product = 0;
        while (b != 0) {
            if ((b & 1) != 0) {
                product ^= a;
            }
            b >>>= 1;
            a <<= 1;
            if ((a & top) != 0) {
                a ^= polynomial;
            }
        }
        return product;
    }
}
