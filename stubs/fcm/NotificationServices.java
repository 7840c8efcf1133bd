// Stand-in for FCM's system-service lookup (Firebase can't run here).
package fcm;

import android.content.Context;

public final class NotificationServices {
    private NotificationServices() {
    }

    public static Object getNotificationManager(Context context) {
        return context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
