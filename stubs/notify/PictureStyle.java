// Adapter: the renamed copy of NotificationCompat.BigPictureStyle (served, core 1.3.1) with its picture and large
// icon as fields.
package notify;

import android.app.Notification;
import android.graphics.Bitmap;
import androidx.core.app.NotificationBuilderWithBuilderAccessor;
import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;

public class PictureStyle extends NotificationCompat.Style {
    public IconCompat picture;
    public Bitmap largeIcon;
    public boolean largeIconSet;

    @Override
    public void apply(NotificationBuilderWithBuilderAccessor builder) {
        // This stub sets no big content title or summary text, unlike androidx.core's
        // BigPictureStyle.apply.
        Notification.BigPictureStyle style = new Notification.BigPictureStyle(builder.getBuilder());
        if (picture != null && picture.getType() == IconCompat.TYPE_BITMAP) {
            style.bigPicture(picture.getBitmap());
        }
        if (largeIconSet) {
            style.bigLargeIcon(largeIcon);
        }
    }
}
