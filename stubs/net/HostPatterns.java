// Adapter: net.HostPatterns is a renamed copy of okhttp's okhttp3.internal.Util; PING_PATTERN is its
// EMPTY_REQUEST (an empty request body).
package net;

import androidx.activity.result.j_2;

public final class HostPatterns {
    public static final j_2 PING_PATTERN = j_2.a((okhttp3.MediaType) null, "");

    private HostPatterns() {
    }
}
