// Adapter: collections.Lists is a renamed copy of Kotlin's kotlin.collections.CollectionsKt.first.
package collections;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class Lists {
    private Lists() {
    }

    public static <T> T first(List<? extends T> list) {
        return CollectionsKt.first(list);
    }
}
