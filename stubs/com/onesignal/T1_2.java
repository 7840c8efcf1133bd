// Stand-in for the OneSignal push SDK (not served) under the short name the code uses: the handler of a
// notification as it arrives (OneSignal's remote-notification-received handler, which the manifest names).
package com.onesignal;

import android.content.Context;

public interface T1_2 {
    void remoteNotificationReceived(Context context, a1_2 event);
}
