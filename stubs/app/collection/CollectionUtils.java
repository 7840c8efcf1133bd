// Adapter: app.collection.CollectionUtils is a renamed copy of Kotlin's kotlin.collections.CollectionsKt;
// each member forwards to it.
package app.collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static <T> List<T> toMutableList(Collection<? extends T> collection) {
        return CollectionsKt.toMutableList(collection);
    }

    /** CollectionsKt.toCollection(iterable, ArrayList()) */
    public static <T> ArrayList<T> toArrayList(Iterable<? extends T> iterable) {
        return CollectionsKt.toCollection(iterable, new ArrayList<T>());
    }
}
