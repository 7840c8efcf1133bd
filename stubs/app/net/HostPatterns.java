// Adapter: app.net.HostPatterns is a renamed copy of okhttp's okhttp3.internal.Util; EMPTY_BODY is its
// EMPTY_REQUEST (an empty request body).
package app.net;

import androidx.activity.result.j_2;

public final class HostPatterns {
    public static final j_2 EMPTY_BODY = j_2.a((okhttp3.MediaType) null, "");

    private HostPatterns() {
    }
}
