// Adapter: the renamed copy of androidx.core's NotificationCompat.Builder (served, core 1.3.1) with its fields as
// FCM's display code sets them; build() hands them to the served builder.
package notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import androidx.core.app.NotificationCompat;

public class NotificationBuilder {
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    private final NotificationCompat.Builder builder;
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public Integer color;
    private boolean autoCancel;
    private Uri sound;
    private Bitmap largeIcon;
    private NotificationCompat.Style style;

    public NotificationBuilder(Context context, String channelId) {
        this.builder = new NotificationCompat.Builder(context, channelId);
    }

    public static CharSequence limitText(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    /** Flag 16 is FLAG_AUTO_CANCEL. */
    public void setFlag(int flag, boolean value) {
        // Only FLAG_AUTO_CANCEL is kept, and any other flag is ignored in this stub, unlike
        // NotificationCompat.Builder, which sets or clears any flag on its notification.
        if (flag == Notification.FLAG_AUTO_CANCEL) {
            autoCancel = value;
        }
    }

    public void setStyle(NotificationCompat.Style style) {
        this.style = style;
    }

    public void setSound(Uri sound) {
        this.sound = sound;
    }

    public void setLargeIcon(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
    }

    public Notification build() {
        builder.setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent)
                .setAutoCancel(autoCancel).setSmallIcon(notification.icon).setDeleteIntent(notification.deleteIntent);
        if (color != null) {
            builder.setColor(color);
        }
        if (sound != null) {
            builder.setSound(sound);
        }
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        if (style != null) {
            builder.setStyle(style);
        }
        return builder.build();
    }
}
