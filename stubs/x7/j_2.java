// Adapter: x7.j_2 is an obfuscated name of Kotlin's CoroutineContext.
package x7;

import kotlin.coroutines.CoroutineContext;

public interface j_2 extends CoroutineContext {
}
