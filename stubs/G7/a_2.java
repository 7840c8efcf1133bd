// Adapter: G7.a_2 is an obfuscated name of Kotlin's kotlin.collections.MapsKt; m1 is hashMapOf(pairs).
package G7;

import java.util.HashMap;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import v7.g_2;

public final class a_2 {
    private a_2() {
    }

    @SafeVarargs
    public static <K, V> HashMap<K, V> m1(g_2<? extends K, ? extends V>... pairs) {
        Pair<K, V>[] real = new Pair[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            real[i] = new Pair<>(pairs[i].pair.getFirst(), pairs[i].pair.getSecond());
        }
        return MapsKt.hashMapOf(real);
    }
}
