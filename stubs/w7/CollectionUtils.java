// Adapter: w7.CollectionUtils is a renamed copy of Kotlin's kotlin.collections.CollectionsKt.first.
package w7;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static <T> T first(List<? extends T> list) {
        return CollectionsKt.first(list);
    }
}
