// Adapter: N7.f_2 is an obfuscated name of Kotlin's kotlin.collections.CollectionsKt; G2 is
// collectionSizeOrDefault(iterable, 10).
package N7;

import java.util.Collection;

public final class f_2 {
    private f_2() {
    }

    public static int G2(Iterable<?> iterable) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : 10;
    }
}
