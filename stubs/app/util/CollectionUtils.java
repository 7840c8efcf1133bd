// Adapter: app.util.CollectionUtils is a renamed copy of Kotlin's kotlin.collections.CollectionsKt.first.
package app.util;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static <T> T first(List<? extends T> list) {
        return CollectionsKt.first(list);
    }
}
