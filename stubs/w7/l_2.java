// Adapter: w7.l_2 is an obfuscated name of Kotlin's kotlin.collections.CollectionsKt: O2 = first,
// U2 = last, f3 = filterNotNull.
package w7;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class l_2 {
    private l_2() {
    }

    public static <T> T O2(List<? extends T> list) {
        return CollectionsKt.first(list);
    }

    public static <T> T U2(List<? extends T> list) {
        return CollectionsKt.last(list);
    }

    public static <T> List<T> f3(Iterable<? extends T> iterable) {
        return CollectionsKt.filterNotNull(iterable);
    }
}
