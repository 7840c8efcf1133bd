// Adapter: callbacks.SuccessCallback is an obfuscated name of Kotlin's kotlin.jvm.functions.Function1 (one name written once; the
// app's other names for it, in functions./handlers./callback./app.callback., point their callers here).
package callbacks;

import kotlin.jvm.functions.Function1;

public interface SuccessCallback extends Function1<Object, Object>, functions.Callback {
}
