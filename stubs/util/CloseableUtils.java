// Adapter: util.CloseableUtils is a renamed copy of Kotlin's kotlin.io.CloseableKt.closeFinally (the
// close at the end of use { }).
package util;

import java.io.Closeable;

public final class CloseableUtils {
    private CloseableUtils() {
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
