// Adapter: callback.QuadFunction is an obfuscated name of Kotlin's kotlin.jvm.functions.Function4.
package callback;

import kotlin.jvm.functions.Function4;

public interface QuadFunction<P1, P2, P3, P4, R> extends Function4<P1, P2, P3, P4, R> {
}
