// Stand-in for the OneSignal push SDK (not served): what a notification carries.
package com.onesignal;

import org.json.JSONObject;

public final class OSNotificationPayload {
    public final String notificationID;
    public final String title;
    public final String body;
    public final JSONObject additionalData;

    public OSNotificationPayload(String notificationID, String title, String body, JSONObject additionalData) {
        this.notificationID = notificationID;
        this.title = title;
        this.body = body;
        this.additionalData = additionalData;
    }
}
