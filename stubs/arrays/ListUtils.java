// Adapter: arrays.ListUtils is a renamed copy of Kotlin's kotlin.collections.ArraysKt.toList.
package arrays;

import java.util.List;
import kotlin.collections.ArraysKt;

public final class ListUtils {
    private ListUtils() {
    }

    public static <T> List<T> toList(T[] array) {
        return ArraysKt.toList(array);
    }
}
