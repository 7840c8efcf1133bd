// Stand-in for the OneSignal push SDK (not served) under the short name the code uses: the event of a
// notification arriving; d is the notification.
package com.onesignal;

public final class a1_2 {
    public final OSNotification d;

    public a1_2(OSNotification notification) {
        this.d = notification;
    }
}
