// Adapter: w7.l_2 is an obfuscated name of Kotlin's kotlin.collections.CollectionsKt: O2 = first,
// U2 = last, f3 = filterIsInstance<ErrorResponse> (its one caller, the multi-date search's results, picks
// the dates that answered with an error out of the dates' answers).
package w7;

import app.model.ErrorResponse;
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

    public static List<ErrorResponse> f3(Iterable<?> iterable) {
        return CollectionsKt.filterIsInstance(iterable, ErrorResponse.class);
    }
}
