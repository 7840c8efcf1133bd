// Adapter: threads.HostPatterns is a renamed copy of okhttp's okhttp3.internal.Util; bytes is its
// EMPTY_BYTE_ARRAY.
package threads;

import okhttp3.internal.Util;

public final class HostPatterns {
    public static final byte[] bytes = Util.EMPTY_BYTE_ARRAY;

    private HostPatterns() {
    }
}
