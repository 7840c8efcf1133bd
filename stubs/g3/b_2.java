// Adapter: g3.b_2 is an obfuscated name of Kotlin's kotlin.jvm.internal.Intrinsics merged with a few
// other library helpers (String.format, listOf, bouncycastle's Pack and Arrays, the maps
// BitmapDescriptorFactory, the View.show() extension). Each member forwards to the real one.
package g3;

import android.view.View;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class b_2 {
    private b_2() {
    }

    /** Intrinsics.checkNotNullParameter */
    public static void z(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** Intrinsics.checkNotNullParameter (extension receivers) */
    public static void A(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** Intrinsics.checkNotNullExpressionValue */
    public static void y(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Intrinsics.checkNotNull */
    public static void w(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /** Intrinsics.areEqual */
    public static boolean o(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** Intrinsics.throwUninitializedPropertyAccessException */
    public static void u2(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /** CollectionsKt.throwIndexOverflow */
    public static void s2() {
        kotlin.collections.CollectionsKt.throwIndexOverflow();
    }

    /** CollectionsKt.listOf(element) */
    public static <T> List<T> m1(T element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }

    /** StringsKt.appendElement: appends one element as joinTo does */
    public static <T> void k(Appendable appendable, T element, Function1<? super T, ? extends CharSequence> transform) {
        try {
            if (transform != null) {
                appendable.append(transform.invoke(element));
            } else if (element == null || element instanceof CharSequence) {
                appendable.append((CharSequence) element);
            } else if (element instanceof Character) {
                appendable.append((Character) element);
            } else {
                appendable.append(String.valueOf(element));
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** String.format(format, args) */
    public static String u0(String format, Object... args) {
        return String.format(format, java.util.Arrays.copyOf(args, args.length));
    }

    /** View.show() extension: makes the view visible */
    public static void m2(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /** BitmapDescriptorFactory.fromResource */
    public static com.google.android.gms.maps.model.BitmapDescriptor v0(int resourceId) {
        return com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(resourceId);
    }

    /** bouncycastle Pack.bigEndianToInt */
    public static int q(byte[] bytes, int offset) {
        return org.bouncycastle.util.Pack.bigEndianToInt(bytes, offset);
    }

    /** bouncycastle Pack.longToBigEndian, arguments in the order the callers pass them */
    public static void t1(int offset, long value, byte[] bytes) {
        org.bouncycastle.util.Pack.longToBigEndian(value, bytes, offset);
    }

    /** bouncycastle Arrays.concatenate of five arrays */
    public static byte[] H(byte[] a, byte[] b, byte[] c, byte[] d, byte[] e) {
        return org.bouncycastle.util.Arrays.concatenate(new byte[][] {a, b, c, d, e});
    }
}
