// Stand-in for the OneSignal push SDK (not served) under the short name the code uses for its internal logger,
// REST client and data store, which the SDK's outcome senders and trackers hold.
package com.onesignal;

import android.util.Log;

public class l_2 {
    /** Logs an error. */
    public static void f(String message, Throwable error) {
        Log.e("OneSignal", message, error);
    }
}
