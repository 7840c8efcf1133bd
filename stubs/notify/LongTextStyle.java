// Adapter: the renamed copy of NotificationCompat.BigTextStyle (served, core 1.3.1) with its text as a field.
package notify;

import android.app.Notification;
import androidx.core.app.NotificationBuilderWithBuilderAccessor;
import androidx.core.app.NotificationCompat;

public class LongTextStyle extends NotificationCompat.Style {
    public CharSequence bigText;

    public LongTextStyle(int unused) {
    }

    @Override
    public void apply(NotificationBuilderWithBuilderAccessor builder) {
        new Notification.BigTextStyle(builder.getBuilder()).bigText(bigText);
    }
}
