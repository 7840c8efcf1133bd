// Adapter: callbacks.ResultCallback is an obfuscated name of Kotlin's kotlin.jvm.functions.Function3 (one name written once; the
// app's other names for it, in functions./handlers./callback./app.callback., point their callers here).
package callbacks;

import kotlin.jvm.functions.Function3;

public interface ResultCallback extends Function3<Object, Object, Object, Object>, functions.Callback {
}
