/*
 * Runs several unrelated jobs behind one class, chosen by the mode each constructor sets, with the
 * four Object fields holding different things in each mode. The screen modes (8 to 13) inflate a
 * layout into a caller's container and then set its text, listeners and visibility. Mode 7 turns a
 * push message bundle into a posted system notification, and mode 6 keeps instance-id state in
 * shared preferences plus a marker file. Mode 16 builds a squaring matrix and its inverse over a
 * binary field, and mode 2 routes pointer samples through a hit path. Methods cast the fields to
 * the types their mode's constructor stored, and no method checks the mode first, so calling one
 * on an instance of another mode can throw ClassCastException or act on unrelated data.
 */
package app.messaging;

import account.AccountClickListener;
import app.analytics.tracking.EventAction;
import app.analytics.tracking.EventProperty;
import io.ralbetia.padamvx.userinfo.account.profilepic.UserProfilePicView;
import callables.ImageCallable;
import checks.RuntimeHelpers;
import codevalidation.CodeInputCallback;
import codevalidation.CodeValidationListener;
import kotlin.collections.MapsKt;
import collection.ArrayBackedMap;
import collection.CompactCollection;
import collection.CompactMap;
import app.util.CompatUtils;
import coords.LayoutCoordinatesRef;
import app.support.Holder;
import ui.ViewListener;
import fcm.FallbackChannels;
import fcm.NotificationImageFetch;
import fcm.NotificationServices;
import fcm.NotificationSupport;
import firebase.DefaultApp;
import app.ui.holder.ScreenHolder;
import galois.BinaryField;
import galois.FieldPolynomial;
import gms.PlatformChecks;
import helpers.PointerHistory;
import app.ui.ViewHelper;
import iid.StoreOptions;
import input.ConsumptionState;
import input.HitPathNode;
import input.HitPathRoot;
import input.PointerEventBatch;
import input.PointerFilter;
import input.PointerKey;
import input.PointerSample;
import input.PointerSnapshot;
import input.ScreenPositionMapper;
import input.SessionState;
import layout.LayoutTreeNode;
import menu.AccountBlockListener;
import metrics.DimensionUtils;
import app.model.Trip3;
import app.model.Customer;
import app.model.InAppMessage;
import app.booking2.Place;
import notify.LongTextStyle;
import notify.NotificationBuilder;
import notify.PictureStyle;
import pools.ObjectPool;
import app.model2.UserProfile;
import di.providers.Analytics;
import quads.FirstEntry;
import quads.SecondEntry;
import res.ColorResources;
import res.ContextResources;
import app.ui.adapter.MultiViewAdapter;
import app.passview.PassCardView;
import adapter.SettingsClickListener;
import ui.signin.ErrorClearingTextWatcher;
import ui.signin.SignInClickListener;
import ui.signin.SignInView;
import tasks.PendingTask;
import app.tracking.AnalyticsTracker;
import app.tracking.ViewName;
import views.ViewUtils;
import kotlin.Pair;
import kotlin.Unit;
import vector.GrowableArray;
import wrapping.WrappedSource;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.AndroidComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.IconCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;

import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonPrimary;
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonPrimaryOutlined;
import io.ralbetia.ralbetia_android_design_system_module.pui2.puitextview.PUITextviewPageLink;
import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextviewDescription;
import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextviewSimplePrimary;
import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextviewTitlePage;
import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUIViewNodeName;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.utils.CustomLayoutManager.NoScrollLinearLayoutManager;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

/**
 * Shared helper whose behaviour and field contents depend on {@link #mode}.
 */
public final class ScreenBinder {
    /**
     * Created on first use by getInstance with mode 0, so holder, listener and model start null
     * and view holds an empty ArrayDeque.
     */
    public static ScreenBinder instance;
    /**
     * Its type depends on the mode: the executor in mode 7, shared preferences in 6, a Context in
     * 8, 10 and 11, the ride comment in 9, the source label in 12, the formatted date in 13, the
     * field in 16 and the layout root in 2.
     */
    public Object holder;
    /**
     * Its type depends on the mode: a Context in 6, 7, 9 and 12, a click listener in 8, 10 and 11,
     * the thumbnail view in 13, the modulus in 16, the hit-path tracker in 2, the dependency map
     * in 3, and the cached WAKE_LOCK answer once hasWakeLockPermission has run.
     */
    public Object listener;
    /**
     * Its type depends on the mode: NotificationSupport in 7, StoreOptions in 6, the inflated root
     * in 8 and 10, the field map in 9, the debug listener in 11, the view name in 12, a Context in
     * 13, the squaring-matrix rows in 16, the pointer history in 2, and the cached network-state
     * answer once hasNetworkStatePermission has run.
     */
    public Object model;
    /**
     * Only bindFooterLink and bindFormScreen branch on this value; every other method assumes its
     * own mode's field types without checking.
     */
    public int mode;
    /**
     * Its type depends on the mode: the message bundle in 7, an in-memory map in 6, the inflated
     * screen in 9 and 11, the code-field holder in 8, the profile picture in 10 (logged-in
     * customers only), the dialog in 12, the formatted time in 13, the inverse rows in 16 and the
     * reusable hit-filter list in 2.
     */
    public Object view;


    /**
     * Serves the two screens that share a footer link. Mode 10 reads the account block from model
     * and labels its outlined button with the sign-in text. Any other mode reads view and holder
     * as the sign-in screen stores them and labels tv_sign_up with the sign-up text.
     */
    public final void bindFooterLink() {
        switch (this.mode) {
            case 10:
                // The index stays 0 and goes to AccountClickListener; bindAccountBlock passes 1
                // and 2 for the block's other two click targets, so the three targets share one
                // listener class.
                int i = 0;
                ((PUIButtonPrimaryOutlined) ((View) this.model).findViewById(R.id.btn_signup_footer_link)).setText(R.string.ACCOUNT_EMPTY_SIGNIN);
                ((PUIButtonPrimaryOutlined) ((View) this.model).findViewById(R.id.btn_signup_footer_link)).setOnClickListener(new AccountClickListener(this, i));
                return;
            default:
                ((PUITextviewPageLink) ((View) this.view).findViewById(R.id.tv_sign_up)).setText(((Context) this.holder).getString(R.string.SIGNUP_NAV_SIGN_UP));
                ((PUITextviewPageLink) ((View) this.view).findViewById(R.id.tv_sign_up)).setOnClickListener(new SignInClickListener(this, 0));
                return;
        }
    }

    /**
     * Reads under the instance lock, the same lock setTopicOperationQueue writes under, so a read
     * never runs in the middle of a write. A missing key yields the supplied default.
     */
    public final String getTopicOperationQueue() {
        String string;
        synchronized (this) {
            string = ((SharedPreferences) this.holder).getString("topic_operation_queue", "");
        }
        return string;
    }

