// Stand-in for FCM's fallback notification channel (Firebase can't run here).
package fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

public final class FallbackChannels {
    public static final String ID = "fcm_fallback_notification_channel";

    private FallbackChannels() {
    }

    public static NotificationChannel findFallbackChannel(NotificationManager manager) {
        return manager.getNotificationChannel(ID);
    }

    public static void requireChannelSupport() {
        // FCM itself returns no channel below API 26 rather than throwing.
        if (Build.VERSION.SDK_INT < 26) {
            throw new IllegalStateException("Notification channels need API 26");
        }
    }

    public static NotificationChannel buildFallbackChannel(String label) {
        return new NotificationChannel(ID, label, NotificationManager.IMPORTANCE_DEFAULT);
    }
}
