// Adapter: v7.g_2 is an obfuscated name of Kotlin's kotlin.Pair (a final class, so this holds one).
package v7;

import kotlin.Pair;

public final class g_2<A, B> {
    public final Pair<A, B> pair;

    public g_2(A first, B second) {
        this.pair = new Pair<>(first, second);
    }
}
