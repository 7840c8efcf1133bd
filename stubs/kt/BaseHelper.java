// Adapter: kt.BaseHelper is a renamed copy of Kotlin's Intrinsics; each member forwards to it.
package kt;

import kotlin.jvm.internal.Intrinsics;

public final class BaseHelper {
    private BaseHelper() {
    }

    public static void checkNotNull(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void throwUninitialized(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }
}
