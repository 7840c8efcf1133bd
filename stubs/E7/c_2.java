// Adapter: E7.c_2 is an obfuscated name of Kotlin's kotlin.jvm.functions.Function1.
package E7;

import kotlin.jvm.functions.Function1;

public interface c_2 extends Function1<Object, Object> {
}
