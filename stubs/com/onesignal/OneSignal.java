// Stand-in for the OneSignal push SDK (not served, and its push service can't be reached here). It keeps the
// user's tags and a device user id in the app's preferences, and deliverNotification lets a run hand a push
// notification to the app's own handlers: the notification service extension named in the manifest's
// "com.onesignal.NotificationServiceExtension" meta-data, then (shown in the tray) when opened, the opened handler given at init.
package com.onesignal;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public final class OneSignal {
    private static final String PREFERENCES = "OneSignal";
    private static final String KEY_TAGS = "tags";
    private static final String KEY_USER_ID = "user_id";

    /** How the app was entered, as the SDK's trackers see it. */
    public enum AppEntryAction {
        NOTIFICATION_CLICK, APP_OPEN, APP_CLOSE;

        public boolean isNotificationClick() {
            return this == NOTIFICATION_CLICK;
        }

        public boolean isAppOpen() {
            return this == APP_OPEN;
        }

        public boolean isAppClose() {
            return this == APP_CLOSE;
        }
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    public interface GetTagsHandler {
        void tagsAvailable(JSONObject tags);
    }

    public static final class Builder {
        private final Context context;
        private NotificationOpenedHandler openedHandler;

        Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            openedHandler = handler;
            return this;
        }

        public void init() {
            OneSignal.context = context;
            OneSignal.openedHandler = openedHandler;
            SharedPreferences preferences = preferences();
            if (!preferences.contains(KEY_USER_ID)) {
                preferences.edit().putString(KEY_USER_ID, UUID.randomUUID().toString()).apply();
            }
            // Tags sent before init are kept.
            JSONObject stored = storedTags();
            for (java.util.Iterator<String> keys = tags.keys(); keys.hasNext(); ) {
                String key = keys.next();
                put(stored, key, tags.opt(key));
            }
            tags = stored;
            saveTags();
        }
    }

    private static Context context;
    private static NotificationOpenedHandler openedHandler;
    private static JSONObject tags = new JSONObject();
    private static int notificationCount;

    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static void sendTag(String key, String value) {
        put(tags, key, value);
        saveTags();
    }

    public static void deleteTag(String key) {
        tags.remove(key);
        saveTags();
    }

    public static void getTags(GetTagsHandler handler) {
        handler.tagsAvailable(copy(tags));
    }

    /** The device's user id once init has run; no registration id, as no push service is reached. */
    public static void idsAvailable(IdsAvailableHandler handler) {
        if (context != null) handler.idsAvailable(preferences().getString(KEY_USER_ID, null), null);
    }

    /**
     * A push notification arriving (for a run): the manifest's notification service extension receives it, and
     * if the user opens it, the opened handler gets it.
     */
    public static OSNotification deliverNotification(String title, String body, JSONObject additionalData, boolean opened) {
        if (context == null) throw new IllegalStateException("OneSignal.startInit(...).init() has not run");
        OSNotification notification = new OSNotification(
                new OSNotificationPayload("notification-" + (++notificationCount), title, body, additionalData));
        T1_2 extension = notificationServiceExtension();
        if (extension != null) extension.remoteNotificationReceived(context, new a1_2(notification));
        // shown in the notification tray, as the SDK does
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel(PREFERENCES, PREFERENCES, NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(notificationCount, new Notification.Builder(context, PREFERENCES).setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title).setContentText(body).build());
        if (opened && openedHandler != null) openedHandler.notificationOpened(new OSNotificationOpenResult(notification));
        return notification;
    }

    private static T1_2 notificationServiceExtension() {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String name = info.metaData == null ? null : info.metaData.getString("com.onesignal.NotificationServiceExtension");
            return name == null ? null : (T1_2) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("notification service extension", e);
        }
    }

    private static SharedPreferences preferences() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static JSONObject storedTags() {
        try {
            return new JSONObject(preferences().getString(KEY_TAGS, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static void saveTags() {
        if (context != null) preferences().edit().putString(KEY_TAGS, tags.toString()).apply();
    }

    private static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }

    private static JSONObject copy(JSONObject object) {
        try {
            return new JSONObject(object.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
