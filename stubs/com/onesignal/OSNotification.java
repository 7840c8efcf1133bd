// Stand-in for the OneSignal push SDK (not served): a received notification.
package com.onesignal;

public final class OSNotification {
    public final OSNotificationPayload payload;

    public OSNotification(OSNotificationPayload payload) {
        this.payload = payload;
    }
}
