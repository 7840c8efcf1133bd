// Adapter: callbacks.ActionCallback is an obfuscated name of Kotlin's kotlin.jvm.functions.Function0 (one name written once; the
// app's other names for it, in functions./handlers./callback./app.callback., point their callers here).
package callbacks;

import kotlin.jvm.functions.Function0;

public interface ActionCallback extends Function0<Object>, functions.Callback {
}
