// Adapter: callbacks.BinaryCallback is an obfuscated name of Kotlin's kotlin.jvm.functions.Function2 (one name written once; the
// app's other names for it, in functions./handlers./callback./app.callback., point their callers here).
package callbacks;

import kotlin.jvm.functions.Function2;

public interface BinaryCallback extends Function2<Object, Object, Object>, functions.Callback {
}
