// Adapter: runtime.RuntimeSupport is a renamed copy of Kotlin's kotlin.jvm.internal.Intrinsics; each member forwards to it.
package runtime;

import kotlin.jvm.internal.Intrinsics;

public final class RuntimeSupport {
    private RuntimeSupport() {
    }

    public static void checkParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void throwUninitialized(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }

    /** CollectionsKt.listOf(element) */
    public static <T> java.util.List<T> singletonList(T element) {
        return java.util.Collections.singletonList(element);
    }
}
