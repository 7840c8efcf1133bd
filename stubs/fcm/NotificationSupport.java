// Stand-in for FCM's notification display helpers (NotificationParams and DisplayNotification's support; Firebase
// can't run here): the data message's fields, the app's manifest metadata, and its pending intents.
package fcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import java.util.concurrent.atomic.AtomicInteger;

public class NotificationSupport {
    public static final AtomicInteger requestCodeCounter = new AtomicInteger((int) android.os.SystemClock.elapsedRealtime());

    public final Context context;
    public final String packageName;

    public NotificationSupport(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    /** The value of [key], or of its "gcm.notification." form. */
    public static String getString(Bundle bundle, String key) {
        String value = bundle.getString(key);
        return value == null ? bundle.getString(key.replace("gcm.n.", "gcm.notification.")) : value;
    }

    /** Copies the analytics extras ("google.c.a." keys) of the message onto the intent. */
    public static void copyAnalyticsExtras(Intent intent, Bundle bundle) {
        for (String key : bundle.keySet()) {
            if (key != null && key.startsWith("google.c.a.")) {
                intent.putExtra(key, bundle.getString(key));
            }
        }
    }

    /** The text of [key], or the app's string named by its "_loc_key" form, formatted with "_loc_args". */
    public String getLocalizedString(Bundle bundle, String key) {
        String value = getString(bundle, key);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        String locKey = getString(bundle, key + "_loc_key");
        if (TextUtils.isEmpty(locKey)) {
            return null;
        }
        Resources resources = context.getResources();
        int id = resources.getIdentifier(locKey, "string", packageName);
        return id == 0 ? null : resources.getString(id);
    }

    public Bundle getMetadata() {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                return info.metaData;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return Bundle.EMPTY;
    }

    public boolean isValidIcon(int resId) {
        try {
            return context.getResources().getDrawable(resId, null) != null;
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }

    public PendingIntent createBroadcastIntent(int requestCode, Intent intent) {
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
    }
}
