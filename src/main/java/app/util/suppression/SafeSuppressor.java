/*
 * Records one throwable as suppressed by another through the addSuppressed method that
 * SuppressionMethods finds reflectively. It also supplies a DefaultSuppressionStrategy.
 */
package app.util.suppression;

import strategies.SuppressionStrategy;
import strategies.DefaultSuppressionStrategy;


import java.lang.reflect.Method;
import kotlin.jvm.internal.Intrinsics;

public class SafeSuppressor {
    public void addSuppressedSafely(Throwable cause, Throwable exception) {
        try {
            Intrinsics.checkNotNullParameter(cause, "cause");
            Intrinsics.checkNotNullParameter(exception, "exception");
            Method method = SuppressionMethods.addSuppressedMethod;
            // If the lookup found no matching method, the call is silently skipped.
            if(method != null) {
                Object[] args = new Object[]{exception};
                method.invoke(((Object)cause), args);
            }

            return;
        }
        catch(Throwable thrown) {
            // Any failure, including the null checks and exceptions raised by invoke, propagates
            // unchanged rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    public SuppressionStrategy newStrategy() {
        return new DefaultSuppressionStrategy();
    }

    // Rethrows the reflection exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so checked exceptions pass through; the RuntimeException return type
        // lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
