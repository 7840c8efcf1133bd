// Adapter: g3.c_2 is an obfuscated name of kotlinx-coroutines' OnUndeliveredElement helper: i() runs the handler for
// an element that was never delivered and returns what it threw (added to an earlier failure, if any).
package g3;

import kotlin.jvm.functions.Function1;

public final class c_2 {
    private c_2() {
    }

    public static Throwable i(Function1 onUndelivered, Object element, Throwable earlier) {
        try {
            onUndelivered.invoke(element);
            return earlier;
        } catch (Throwable failure) {
            if (earlier != null) {
                earlier.addSuppressed(failure);
                return earlier;
            }
            return new RuntimeException("Exception in undelivered element handler for " + element, failure);
        }
    }
}
