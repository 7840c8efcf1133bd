// Adapter: app.util.io.HostPatterns is a renamed copy of okhttp's okhttp3.internal.Util.closeQuietly.
package app.util.io;

import java.io.Closeable;
import okhttp3.internal.Util;

public final class HostPatterns {
    private HostPatterns() {
    }

    public static void closeQuietly(Closeable closeable) {
        Util.closeQuietly(closeable);
    }
}
