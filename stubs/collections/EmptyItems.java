// Adapter: collections.EmptyItems is a renamed copy of Kotlin's EmptyList (kotlin.collections.emptyList()).
package collections;

import java.util.List;

public final class EmptyItems {
    public static final List INSTANCE = kotlin.collections.CollectionsKt.emptyList();

    private EmptyItems() {
    }
}
