// Stand-in for the OneSignal push SDK (not served) under the short name the code uses for its REST client. The
// push service can't be reached from here, so every request fails as a request without a network would.
package com.onesignal;

import org.json.JSONObject;

import java.io.IOException;

public final class H1_2 {
    private H1_2() {
    }

    /** POST of a JSON body to a path of the push service's API. */
    public static void L(String path, JSONObject body, j1_2 handler) {
        handler.onFailure(0, null, new IOException("the push service (" + path + ") can't be reached from here"));
    }
}
