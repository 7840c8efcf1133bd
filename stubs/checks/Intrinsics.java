// Adapter: checks.Intrinsics is a renamed copy of Kotlin's kotlin.jvm.internal.Intrinsics; each member forwards to it.
package checks;

public final class Intrinsics {
    private Intrinsics() {
    }

    public static void checkNotNull(Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
    }

    public static void checkNotNullParameter(Object value, String name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNullExpressionValue(Object value, String name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, name);
    }

    /** String.format(format, args) */
    public static String format(String format, Object... args) {
        return String.format(format, java.util.Arrays.copyOf(args, args.length));
    }

    /** bouncycastle XMSSUtil.toBytesBigEndian: the low bytes of value, big-endian, in length bytes */
    public static byte[] toBytes(long value, int length) {
        return org.bouncycastle.pqc.crypto.xmss.XMSSUtil.toBytesBigEndian(value, length);
    }
}
