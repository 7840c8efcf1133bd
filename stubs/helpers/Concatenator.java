// Adapter: helpers.Concatenator is a renamed copy of Kotlin's Intrinsics.checkNotNull as library code inside Holder
// calls it.
package helpers;

import kotlin.jvm.internal.Intrinsics;

public final class Concatenator {
    private Concatenator() {
    }

    public static void check(Object value) {
        Intrinsics.checkNotNull(value);
    }
}
