// Adapter: E7.e_2 is an obfuscated name of Kotlin's kotlin.jvm.functions.Function2.
package E7;

import kotlin.jvm.functions.Function2;

public interface e_2 extends Function2<Object, Object, Object> {
}