    /**
     * Runs in mode 7 on the message bundle held in view. It returns false only when the app's
     * process has importance 100 on an unlocked screen, the case the comment below names.
     * Otherwise it returns true, either at once for a no-UI message or after posting. The steps
     * run in a fixed order: start the image download, resolve the channel, fill title, body, icon,
     * sound, click and delete intents, color and tag, then wait for the image and post.
     */
    public final boolean showNotification() {
        // A no-UI flag of "1" returns before the foreground check and before any notification
        // work, so nothing is built or posted.
        if ("1".equals(NotificationSupport.getString((Bundle) this.view, "gcm.n.noui"))) {
            return true;
        }
        // Nothing is shown while the app is in the foreground and the screen is unlocked
        foregroundCheck: {
            // The process list matters only while the keyguard is not restricting input; with the
            // screen locked the notification is always built.
            if (!((KeyguardManager) ((Context) this.listener).getSystemService("keyguard")).inKeyguardRestrictedInputMode()) {
                int myPid = android.os.Process.myPid();
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) ((Context) this.listener).getSystemService("activity")).getRunningAppProcesses();
                // A null process list, or a list with no entry for this pid, falls through to
                // building the notification, the same as a matching entry with another importance.
                if (runningAppProcesses != null) {
                    Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppProcesses.iterator();
                    ActivityManager.RunningAppProcessInfo info;
                    // Advances until the entry whose pid equals this process's pid; running out of
                    // entries leaves the labelled block and goes on to build the notification.
                    do {
                        if (!it.hasNext()) {
                            break foregroundCheck;
                        }
                        info = it.next();
                    } while (info.pid != myPid);
                    if (info.importance == 100) {
                        return false;
                    }
                }
            }
        }
        // The image download starts before the notification is assembled, so it runs on the
        // executor in holder while the rest of this method works. A malformed URL is logged and
        // the notification goes ahead without an image.
        String imageUrl = NotificationSupport.getString((Bundle) this.view, "gcm.n.image");
        NotificationImageFetch imageFetch;
        if (!TextUtils.isEmpty(imageUrl)) {
            try {
                imageFetch = new NotificationImageFetch(new URL(imageUrl));
            } catch (MalformedURLException unused) {
                String valueOf = String.valueOf(imageUrl);
                Log.w("FirebaseMessaging", valueOf.length() != 0 ? "Not downloading image, bad URL: ".concat(valueOf) : new String("Not downloading image, bad URL: "));
                imageFetch = null;
            }
        } else {
            imageFetch = null;
        }
        // The running task is stored on the fetch so that the last step can wait on it with a
        // timeout.
        if (imageFetch != null) {
            Executor executor = (Executor) this.holder;
            ImageCallable callable = new ImageCallable(1, imageFetch);
            PlatformChecks.checkNotNull(executor, "Executor must not be null");
            PendingTask pendingTask = new PendingTask();
            executor.execute(new androidx.appcompat.widget.j_2(pendingTask, callable, 22));
            imageFetch.task = pendingTask;
        }
        NotificationSupport support = (NotificationSupport) this.model;
        Bundle bundle = (Bundle) this.view;
        // Channel choice: the message's channel if the app created it, else the manifest default
        // if that exists, else a fallback channel. Before API 26, when the app targets below 26,
        // or when its own package info can't be read, channelId ends up null.
        String channelId = NotificationSupport.getString(bundle, "gcm.n.android_channel_id");
        boolean atLeastO = PlatformChecks.isAtLeastO();
        Context context = support.context;
        String packageName = support.packageName;
        resolveChannel: {
            noChannel: {
                if (atLeastO) {
                    try {
                        // A target SDK below 26 leaves the channel null even on a newer device.
                        if (context.getPackageManager().getApplicationInfo(packageName, 0).targetSdkVersion < 26) {
                            break noChannel;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        break noChannel;
                    }
                    NotificationManager notificationManager = (NotificationManager) NotificationServices.getNotificationManager(context);
                    if (!TextUtils.isEmpty(channelId)) {
                        if (notificationManager.getNotificationChannel(channelId) != null) {
                            break resolveChannel;
                        }
                        Log.w("FirebaseMessaging", "Notification Channel requested (" + channelId + ") has not been created by the app. Manifest configuration, or default, value will be used.");
                    }
                    // Reassigned also when the requested id was non-empty but not created, so a
                    // missing channel id never reaches the builder.
                    channelId = support.getMetadata().getString("com.google.firebase.messaging.default_notification_channel_id");
                    String message;
                    if (!TextUtils.isEmpty(channelId)) {
                        if (notificationManager.getNotificationChannel(channelId) != null) {
                            break resolveChannel;
                        }
                        message = "Notification Channel set in AndroidManifest.xml has not been created by the app. Default value will be used.";
                    } else {
                        message = "Missing Default Notification Channel metadata in AndroidManifest. Default value will be used.";
                    }
                    Log.w("FirebaseMessaging", message);
                    // The fallback channel is created only if it is absent. Later calls find it
                    // and reuse the fixed id assigned below.
                    if (FallbackChannels.findFallbackChannel(notificationManager) == null) {
                        int labelId = context.getResources().getIdentifier("fcm_fallback_notification_channel_label", "string", packageName);
                        FallbackChannels.requireChannelSupport();
                        notificationManager.createNotificationChannel(FallbackChannels.buildFallbackChannel(context.getString(labelId)));
                    }
                    channelId = "fcm_fallback_notification_channel";
                    break resolveChannel;
                }
            }
            channelId = null;
        }
        // The builder receives the resolved id, which is null on older platforms or targets.
        NotificationBuilder builder = new NotificationBuilder(context, channelId);
        builder.setFlag(16, true);
        CharSequence title = support.getLocalizedString(bundle, "gcm.n.title");
        // An empty title falls back to the application label, and to an empty string if the
        // package info lookup fails.
        if (TextUtils.isEmpty(title)) {
            try {
                title = context.getPackageManager().getApplicationInfo(packageName, 0).loadLabel(context.getPackageManager());
            } catch (PackageManager.NameNotFoundException e) {
                String valueOf3 = String.valueOf(e);
                StringBuilder sb = new StringBuilder(valueOf3.length() + 35);
                sb.append("Couldn't get own application info: ");
                sb.append(valueOf3);
                Log.e("FirebaseMessaging", sb.toString());
                title = "";
            }
        }
        builder.contentTitle = NotificationBuilder.limitText(title);
        String body = support.getLocalizedString(bundle, "gcm.n.body");
        // The body fills both the collapsed content text and an expanded text style. A picture
        // style is set on the same builder later when an image arrives.
        if (!TextUtils.isEmpty(body)) {
            builder.contentText = NotificationBuilder.limitText(body);
            LongTextStyle textStyle = new LongTextStyle(0);
            textStyle.bigText = NotificationBuilder.limitText(body);
            builder.setStyle(textStyle);
        }
        String iconName = NotificationSupport.getString(bundle, "gcm.n.icon");
        int iconId;
        // Icon lookup order: a drawable with the name from the message, a mipmap with that name,
        // the manifest default, the application icon, then the platform's default app icon. Each
        // candidate must be non-zero and pass isValidIcon. Example: a name that exists only as a
        // mipmap fails the first check and stops at the second.
        resolveIcon: {
            if (!TextUtils.isEmpty(iconName)) {
                Resources resources = context.getResources();
                iconId = resources.getIdentifier(iconName, "drawable", packageName);
                if (iconId != 0 && support.isValidIcon(iconId)) {
                    break resolveIcon;
                }
                iconId = resources.getIdentifier(iconName, "mipmap", packageName);
                if (iconId != 0 && support.isValidIcon(iconId)) {
                    break resolveIcon;
                }
                Log.w("FirebaseMessaging", "Icon resource " + iconName + " not found. Notification will use default icon.");
            }
            // Reached when the message named no icon or neither named lookup passed.
            iconId = support.getMetadata().getInt("com.google.firebase.messaging.default_notification_icon", 0);
            if (iconId == 0 || !support.isValidIcon(iconId)) {
                try {
                    iconId = context.getPackageManager().getApplicationInfo(packageName, 0).icon;
                } catch (PackageManager.NameNotFoundException e2) {
                    String valueOf5 = String.valueOf(e2);
                    StringBuilder sb2 = new StringBuilder(valueOf5.length() + 35);
                    sb2.append("Couldn't get own application info: ");
                    sb2.append(valueOf5);
                    Log.w("FirebaseMessaging", sb2.toString());
                }
            }
            if (iconId == 0 || !support.isValidIcon(iconId)) {
                iconId = android.R.drawable.sym_def_app_icon;
            }
        }
        builder.notification.icon = iconId;
        // sound2 takes precedence over sound. A name of "default", or one with no raw resource,
        // uses RingtoneManager's default URI; an empty name leaves the builder's sound unset.
        String sound = NotificationSupport.getString(bundle, "gcm.n.sound2");
        if (TextUtils.isEmpty(sound)) {
            sound = NotificationSupport.getString(bundle, "gcm.n.sound");
        }
        Uri uri;
        if (TextUtils.isEmpty(sound)) {
            uri = null;
        } else if (!"default".equals(sound) && context.getResources().getIdentifier(sound, "raw", packageName) != 0) {
            uri = Uri.parse("android.resource://" + packageName + "/raw/" + sound);
        } else {
            uri = RingtoneManager.getDefaultUri(2);
        }
        if (uri != null) {
            builder.setSound(uri);
        }
        // Click target order: an explicit click action, then link_android, then link as a VIEW
        // intent, then the package's launch intent. The first two are limited to this package. If
        // all of them fail, no content intent is set.
        String clickAction = NotificationSupport.getString(bundle, "gcm.n.click_action");
        Intent launchIntentForPackage;
        if (!TextUtils.isEmpty(clickAction)) {
            launchIntentForPackage = new Intent(clickAction);
            launchIntentForPackage.setPackage(packageName);
            launchIntentForPackage.setFlags(268435456);
        } else {
            String link = NotificationSupport.getString(bundle, "gcm.n.link_android");
            if (TextUtils.isEmpty(link)) {
                link = NotificationSupport.getString(bundle, "gcm.n.link");
            }
            Uri parse = !TextUtils.isEmpty(link) ? Uri.parse(link) : null;
            if (parse != null) {
                launchIntentForPackage = new Intent("android.intent.action.VIEW");
                launchIntentForPackage.setPackage(packageName);
                launchIntentForPackage.setData(parse);
            } else {
                launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (launchIntentForPackage == null) {
                    Log.w("FirebaseMessaging", "No activity found to launch app");
                }
            }
        }
        // The shared counter gives each PendingIntent built here its own request code, so intents
        // from different notifications don't match one another.
        AtomicInteger requestCodes = NotificationSupport.requestCodeCounter;
        PendingIntent activity;
        if (launchIntentForPackage == null) {
            activity = null;
        } else {
            launchIntentForPackage.addFlags(67108864);
            // Copies the message bundle without keys starting with google.c., so the launched
            // activity gets the message data without those keys.
            Bundle extras = new Bundle(bundle);
            Iterator<String> it2 = extras.keySet().iterator();
            while (it2.hasNext()) {
                String next = it2.next();
                if (next != null && next.startsWith("google.c.")) {
                    it2.remove();
                }
            }
            launchIntentForPackage.putExtras(extras);
            // Walks the copy's keys but removes the display keys (gcm.n. and gcm.notification.)
            // from the intent only, so the copy stays whole.
            for (String key : extras.keySet()) {
                if (key.startsWith("gcm.n.") || key.startsWith("gcm.notification.")) {
                    launchIntentForPackage.removeExtra(key);
                }
            }
            activity = PendingIntent.getActivity(context, requestCodes.incrementAndGet(), launchIntentForPackage, 1073741824);
            // When google.c.a.e is "1", the click goes through a NOTIFICATION_OPEN broadcast that
            // carries the activity PendingIntent and uses a second request code. The same flag
            // adds a NOTIFICATION_DISMISS broadcast as the delete intent below.
            if ("1".equals(bundle.getString("google.c.a.e"))) {
                Intent intent = new Intent("com.google.firebase.messaging.NOTIFICATION_OPEN");
                NotificationSupport.copyAnalyticsExtras(intent, bundle);
                intent.putExtra("pending_intent", activity);
                activity = support.createBroadcastIntent(requestCodes.incrementAndGet(), intent);
            }
        }
        builder.contentIntent = activity;
        PendingIntent pendingIntent;
        if (!"1".equals(bundle.getString("google.c.a.e"))) {
            pendingIntent = null;
        } else {
            Intent intent2 = new Intent("com.google.firebase.messaging.NOTIFICATION_DISMISS");
            NotificationSupport.copyAnalyticsExtras(intent2, bundle);
            pendingIntent = support.createBroadcastIntent(requestCodes.incrementAndGet(), intent2);
        }
        if (pendingIntent != null) {
            builder.notification.deleteIntent = pendingIntent;
        }
        // Color order: the color string from the message, then the color resource named in the
        // manifest. An invalid string falls through to the resource, and when neither gives a
        // value the builder's color is left unchanged.
        String colorValue = NotificationSupport.getString(bundle, "gcm.n.color");
        Integer num;
        resolveColor: {
            if (!TextUtils.isEmpty(colorValue)) {
                try {
                    num = Color.parseColor(colorValue);
                    break resolveColor;
                } catch (IllegalArgumentException unused2) {
                    Log.w("FirebaseMessaging", "Color " + colorValue + " not valid. Notification will use default color.");
                }
            }
            int colorRes = support.getMetadata().getInt("com.google.firebase.messaging.default_notification_color", 0);
            if (colorRes != 0) {
                try {
                    num = ContextCompat.getColor(context, colorRes);
                } catch (Resources.NotFoundException unused3) {
                    Log.w("FirebaseMessaging", "Cannot find the color resource referenced in AndroidManifest.");
                    num = null;
                }
            } else {
                num = null;
            }
        }
        if (num != null) {
            builder.color = num;
        }
        // The notification id is always 0, so the tag decides replacement. A message tag replaces
        // an earlier notification with the same tag. The generated tag is built from uptimeMillis,
        // so untagged messages stay separate unless two arrive in the same millisecond.
        String tag = NotificationSupport.getString(bundle, "gcm.n.tag");
        if (TextUtils.isEmpty(tag)) {
            long uptimeMillis = SystemClock.uptimeMillis();
            StringBuilder sb3 = new StringBuilder(37);
            sb3.append("FCM-Notification:");
            sb3.append(uptimeMillis);
            tag = sb3.toString();
        }
        // Waits at most five seconds for the download started earlier; on success the bitmap
        // becomes the large icon and the picture style. An execution failure is ignored. An
        // interrupt or a timeout closes the fetch and posts without the image, and an interrupt
        // also restores the thread's interrupt flag.
        if (imageFetch != null) {
            try {
                PendingTask imageTask = imageFetch.task;
                PlatformChecks.checkNotNullValue(imageTask);
                Bitmap bitmap = (Bitmap) PlatformChecks.awaitTask(imageTask, 5L, TimeUnit.SECONDS);
                builder.setLargeIcon(bitmap);
                PictureStyle pictureStyle = new PictureStyle();
                IconCompat iconCompat;
                if (bitmap == null) {
                    iconCompat = null;
                } else {
                    iconCompat = IconCompat.createWithBitmap(bitmap);
                }
                pictureStyle.picture = iconCompat;
                pictureStyle.largeIcon = null;
                pictureStyle.largeIconSet = true;
                builder.setStyle(pictureStyle);
            } catch (ExecutionException unused4) {
            } catch (InterruptedException unused5) {
                Log.w("FirebaseMessaging", "Interrupted while downloading image, showing notification without it");
                imageFetch.close();
                Thread.currentThread().interrupt();
            } catch (TimeoutException unused6) {
                Log.w("FirebaseMessaging", "Failed to download image in time, showing notification without it");
                imageFetch.close();
            }
        }
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Showing notification");
        }
        ((NotificationManager) ((Context) this.listener).getSystemService("notification")).notify(tag, 0, builder.build());
        return true;
    }

    /**
     * Writes under the same lock that getTopicOperationQueue reads under. apply updates the
     * in-memory preferences at once and writes them to disk in the background.
     */
    public final void setTopicOperationQueue(String str) {
        synchronized (this) {
            ((SharedPreferences) this.holder).edit().putString("topic_operation_queue", str).apply();
        }
    }

    /**
     * Mode 7, used by showNotification: the executor runs the image download and the bundle is the
     * incoming message. model wraps the context with its package name for the channel, icon and
     * intent lookups.
     */
    public ScreenBinder(Context context, Bundle bundle, ExecutorService executorService) {
        this.mode = 7;
        this.holder = executorService;
        this.listener = context;
        this.view = bundle;
        this.model = new NotificationSupport(context, ((Context) context).getPackageName());
    }

    /**
     * Sign-in screen without debug settings. The null listener is later passed to the Holder that
     * bindFormScreen builds for the debug block.
     */
    public ScreenBinder(Context context, LinearLayout linearLayout, SignInView signInListener) {
        this(context, linearLayout, signInListener, (ViewListener) null);
    }

    /**
     * Replaces everything in the container with the form list, so the container holds only this
     * screen. view must be set before bindFormScreen runs, because that method reads it. A null
     * comment hides the comment block.
     */
    public ScreenBinder(Context context, ConstraintLayout constraintLayout, LinkedHashMap map, String comment) {
        this.mode = 9;
        this.listener = context;
        this.model = map;
        this.holder = comment;
        this.view = LayoutInflater.from(context).inflate(R.layout.screen_form_list, constraintLayout, false);
        constraintLayout.removeAllViews();
        constraintLayout.addView((View) this.view);
        bindFormScreen();
    }

    /**
     * Shows the in-app message dialog at once. holder records where the dialog was opened from and
     * is sent as the FROM property of the APPEAR event, but only when an analytics tracker exists.
     */
    public ScreenBinder(FragmentActivity c_2, InAppMessage inAppMessage, String str) {
        this.mode = 12;
        this.listener = c_2;
        this.holder = str;
        this.model = ViewName.CUSTOM_POPUP.rawValue();
        this.view = new AlertDialog.Builder((Context) this.listener).setView(R.layout.dialog_in_app_message).show();
        AnalyticsTracker tracker = Analytics.tracker;
        if (tracker != null) {
            tracker.logEvent((String) this.model, EventAction.APPEAR, MapsKt.hashMapOf(new Pair(EventProperty.FROM.getContent(), (String) this.holder)));
        }
        // The window can be null. When it exists, its background is replaced with color 0 so that
        // only the layout draws its own background.
        Window window = ((AlertDialog) this.view).getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        // The title's style is set in code after the dialog is shown; checkExpressionNotNull
        // throws if the layout has no title view.
        TextView textView = (TextView) ((AlertDialog) this.view).findViewById(R.id.tv_dialog_title);
        RuntimeHelpers.checkExpressionNotNull(textView, "title");
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextSize(18.0f);
        textView.setTextColor(ContextCompat.getColor((Context) this.listener, R.color.primary_black));
        textView.setText(inAppMessage.title);
        ((TextView) ((AlertDialog) this.view).findViewById(R.id.tv_dialog_message)).setText(inAppMessage.message);
        PUIButtonPrimary pUIButtonPrimary = (PUIButtonPrimary) ((AlertDialog) this.view).findViewById(R.id.btn_cancel);
        pUIButtonPrimary.setText(inAppMessage.cancelButtonTitle);
        pUIButtonPrimary.setOnClickListener(new SettingsClickListener(9, this));
        PUIButtonPrimary pUIButtonPrimary2 = (PUIButtonPrimary) ((AlertDialog) this.view).findViewById(R.id.btn_ok);
        String str2 = inAppMessage.urlButtonLink;
        // The second button appears only when the message carries a URL link, and its listener
        // receives that link. Otherwise the button is hidden and only the cancel button remains.
        if (str2 != null) {
            pUIButtonPrimary2.setText(inAppMessage.urlButtonTitle);
            pUIButtonPrimary2.setTextColor(ContextCompat.getColor((Context) this.listener, R.color.primary_text_black));
            pUIButtonPrimary2.setOnClickListener(new com.stripe.android.stripe3ds2.views.a_2(this, 22, str2));
        } else {
            RuntimeHelpers.checkExpressionNotNull(pUIButtonPrimary2, "positiveButton");
            ViewUtils.hide(pUIButtonPrimary2);
        }
    }

    /**
     * Mode 11. inflate is called with attachToRoot true, so it returns the LinearLayout itself and
     * view is that parent. findViewById still finds the inflated children, and unlike the
     * ConstraintLayout screens the parent's existing children are kept.
     */
    public ScreenBinder(Context context, LinearLayout linearLayout, SignInView signInListener, ViewListener debugSettingsListener) {
        this.mode = 11;
        RuntimeHelpers.checkParameterNotNull(context, "context");
        RuntimeHelpers.checkParameterNotNull(signInListener, "listener");
        this.holder = context;
        this.listener = signInListener;
        this.model = debugSettingsListener;
        this.view = LayoutInflater.from(context).inflate(R.layout.screen_sign_in, linearLayout, true);
        bindFormScreen();
    }

    /**
     * Mode 6 keeps instance-id state: preferences in holder, an in-memory map in view, options in
     * model and the Context in listener.
     */
    public ScreenBinder(Context context, StoreOptions storeOptions) {
        this.mode = 6;
        this.view = new ArrayBackedMap();
        this.listener = context;
        this.holder = context.getSharedPreferences("com.google.android.gms.appid", 0);
        this.model = storeOptions;
        Context context2 = (Context) this.listener;
        Object lock = ColorResources.lock;
        // The marker file sits in the directory returned by getNoBackupFilesDir. If the file is
        // missing and is created now while the preferences already hold data, the code treats this
        // as a restore, as its log says: it clears all state and calls m on the shared
        // FirebaseInstanceId. An IOException is logged only at debug level and leaves the state as
        // it is.
        File noBackupDir = ContextResources.getNoBackupFilesDir(context2);
        File file = new File(noBackupDir, "com.google.android.gms.appid-no-backup");
        if (!file.exists()) {
            try {
                if (file.createNewFile() && !isPrefsEmpty()) {
                    Log.i("FirebaseInstanceId", "App restored, clearing state");
                    clearInstanceIdState();
                    ScreenBinder store = FirebaseInstanceId.j;
                    FirebaseInstanceId.getInstance(DefaultApp.get()).m();
                }
            } catch (IOException e) {
                if (Log.isLoggable("FirebaseInstanceId", 3)) {
                    String valueOf = String.valueOf(e.getMessage());
                    Log.d("FirebaseInstanceId", valueOf.length() != 0 ? "Error creating file in no backup dir: ".concat(valueOf) : new String("Error creating file in no backup dir: "));
                }
            }
        }
    }

    /**
     * Mode 10: the container is emptied and holds only the account block. bindAccountBlock runs
     * before the current-server card is built inside that block.
     */
    public ScreenBinder(Context context, ConstraintLayout constraintLayout, AccountBlockListener accountBlockListener) {
        this.mode = 10;
        RuntimeHelpers.checkParameterNotNull(context, "context");
        RuntimeHelpers.checkParameterNotNull(accountBlockListener, "listener");
        this.holder = context;
        this.listener = accountBlockListener;
        this.model = LayoutInflater.from(context).inflate(R.layout.view_account_block, constraintLayout, false);
        constraintLayout.removeAllViews();
        constraintLayout.addView((View) this.model);
        bindAccountBlock();
        Context viewContext = ((View) this.model).getContext();
        LinearLayout serverBlock = (LinearLayout) ((View) this.model).findViewById(R.id.block_current_server);
        new PassCardView(viewContext, serverBlock, 4);
    }

    /**
     * Mode 6 with default store options.
     */
    public ScreenBinder(Context context) {
        this(context, new StoreOptions(29, 0));
    }

    /**
     * Four int arrays of length ten, the same as mode 14 from the int constructor.
     */
    public ScreenBinder() {
        this.mode = 14;
        int i = 10;
        this.holder = new int[i];
        this.listener = new int[i];
        this.model = new int[i];
        this.view = new int[i];
    }

    /**
     * Mode 15 keeps only the wrapped source in holder; the other three fields are null.
     */
    public ScreenBinder(WrappedSource wrappedSource) {
        this.mode = 15;
        this.listener = null;
        this.model = null;
        this.view = null;
        this.holder = wrappedSource;
    }

    /**
     * Sets the given mode and allocates that mode's containers. Mode 1 leaves all four fields
     * null. Any mode not listed, such as the 0 used by getInstance, gets only an empty ArrayDeque
     * in view.
     */
    public ScreenBinder(int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                return;
            case 14:
                this.holder = new int[10];
                this.listener = new int[10];
                this.model = new int[10];
                this.view = new int[10];
                return;
            // Mode 3: the CompactMap in listener has the type visitDependency reads its lists of
            // dependencies from.
            case 3:
                this.holder = new ObjectPool(10, 1);
                this.listener = new CompactMap();
                this.model = new ArrayList<>();
                this.view = new HashSet<>();
                return;
            case 4:
                this.holder = new ArrayBackedMap();
                this.listener = new SparseArray<>();
                this.model = new CompactCollection();
                this.view = new ArrayBackedMap();
                return;
            default:
                this.holder = null;
                this.listener = null;
                this.model = null;
                this.view = new ArrayDeque<>();
                return;
        }
    }

    /**
     * Builds the squaring matrix modulo the given polynomial and its inverse
     * by Gauss-Jordan elimination over the binary field.
     */
    public ScreenBinder(BinaryField binaryField, FieldPolynomial modulus) {
        // Mode 16: holder keeps the field and listener the modulus; model receives the squaring
        // rows and view their inverse.
        this.mode = 16;
        this.holder = binaryField;
        this.listener = modulus;
        int[] modulusCoefficients = modulus.coefficients;
        // length is the modulus degree d when the top stored coefficient is non-zero. Otherwise it
        // becomes -1, and the array allocation below throws NegativeArraySizeException.
        int length = modulusCoefficients.length - 1;
        if (modulusCoefficients[length] == 0) {
            length = -1;
        }
        // Row i of model will hold x^(2i) reduced modulo the modulus, the image of x^i under
        // squaring.
        this.model = new FieldPolynomial[length];
        int half = length >> 1;
        // While 2i is below d, x^(2i) is already reduced and is written directly. Example: d = 4
        // gives half = 2, so rows 0 and 1 are 1 and x^2.
        for (int i = 0; i < half; i++) {
            int i2 = i << 1;
            int[] iArr = new int[i2 + 1];
            iArr[i2] = 1;
            ((FieldPolynomial[]) this.model)[i] = new FieldPolynomial((BinaryField) this.holder, iArr);
        }
        // Rows from half upward need reducing. With d = 4, rows 2 and 3 are the remainders of x^4
        // and x^6 divided by the modulus.
        for (int i3 = half; i3 < length; i3++) {
            int i4 = i3 << 1;
            int[] iArr2 = new int[i4 + 1];
            iArr2[i4] = 1;
            BinaryField field = (BinaryField) this.holder;
            FieldPolynomial square = new FieldPolynomial(field, iArr2);
            FieldPolynomial divisor = (FieldPolynomial) this.listener;
            int[] dividend = square.coefficients;
            int[] divisorCoefficients = divisor.coefficients;
            int divisorDegree = FieldPolynomial.degreeOf(divisorCoefficients);
            if (divisorDegree == -1) {
                throw new ArithmeticException("Division by zero");
            }
            int dividendLength = dividend.length;
            int[] remainder = new int[dividendLength];
            int leadIndex = FieldPolynomial.degreeOf(divisorCoefficients);
            // Inverse of the divisor's leading coefficient, computed once and reused at every
            // division step.
            int leadInverse = field.inverse(leadIndex == -1 ? 0 : divisorCoefficients[leadIndex]);
            System.arraycopy(dividend, 0, remainder, 0, dividendLength);
            // Long division: each pass multiplies the divisor by x^shift and by a factor, so its
            // leading term equals the remainder's, then adds it. In a binary field adding equals
            // subtracting, so the leading term cancels and the degree drops, until it is below the
            // divisor's degree.
            while (divisorDegree <= FieldPolynomial.degreeOf(remainder)) {
                int remainderDegree = FieldPolynomial.degreeOf(remainder);
                int factor = RuntimeHelpers.fieldMultiply(remainderDegree == -1 ? 0 : remainder[remainderDegree], leadInverse, field.polynomial);
                int shift = FieldPolynomial.degreeOf(remainder) - divisorDegree;
                int shiftedDegree = FieldPolynomial.degreeOf(divisorCoefficients);
                int[] shifted;
                if (shiftedDegree == -1) {
                    shifted = new int[1];
                } else {
                    // Copying the coefficients shift places up in a larger array multiplies the
                    // divisor by x^shift.
                    shifted = new int[shiftedDegree + shift + 1];
                    System.arraycopy(divisorCoefficients, 0, shifted, shift, shiftedDegree + 1);
                }
                remainder = square.addArrays(square.multiplyByScalar(shifted, factor), remainder);
            }
            ((FieldPolynomial[]) this.model)[i3] = new FieldPolynomial(field, remainder);
        }
        // Same degree rule as above, now giving the matrix size.
        int[] modulusCoefficients2 = ((FieldPolynomial) this.listener).coefficients;
        int length2 = modulusCoefficients2.length - 1;
        if (modulusCoefficients2[length2] == 0) {
            length2 = -1;
        }
        // Works on deep copies with fresh coefficient arrays, so the elimination below leaves
        // model holding the squaring matrix.
        FieldPolynomial[] matrix = new FieldPolynomial[length2];
        for (int i5 = length2 - 1; i5 >= 0; i5--) {
            FieldPolynomial source = ((FieldPolynomial[]) this.model)[i5];
            FieldPolynomial copy = new FieldPolynomial();
            copy.field = source.field;
            copy.degree = source.degree;
            int[] sourceCoefficients = source.coefficients;
            int[] copiedCoefficients = new int[sourceCoefficients.length];
            System.arraycopy(sourceCoefficients, 0, copiedCoefficients, 0, sourceCoefficients.length);
            copy.coefficients = copiedCoefficients;
            matrix[i5] = copy;
        }
        // view starts as identity rows, row i being x^i. Every row operation on matrix is repeated
        // on view, so when matrix reaches the identity, view holds the inverse.
        this.view = new FieldPolynomial[length2];
        for (int i6 = length2 - 1; i6 >= 0; i6--) {
            BinaryField field = (BinaryField) this.holder;
            FieldPolynomial unit = new FieldPolynomial();
            unit.field = field;
            unit.degree = i6;
            unit.coefficients = new int[i6 + 1];
            unit.coefficients[i6] = 1;
            ((FieldPolynomial[]) this.view)[i6] = unit;
        }
        // Gauss-Jordan for column i7: make sure the pivot is non-zero, scale its row so the pivot
        // is 1, then clear that column in every other row.
        for (int i7 = 0; i7 < length2; i7++) {
            // A zero pivot is swapped with the first later row that has a non-zero entry in this
            // column, in both matrices; setting i8 to length2 ends the search after that swap. If
            // no such row exists, the matrix is singular and an ArithmeticException is thrown.
            if (matrix[i7].coefficient(i7) == 0) {
                boolean z = false;
                for (int i8 = i7 + 1; i8 < length2; i8++) {
                    if (matrix[i8].coefficient(i7) != 0) {
                        FieldPolynomial swapRow = matrix[i7];
                        matrix[i7] = matrix[i8];
                        matrix[i8] = swapRow;
                        FieldPolynomial[] inverseRows = (FieldPolynomial[]) this.view;
                        FieldPolynomial swapInverse = inverseRows[i7];
                        inverseRows[i7] = inverseRows[i8];
                        inverseRows[i8] = swapInverse;
                        i8 = length2;
                        z = true;
                    }
                }
                if (!z) {
                    throw new ArithmeticException("Squaring matrix is not invertible.");
                }
            }
            // Multiplying by the pivot's inverse makes the diagonal entry 1. The contains checks
            // throw if the scalar lies outside the field.
            int pivot = matrix[i7].coefficient(i7);
            int pivotInverse = ((BinaryField) this.holder).inverse(pivot);
            FieldPolynomial pivotRow = matrix[i7];
            if (!pivotRow.field.contains(pivotInverse)) {
                throw new ArithmeticException("Not an element of the finite field this polynomial is defined over.");
            }
            pivotRow.coefficients = pivotRow.multiplyByScalar(pivotRow.coefficients, pivotInverse);
            pivotRow.normalize();
            FieldPolynomial inversePivotRow = ((FieldPolynomial[]) this.view)[i7];
            if (!inversePivotRow.field.contains(pivotInverse)) {
                throw new ArithmeticException("Not an element of the finite field this polynomial is defined over.");
            }
            inversePivotRow.coefficients = inversePivotRow.multiplyByScalar(inversePivotRow.coefficients, pivotInverse);
            inversePivotRow.normalize();
            // For each other row with entry d in this column, d times the pivot row is added,
            // which cancels the entry under binary-field addition. The same multiple of the
            // inverse pivot row is added to the matching inverse row.
            for (int i9 = 0; i9 < length2; i9++) {
                if (i9 != i7) {
                    int d = matrix[i9].coefficient(i7);
                    if (d != 0) {
                        FieldPolynomial rowSource = matrix[i7];
                        BinaryField rowField = rowSource.field;
                        if (!rowField.contains(d)) {
                            throw new ArithmeticException("Not an element of the finite field this polynomial is defined over.");
                        }
                        FieldPolynomial scaledRow = new FieldPolynomial(rowField, rowSource.multiplyByScalar(rowSource.coefficients, d));
                        FieldPolynomial inverseSource = ((FieldPolynomial[]) this.view)[i7];
                        BinaryField inverseField = inverseSource.field;
                        if (!inverseField.contains(d)) {
                            throw new ArithmeticException("Not an element of the finite field this polynomial is defined over.");
                        }
                        FieldPolynomial scaledInverse = new FieldPolynomial(inverseField, inverseSource.multiplyByScalar(inverseSource.coefficients, d));
                        FieldPolynomial target = matrix[i9];
                        target.coefficients = target.addArrays(target.coefficients, scaledRow.coefficients);
                        target.normalize();
                        FieldPolynomial inverseTarget = ((FieldPolynomial[]) this.view)[i9];
                        inverseTarget.coefficients = inverseTarget.addArrays(inverseTarget.coefficients, scaledInverse.coefficients);
                        inverseTarget.normalize();
                    }
                }
            }
        }
    }

    /**
     * Mode 2: the root is used for hit testing, and the tracker built from its coordinates has the
     * hit-path root as payload. The pointer history stores snapshots, and the list is refilled by
     * hitTest for each new press.
     */
    public ScreenBinder(LayoutTreeNode root) {
        this.mode = 2;
        this.holder = root;
        this.listener = new ViewHelper(root.rootCoordinates);
        this.model = new PointerHistory(3);
        this.view = new ArrayList<>();
    }

    /**
     * Mode 5 stores the four entries in argument order: holder, listener, model, view.
     */
    public ScreenBinder(FirstEntry first, FirstEntry second, SecondEntry third, SecondEntry fourth) {
        this.mode = 5;
        this.holder = first;
        this.listener = second;
        this.model = third;
        this.view = fourth;
    }

    /**
     * Mode 8: the container holds only the code screen, and model must hold the inflated view
     * before bindFormScreen reads it.
     */
    public ScreenBinder(Context context, CodeValidationListener codeValidationListener, ConstraintLayout constraintLayout) {
        this.mode = 8;
        this.holder = context;
        this.listener = codeValidationListener;
        this.model = LayoutInflater.from(context).inflate(R.layout.screen_code_validation, constraintLayout, false);
        constraintLayout.removeAllViews();
        constraintLayout.addView((View) this.model);
        bindFormScreen();
    }

    /**
     * Mode 13, the booking's thumbnail: after setup, holder holds the formatted pickup date, view
     * the formatted time and listener the thumbnail's view.
     */
    public ScreenBinder(Context context, LinearLayout linearLayout, Trip3 booking) {
        this.mode = 13;
        // Both start as empty strings and are overwritten below with the formatted pickup date and
        // time.
        this.holder = "";
        this.view = "";
        this.model = context;
        this.listener = LayoutInflater.from(context).inflate(R.layout.view_booking_thumbnail, linearLayout, false);
        linearLayout.removeAllViews();
        linearLayout.addView((View) this.listener);
        Date date = booking.getPickupDate();
        // The date and time come from the same pickup date and fill LABEL_DATE_AT_TIME in that
        // order.
        this.holder = CompatUtils.formatDate(date, 2);
        String time = (String) (this.view = CompatUtils.formatTime(date));
        String day = (String) this.holder;
        TextView dateView = (TextView) ((View) this.listener).findViewById(R.id.tv_booking_date);
        String string = ((Context) this.model).getString(R.string.LABEL_DATE_AT_TIME);
        dateView.setText(RuntimeHelpers.format(string, day, time));
        ((TextView) ((View) this.listener).findViewById(R.id.tv_booking_date)).setTypeface(Typeface.DEFAULT_BOLD);
        ((TextView) ((View) this.listener).findViewById(R.id.tv_booking_date)).setTextColor(ContextCompat.getColor(((View) this.listener).getContext(), R.color.primary_text_black));
        ((TextView) ((View) this.listener).findViewById(R.id.tv_booking_date)).setTextSize(17.0f);
        // Departure and arrival are filled the same way, with the node name and its icon;
        // checkNotNull throws if the drawable can't be loaded.
        Place origin = booking.pickupNode;
        ((PUIViewNodeName) ((View) this.listener).findViewById(R.id.view_departure)).setNodeName(origin.getName());
        PUIViewNodeName departureView = (PUIViewNodeName) ((View) this.listener).findViewById(R.id.view_departure);
        Drawable departureIcon = ContextResources.getDrawable(((View) this.listener).getContext(), R.drawable.ic_departure);
        RuntimeHelpers.checkNotNull(departureIcon);
        departureView.setImage(departureIcon);
        Place destination = booking.dropoffNode;
        ((PUIViewNodeName) ((View) this.listener).findViewById(R.id.view_arrival)).setNodeName(destination.getName());
        PUIViewNodeName arrivalView = (PUIViewNodeName) ((View) this.listener).findViewById(R.id.view_arrival);
        Drawable arrivalIcon = ContextResources.getDrawable(((View) this.listener).getContext(), R.drawable.ic_arrival);
        RuntimeHelpers.checkNotNull(arrivalIcon);
        arrivalView.setImage(arrivalIcon);
    }

    /**
     * Mode 10 picks the block by login state. Logged in, it shows the customer's name (empty for a
     * profile that is not a Customer) and the profile picture, and makes the whole block clickable
     * with index 1. Logged out, it shows the sign-in button through bindFooterLink with index 0
     * and the sign-up link with index 2.
     */
    public final void bindAccountBlock() {
        Analytics analytics = Analytics.INSTANCE;
        if (Analytics.session().isLoggedIn()) {
            ViewUtils.show((ConstraintLayout) ((View) this.model).findViewById(R.id.block_account));
            ViewUtils.hide((ConstraintLayout) ((View) this.model).findViewById(R.id.block_no_account));
            ((TextView) ((View) this.model).findViewById(R.id.tv_info_message)).setText(((View) this.model).getContext().getString(R.string.ACCOUNT_TAB_MESSAGE));
            ((TextView) ((View) this.model).findViewById(R.id.tv_info_message)).setTextColor(DimensionUtils.toColorList(ContextCompat.getColor((Context) this.holder, R.color.primary_black)));
            UserProfile userProfile = Analytics.getCurrentUser();
            // A profile that is not a Customer gives null here, and TextView shows null as empty
            // text.
            String str = userProfile instanceof Customer ? ((Customer) userProfile).fullName : null;
            ((TextView) ((View) this.model).findViewById(R.id.tv_user_name)).setText(str);
            ((TextView) ((View) this.model).findViewById(R.id.tv_user_name)).setTypeface(Typeface.DEFAULT_BOLD);
            ((TextView) ((View) this.model).findViewById(R.id.tv_user_name)).setTextColor(DimensionUtils.toColorList(ContextCompat.getColor((Context) this.holder, R.color.primary_black)));
            UserProfile userProfile2 = Analytics.getCurrentUser();
            // The profile picture view is created and kept in view only for a Customer; otherwise
            // view keeps its earlier value.
            if (userProfile2 instanceof Customer) {
                this.view = new UserProfilePicView(((View) this.model).getContext(), (ConstraintLayout) ((View) this.model).findViewById(R.id.block_profile_pic), ((Customer) userProfile2).firstName, ((Customer) userProfile2).lastName);
            }
            ((View) this.model).setOnClickListener(new AccountClickListener(this, 1));
            return;
        }
        ViewUtils.hide((ConstraintLayout) ((View) this.model).findViewById(R.id.block_account));
        ViewUtils.show((ConstraintLayout) ((View) this.model).findViewById(R.id.block_no_account));
        bindFooterLink();
        ((PUITextviewPageLink) ((View) this.model).findViewById(R.id.tv_account_sign_up)).setText(R.string.ACCOUNT_EMPTY_SIGNUP);
        ((PUITextviewPageLink) ((View) this.model).findViewById(R.id.tv_account_sign_up)).setOnClickListener(new AccountClickListener(this, 2));
    }

    /**
     * Picks by mode: 8 is the code-validation screen, 9 the form list, and any other mode the
     * sign-in screen, which needs holder as a Context and view as the inflated screen.
     */
    public final void bindFormScreen() {
        switch (this.mode) {
            case 8:
                ((PUITextviewTitlePage) ((View) this.model).findViewById(R.id.tv_title)).setText(((Context) this.holder).getString(R.string.CODE_VALIDATION_TITLE));
                ((PUITextviewDescription) ((View) this.model).findViewById(R.id.tv_description)).setText(((Context) this.holder).getString(R.string.CODE_VALIDATION_DESCRIPTION));
                // The holder keeps the four digit fields. bindTextWatchers is then called once for
                // each field, passing the fields context, data, view and helper as a chain, with
                // null before the first and after the last, so each call receives its field's
                // previous and next field.
                this.view = new ScreenHolder((EditText) ((View) this.model).findViewById(R.id.edt_value_1), (EditText) ((View) this.model).findViewById(R.id.edt_value_2), (EditText) ((View) this.model).findViewById(R.id.edt_value_3), (EditText) ((View) this.model).findViewById(R.id.edt_value_4));
                EditText[] editTextArr = {(EditText) ((View) this.model).findViewById(R.id.edt_value_1), (EditText) ((View) this.model).findViewById(R.id.edt_value_2), (EditText) ((View) this.model).findViewById(R.id.edt_value_3), (EditText) ((View) this.model).findViewById(R.id.edt_value_4)};
                for (int i = 0; i < 4; i++) {
                    editTextArr[i].setTextColor(ContextCompat.getColor((Context) this.holder, R.color.primary_text_black));
                }
                ScreenHolder formManager = (ScreenHolder) this.view;
                // The same two callbacks are shared by all four fields.
                CodeInputCallback firstCallback = new CodeInputCallback(this, 0);
                CodeInputCallback secondCallback = new CodeInputCallback(this, 1);
                formManager.bindTextWatchers(null, (EditText) formManager.context, (EditText) formManager.data, firstCallback, secondCallback);
                formManager.bindTextWatchers((EditText) formManager.context, (EditText) formManager.data, (EditText) formManager.view, firstCallback, secondCallback);
                formManager.bindTextWatchers((EditText) formManager.data, (EditText) formManager.view, (EditText) formManager.helper, firstCallback, secondCallback);
                formManager.bindTextWatchers((EditText) formManager.view, (EditText) formManager.helper, null, firstCallback, secondCallback);
                ((PUIButtonPrimary) ((View) this.model).findViewById(R.id.btn_code_validation_validate)).setText(((Context) this.holder).getString(R.string.data_transfer_validation_action));
                // Runs last, so the validate button ends up disabled however the fields were set
                // up.
                bindValidateButton();
                return;
            case 9:
                ((RecyclerView) ((View) this.view).findViewById(R.id.rv_container)).setLayoutManager(new NoScrollLinearLayoutManager(1));
                ((RecyclerView) ((View) this.view).findViewById(R.id.rv_container)).setAdapter(new MultiViewAdapter((Context) this.listener, (LinkedHashMap) this.model, 0));
                Unit shown = null;
                // shown becomes Unit only when a comment exists, so a null comment reaches the
                // hide branch.
                if (((String) this.holder) != null) {
                    ViewUtils.show((ConstraintLayout) ((View) this.view).findViewById(R.id.block_ride_comment));
                    ((PUITextviewSimplePrimary) ((View) this.view).findViewById(R.id.tv_comment)).setText((String) this.holder);
                    shown = Unit.INSTANCE;
                }
                if (shown == null) {
                    ViewUtils.hide((ConstraintLayout) ((View) this.view).findViewById(R.id.block_ride_comment));
                    return;
                }
                return;
            default:
                ((PUITextviewTitlePage) ((View) this.view).findViewById(R.id.tv_sign_in_title)).setText(((Context) this.holder).getString(R.string.SIGNUP_HEADER_LOGIN));
                ((TextInputLayout) ((View) this.view).findViewById(R.id.til_email)).setHint(((Context) this.holder).getString(R.string.LABEL_IDENTIFICATION_EMAIL));
                TextInputEditText textInputEditText = (TextInputEditText) ((View) this.view).findViewById(R.id.tied_email);
                RuntimeHelpers.checkExpressionNotNull(textInputEditText, "view.tied_email");
                // The email field uses watcher index 0 and the password field index 1.
                textInputEditText.addTextChangedListener(new ErrorClearingTextWatcher(this, 0));
                ((TextInputLayout) ((View) this.view).findViewById(R.id.til_password)).setHint(((Context) this.holder).getString(R.string.SIGNUP_PASSWORD_PLACEHOLDER));
                TextInputEditText textInputEditText2 = (TextInputEditText) ((View) this.view).findViewById(R.id.tied_password);
                RuntimeHelpers.checkExpressionNotNull(textInputEditText2, "view.tied_password");
                textInputEditText2.addTextChangedListener(new ErrorClearingTextWatcher(this, 1));
                ((PUIButtonPrimary) ((View) this.view).findViewById(R.id.btn_sign_in)).setText(((Context) this.holder).getString(R.string.LOGIN_ACTION_SIGNIN));
                ((PUIButtonPrimary) ((View) this.view).findViewById(R.id.btn_sign_in)).setOnClickListener(new SignInClickListener(this, 1));
                PUITextviewPageLink pUITextviewPageLink = (PUITextviewPageLink) ((View) this.view).findViewById(R.id.tv_sign_up);
                RuntimeHelpers.checkExpressionNotNull(pUITextviewPageLink, "view.tv_sign_up");
                // The sign-up link is shown first, and bindFooterLink then sets its text and
                // listener.
                ViewUtils.show(pUITextviewPageLink);
                bindFooterLink();
                ((PUITextviewPageLink) ((View) this.view).findViewById(R.id.tv_reset_pwd)).setText(((Context) this.holder).getString(R.string.LOGIN_LOST_PASSWORD));
                ((PUITextviewPageLink) ((View) this.view).findViewById(R.id.tv_reset_pwd)).setOnClickListener(new SignInClickListener(this, 2));
                // The current-server card and the debug block are built last. The debug block
                // receives model, which is null when the three-argument constructor was used.
                new PassCardView((Context) this.holder, (ConstraintLayout) ((View) this.view).findViewById(R.id.block_current_server), 4);
                new Holder((Context) this.holder, (LinearLayout) ((View) this.view).findViewById(R.id.block_debug_settings), (ViewListener) this.model);
                return;
        }
    }

    /**
     * Looks up the button in model, the inflated code screen, so it works only in mode 8 after the
     * constructor has stored that view.
     */
    public final void bindValidateButton() {
        PUIButtonPrimary validateButton = (PUIButtonPrimary) ((View) this.model).findViewById(R.id.btn_code_validation_validate);
        ViewUtils.disable(validateButton);
    }

    /**
     * Joins a leading empty literal, the "|S|" marker and the argument, and the capacity is the
     * sum of those lengths. A null argument throws NullPointerException at str.length().
     */
    public static String buildSubtopicKey(String str) {
        StringBuilder sb = new StringBuilder("".length() + 3 + str.length());
        sb.append("");
        sb.append("|S|");
        sb.append(str);
        return sb.toString();
    }

    /**
     * Joins the "|T|" marker, the first argument, "|" and the second argument. Using
     * String.valueOf in the capacity sum keeps null arguments from throwing there, and append then
     * writes them as "null".
     */
    public static String buildTopicKey(String str, String str2) {
        StringBuilder sb = new StringBuilder("".length() + 4 + String.valueOf(str).length() + String.valueOf(str2).length());
        sb.append("");
        sb.append("|T|");
        sb.append(str);
        sb.append("|");
        sb.append(str2);
        return sb.toString();
    }

    /**
     * Creates the shared instance with mode 0 on the first call. The synchronized method and the
     * inner block both lock the class, so concurrent first calls create only one instance.
     */
    public static synchronized ScreenBinder getInstance() {
        ScreenBinder screenBinder;
        synchronized (ScreenBinder.class) {
            if (instance == null) {
                instance = new ScreenBinder(0);
            }
            screenBinder = instance;
        }
        return screenBinder;
    }

    /**
     * True when the preferences in holder have no keys. The mode 6 constructor uses this to tell a
     * restored store from a fresh one.
     */
    public final synchronized boolean isPrefsEmpty() {
        return ((SharedPreferences) this.holder).getAll().isEmpty();
    }

    /**
     * Uses holder as the Context, as modes 8, 10 and 11 store it, and shows str with an OK button
     * label.
     */
    public final void showMessageDialog(String str) {
        Context context = (Context) this.holder;
        String string = context.getString(R.string.ACTION_OK);
        CompatUtils.showErrorDialog(context, str, null, string, null, null);
    }

    /**
     * Checks the permission once and caches the answer as a Boolean in model; the check runs only
     * while model is null. A denied permission is logged at debug level on every call.
     */
    public final boolean hasNetworkStatePermission(Context context) {
        if (((Boolean) this.model) == null) {
            this.model = context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0 ? Boolean.TRUE : Boolean.FALSE;
        }
        if (!((Boolean) this.model).booleanValue() && Log.isLoggable("FirebaseInstanceId", 3)) {
            Log.d("FirebaseInstanceId", "Missing Permission: android.permission.ACCESS_NETWORK_STATE this should normally be included by the manifest merger, but may needed to be manually added to your manifest");
        }
        return ((Boolean) this.model).booleanValue();
    }

    /**
     * Depth-first topological order: an object is appended to arrayList only after everything it
     * maps to in listener's CompactMap. hashSet holds the current path, so meeting an object
     * already on it means a cycle. Objects already in arrayList are skipped. Example: a -> [b] and
     * b -> [c] append c, b, a; a -> [b] and b -> [a] throw on the second visit of a.
     */
    public final void visitDependency(Object obj, ArrayList arrayList, HashSet hashSet) {
        if (!arrayList.contains(obj)) {
            if (hashSet.contains(obj)) {
                throw new RuntimeException("This graph contains cyclic dependencies");
            }
            hashSet.add(obj);
            ArrayList arrayList2 = (ArrayList) ((CompactMap) this.listener).getOrDefault(obj, null);
            if (arrayList2 != null) {
                int size = arrayList2.size();
                for (int i = 0; i < size; i++) {
                    visitDependency(arrayList2.get(i), arrayList, hashSet);
                }
            }
            hashSet.remove(obj);
            arrayList.add(obj);
        }
    }

    /**
     * Same caching as hasNetworkStatePermission, but the Boolean is kept in listener.
     */
    public final boolean hasWakeLockPermission(Context context) {
        if (((Boolean) this.listener) == null) {
            this.listener = context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == 0 ? Boolean.TRUE : Boolean.FALSE;
        }
        if (!((Boolean) this.listener).booleanValue() && Log.isLoggable("FirebaseInstanceId", 3)) {
            Log.d("FirebaseInstanceId", "Missing Permission: android.permission.WAKE_LOCK this should normally be included by the manifest merger, but may needed to be manually added to your manifest");
        }
        return ((Boolean) this.listener).booleanValue();
    }

    /**
     * Clears the in-memory map and deletes files with the com.google.InstanceId prefix. It looks
     * in the no-backup directory, or in the regular files directory when that one is missing or
     * not a directory. commit writes the cleared preferences before the method returns.
     */
    public final synchronized void clearInstanceIdState() {
        ((Map) this.view).clear();
        Context context = (Context) this.listener;
        Object lock = ColorResources.lock;
        File dir = ContextResources.getNoBackupFilesDir(context);
        if (dir == null || !dir.isDirectory()) {
            Log.w("FirebaseInstanceId", "noBackupFilesDir doesn't exist, using regular files directory instead");
            dir = context.getFilesDir();
        }
        for (File file : dir.listFiles()) {
            if (file.getName().startsWith("com.google.InstanceId")) {
                file.delete();
            }
        }
        ((SharedPreferences) this.holder).edit().clear().commit();
    }

    /**
     * Turns a batch of pointer samples into changes, attaches newly pressed pointers
     * to the hit path and dispatches the changes. Bit 1 of the result is set when the
     * event was dispatched, bit 2 when a change was consumed.
     */
    public final int processPointerEvent(PointerEventBatch batch, ScreenPositionMapper positionCalculator) {
        PointerHistory history = (PointerHistory) this.model;
        List samples = batch.samples;
        // Insertion order keeps the samples' order for the dispatch below.
        LinkedHashMap linkedHashMap = new LinkedHashMap<>(samples.size());
        int last = samples.size() - 1;
        for (int i = 0; i <= last; i++) {
            PointerSample sample = (PointerSample) samples.get(i);
            PointerSnapshot previous = (PointerSnapshot) ((Map) history.entries).get(new PointerKey(sample.id));
            long previousUptime;
            long previousPosition;
            boolean previousDown;
            // A pointer with no stored snapshot (seen for the first time, or released earlier)
            // reports its current uptime and position as the previous ones, with previous down
            // false. A pressed sample then counts as a new press.
            if (previous == null) {
                previousUptime = sample.uptime;
                previousPosition = sample.position;
                previousDown = false;
            } else {
                // Otherwise the stored snapshot gives the previous uptime and down state, and its
                // stored screen position is passed to the mapper to get the previous position.
                previousPosition = ((AndroidComposeView) positionCalculator).q(previous.screenPosition);
                previousUptime = previous.uptime;
                previousDown = previous.down;
            }
            linkedHashMap.put(new PointerKey(sample.id), new SessionState(sample.id, sample.uptime, sample.position, sample.down, previousUptime, previousPosition, previousDown, new ConsumptionState(false, 3), sample.type));
            // The history keeps only pressed pointers, so a release removes the entry and the next
            // press starts fresh.
            if (sample.down) {
                ((Map) history.entries).put(new PointerKey(sample.id), new PointerSnapshot(sample.uptime, sample.screenPosition, sample.down));
            } else {
                ((Map) history.entries).remove(new PointerKey(sample.id));
            }
        }
        ViewHelper event = new ViewHelper(linkedHashMap, batch);
        Iterator iterator = ((Map) event.host).values().iterator();
        while (iterator.hasNext()) {
            SessionState sessionState = (SessionState) iterator.next();
            // Only a change from unpressed to pressed runs a hit test, which fills the list in
            // view with the filters under that position.
            if (!sessionState.previousPressed && sessionState.pressed) {
                LayoutTreeNode root = (LayoutTreeNode) this.holder;
                List hitFilters = (List) this.view;
                root.hitTest(sessionState.position, hitFilters);
                // The list is cleared after it is used, so the next hit test starts empty.
                if (!((Collection) (List) this.view).isEmpty()) {
                    ViewHelper tracker = (ViewHelper) this.listener;
                    List filters = (List) this.view;
                    HitPathRoot parent = (HitPathRoot) tracker.payload;
                    // Existing nodes are reused until the first filter without one
                    boolean searchExisting = true;
                    // Example: the path root -> A -> B exists and a new pointer hits A, B, C. A
                    // and B are reused, and the pointer key is added to each if absent. C has no
                    // node, so a new one is attached under B and the search stops; any later
                    // filters get new nodes chained under C.
                    for (int k = 0; k < filters.size(); k++) {
                        PointerFilter filter = (PointerFilter) filters.get(k);
                        long pointerId = sessionState.id;
                        attach: {
                            if (searchExisting) {
                                GrowableArray children = parent.children;
                                int count = children.size;
                                Object found;
                                search: {
                                    if (count > 0) {
                                        Object[] content = children.content;
                                        int n = 0;
                                        do {
                                            found = content[n];
                                            if (RuntimeHelpers.areEqual(((HitPathNode) found).filter, filter)) {
                                                break search;
                                            }
                                        } while (++n < count);
                                    }
                                    found = null;
                                }
                                HitPathNode existing = (HitPathNode) found;
                                if (existing != null) {
                                    GrowableArray pointerKeys = existing.pointerKeys;
                                    if (!pointerKeys.contains(new PointerKey(pointerId))) {
                                        pointerKeys.add(new PointerKey(pointerId));
                                    }
                                    parent = existing;
                                    break attach;
                                }
                                searchExisting = false;
                            }
                            HitPathNode node = new HitPathNode(filter);
                            node.pointerKeys.add(new PointerKey(pointerId));
                            parent.children.add(node);
                            parent = node;
                        }
                    }
                    ((List) this.view).clear();
                }
            }
        }
        ((HitPathRoot) ((ViewHelper) this.listener).payload).prune();
        // The hit path is pruned before dispatch. The result's 1 bit is set if either dispatch or
        // finishDispatch returns true, and finishDispatch always runs because it is evaluated
        // first.
        ViewHelper tracker = (ViewHelper) this.listener;
        boolean dispatched = ((HitPathRoot) tracker.payload).dispatch((Map) event.host, (LayoutCoordinatesRef) tracker.host, event);
        int result = !((HitPathRoot) tracker.payload).finishDispatch() && !dispatched ? 0 : 1;
        int consumed = 0;
        // Released pointers are removed from the hit path only after dispatch, so they still
        // receive this event. Example: a dispatched event with one consumed change returns 1 | 2 =
        // 3.
        for (SessionState sessionState : (Collection<SessionState>) ((Map) event.host).values()) {
            if (DimensionUtils.isReleased(sessionState)) {
                ((HitPathRoot) ((ViewHelper) this.listener).payload).removePointer(sessionState.id);
            }
            if (sessionState.consumption.isConsumed) {
                consumed = 1;
            }
        }
        return result | (consumed != 0 ? 2 : 0);
    }
}
