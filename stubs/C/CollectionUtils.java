// Adapter: C.CollectionUtils is a renamed copy of Kotlin's kotlin.collections.CollectionsKt.toList.
package C;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static <T> List<T> toList(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }
}
