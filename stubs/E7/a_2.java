// Adapter: E7.a_2 is an obfuscated name of Kotlin's kotlin.jvm.functions.Function0.
package E7;

import kotlin.jvm.functions.Function0;

public interface a_2 extends Function0<Object> {
}
