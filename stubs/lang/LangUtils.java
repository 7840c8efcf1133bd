// Adapter: lang.LangUtils is a renamed copy of Kotlin's kotlin.jvm.internal.Intrinsics; each member forwards to it.
package lang;

import kotlin.jvm.internal.Intrinsics;

public class LangUtils {
    protected LangUtils() {
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void checkNotNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNullExpressionValue(Object value, String name) {
        Intrinsics.checkNotNullExpressionValue(value, name);
    }

    public static void throwUninitializedPropertyAccessException(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }

    /** CollectionsKt.listOfNotNull(element) */
    public static <T> java.util.List<T> toList(T element) {
        return kotlin.collections.CollectionsKt.listOfNotNull(element);
    }
}
