// Stand-in for the OneSignal push SDK (not served): a notification the user opened.
package com.onesignal;

public final class OSNotificationOpenResult {
    public final OSNotification notification;

    public OSNotificationOpenResult(OSNotification notification) {
        this.notification = notification;
    }
}
