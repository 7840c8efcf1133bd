/*
 * An OkHttp call dispatcher and an in-app banner binder share one class. The dispatcher's enqueue
 * starts an async call on a lazily built thread pool or parks it in a waiting deque. Its finished
 * removes a completed call, may promote waiting calls, and runs the idle callback once nothing is
 * running. promoteCalls and callsPerHost take no lock; the shown code calls them only from enqueue
 * and finished while the lock is held. The banner constructor inflates the layout, logs an appear
 * event, and styles the background, title, description, icon and close button by notification
 * type.
 */
package notification;

import C.P_2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.z_2;

import app.model.Announcement;
import app.model.NotificationType;

import app.analytics.tracking.EventAction;
import app.analytics.tracking.EventProperty;
import app.tracking.AnalyticsTracker;
import app.tracking.ViewName;

import com.squareup.picasso.Picasso;

import di.providers.Analytics;

import dimensions.DimensionUtils;


import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import notification.listener.NotificationViewListener;

import okhttp3.E_2;
import okhttp3.F;

import kotlin.Pair;


import adapter.SettingsClickListener;

import threads.HostPatterns;
import threads.NamedThreadFactory;

import kotlin.collections.MapsKt;
import io.ralbetia.padamvx.R;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/*
 * Serves two roles: it dispatches OkHttp calls (no-argument constructor) and it
 * binds an in-app notification banner (five-argument constructor). Each field
 * holds the state of whichever role the instance was built for.
 */
public final class NotificationBanner {
    /**
     * Dispatcher: the limit compared with callsPerHost, 5. Banner: the resolved alert colour.
     */
    public final int mColorAlert;
    /**
     * Dispatcher: the maximum number of running async calls, 64. Banner: the resolved primary-dark
     * colour used for promotion text and icons.
     */
    public final int mColorPromotion;
    /**
     * Dispatcher: the deque of running async calls. Banner: the localised type label sent with the
     * analytics event.
     */
    public final Serializable mImage;
    /**
     * Banner: the listener passed in. Dispatcher: finished casts it to Runnable and runs it when
     * the running count reaches zero; null skips it.
     */
    public NotificationViewListener mListener;
    /**
     * Dispatcher: the deque of synchronous calls. Banner: the inflated root view.
     */
    public final Object mView;
    /**
     * Dispatcher: the deque of async calls waiting for capacity. Banner: the view name logged as
     * the analytics screen.
     */
    public final Serializable mViewName;
    /**
     * Dispatcher: the ExecutorService, created on first use. Banner: the parent screen name logged
     * as the FROM property.
     */
    public Object mParentScreenName;

    public NotificationBanner() {
        this.mColorPromotion = 64;
        this.mColorAlert = 5;
        this.mViewName = new ArrayDeque<>();
        this.mImage = new ArrayDeque<>();
        this.mView = new ArrayDeque<>();
    }

    /**
     * Suppose 64 calls are running, or callsPerHost already counts 5 matches. Then the new call
     * waits in mViewName. Otherwise it joins the running deque and executes at once. The lock
     * keeps the checks and the add together.
     */
    public final synchronized void enqueue(E_2 call) {
        if (((Deque) this.mImage).size() < this.mColorPromotion && callsPerHost(call) < this.mColorAlert) {
            ((Deque) this.mImage).add(call);
            executorService().execute(call);
        } else {
            ((Deque) this.mViewName).add(call);
        }
    }

    /**
     * Sync calls are only recorded, so that runningCallsCount includes them; nothing executes them
     * here.
     */
    public final synchronized void addSyncCall(F call) {
        ((Deque) this.mView).add(call);
    }

    /**
     * The pool is built once and reused. It has zero core threads, no practical maximum and a 60
     * second idle timeout. The SynchronousQueue holds no tasks, so each execute either reuses an
     * idle thread or starts a new one.
     */
    public final synchronized ExecutorService executorService() {
        if (((ExecutorService) this.mParentScreenName) == null) {
            TimeUnit unit = TimeUnit.SECONDS;
            SynchronousQueue<Runnable> queue = new SynchronousQueue<>();
            // Only read so that HostPatterns is initialised before the pool is created.
            byte[] bytes = HostPatterns.bytes;
            NamedThreadFactory threadFactory = new NamedThreadFactory("OkHttp Dispatcher", false);
            this.mParentScreenName = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, unit, queue, threadFactory);
        }
        return (ExecutorService) this.mParentScreenName;
    }

    /**
     * An absent call raises AssertionError. The idle callback is read under the lock but run after
     * the lock is released, so it never runs while the dispatcher is locked.
     */
    public final void finished(Deque deque, Object call, boolean promote) {
        Runnable runnable;
        int runningCallsCount;
        synchronized (this) {
            if (deque.remove(call)) {
                if (promote) {
                    promoteCalls();
                }
                runningCallsCount = runningCallsCount();
                runnable = (Runnable) this.mListener;
            } else {
                throw new AssertionError("Call wasn't in-flight!");
            }
        }
        // This runs only when both the sync and the async running deques are empty, for example
        // when the last call finishes and nothing waiting could be promoted.
        if (runningCallsCount == 0 && runnable != null) {
            runnable.run();
        }
    }

    // Moves waiting calls to the running queue while the total and per-host limits allow it.
    public final void promoteCalls() {
        if (((Deque) this.mImage).size() >= this.mColorPromotion) {
            return;
        }
        if (((Deque) this.mViewName).isEmpty()) {
            return;
        }
        Iterator iterator = ((Deque) this.mViewName).iterator();
        while (iterator.hasNext()) {
            E_2 call = (E_2) iterator.next();
            // A waiting call that fails the callsPerHost check stays put while later calls are
            // still tried, so calls do not strictly start in arrival order.
            if (callsPerHost(call) < this.mColorAlert) {
                iterator.remove();
                ((Deque) this.mImage).add(call);
                executorService().execute(call);
            }
            // The loop stops as soon as the total limit is reached, and the rest keep waiting.
            if (((Deque) this.mImage).size() >= this.mColorPromotion) {
                return;
            }
        }
    }

    /**
     * Waiting calls are not counted; an idle dispatcher gives 0.
     */
    public final synchronized int runningCallsCount() {
        return ((Deque) this.mView).size() + ((Deque) this.mImage).size();
    }

    /**
     * Counts running async calls whose realCall.d.a.d equals the given call's d.d.a.d, skipping
     * any whose q is true. The result ranges from 0 to the number of calls running.
     */
    public final int callsPerHost(E_2 call) {
        Iterator iterator = ((Deque) this.mImage).iterator();
        int count = 0;
        while (iterator.hasNext()) {
            E_2 runningCall = (E_2) iterator.next();
            F realCall = runningCall.d;
            if (!realCall.q && realCall.d.a.d.equals(call.d.d.a.d)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Information text is black from mView's context, while promotion and alert use the colours
     * resolved in the banner constructor. It needs mView to be a View, so it works only on a
     * banner instance. A type not listed throws z_2.
     */
    public final void setTextColorFor(TextView textView, NotificationType notificationType) {
        int color;
        switch (notificationType) {
            case INFORMATION:
                color = ContextCompat.getColor(((View) this.mView).getContext(), android.R.color.black);
                break;
            case PROMOTION:
                color = this.mColorPromotion;
                break;
            case ALERT:
                color = this.mColorAlert;
                break;
            default:
                throw new z_2();
        }
        textView.setTextColor(color);
    }

    /**
     * Order matters here. mView must be inflated before the colours are resolved and the children
     * found, because both go through its context and findViewById. Inflating with attachToRoot
     * true adds the banner to layout and returns layout itself, so mView is the given
     * ConstraintLayout.
     */
    public NotificationBanner(Activity context, ConstraintLayout layout, Announcement announcement,
            NotificationViewListener notificationViewListener, String parentScreenName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(notificationViewListener, "notificationViewListener");
        Intrinsics.checkNotNullParameter(parentScreenName, "parentScreenName");
        this.mListener = notificationViewListener;
        this.mParentScreenName = parentScreenName;
        this.mViewName = ViewName.BANNER.rawValue();
        NotificationType notificationType = announcement.notificationType;
        int labelRes;
        // A type outside the three cases throws z_2 here, before anything is inflated or logged.
        switch (notificationType) {
            case INFORMATION:
                labelRes = R.string.INFORMATION_TYPE;
                break;
            case PROMOTION:
                labelRes = R.string.PROMOTION_TYPE;
                break;
            case ALERT:
                labelRes = R.string.ALERT_TYPE;
                break;
            default:
                throw new z_2();
        }
        String label = context.getString(labelRes);
        Intrinsics.checkNotNullExpressionValue(label, "when(event.notificationT\u2026ng.ALERT)\n        }\n    }");
        this.mImage = label;
        this.mView = LayoutInflater.from(context).inflate(R.layout.view_in_app_banner, layout, true);
        this.mColorPromotion = DimensionUtils.resolve(ContextCompat.getColor(((View) this.mView).getContext(), R.color.pui_color_primary_dark));
        this.mColorAlert = DimensionUtils.resolve(ContextCompat.getColor(((View) this.mView).getContext(), R.color.color_alert));
        // With no tracker set, no event is logged. Otherwise one APPEAR event carries the parent
        // screen name and the type label.
        AnalyticsTracker tracker = Analytics.tracker;
        if (tracker != null) {
            EventAction action = EventAction.APPEAR;
            String fromKey = EventProperty.FROM.getContent();
            String from = (String) this.mParentScreenName;
            Pair fromParam = new Pair(fromKey, from);
            String typeKey = EventProperty.TYPE.getContent();
            tracker.logEvent((String) this.mViewName, action, MapsKt.hashMapOf(fromParam, new Pair(typeKey, this.mImage)));
        }
        int backgroundRes;
        switch (announcement.notificationType) {
            case INFORMATION:
                backgroundRes = R.drawable.bg_notification_information;
                break;
            case PROMOTION:
                backgroundRes = R.drawable.bg_notification_promotion;
                break;
            case ALERT:
                backgroundRes = R.drawable.bg_notification_alert;
                break;
            default:
                throw new z_2();
        }
        ((View) this.mView).setBackground(ContextCompat.getDrawable(((View) this.mView).getContext(), backgroundRes));

        // The title is first set bold, 16sp and black, then recoloured by type through
        // setTextColorFor. Only information titles stay black.
        String title = announcement.shortTitle;
        NotificationType titleType = announcement.notificationType;
        TextView titleView = (TextView) ((View) this.mView).findViewById(R.id.tv_in_app_banner_title);
        Intrinsics.checkNotNullExpressionValue(titleView, "mView.tv_in_app_banner_title");
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        ((TextView) ((View) this.mView).findViewById(R.id.tv_in_app_banner_title)).setTextSize(16.0f);
        ((TextView) ((View) this.mView).findViewById(R.id.tv_in_app_banner_title))
                .setTextColor(ContextCompat.getColor(((View) this.mView).getContext(), android.R.color.black));
        ((TextView) ((View) this.mView).findViewById(R.id.tv_in_app_banner_title)).setText(title);
        TextView coloredTitleView = (TextView) ((View) this.mView).findViewById(R.id.tv_in_app_banner_title);
        Intrinsics.checkNotNullExpressionValue(coloredTitleView, "mView.tv_in_app_banner_title");
        setTextColorFor(coloredTitleView, titleType);

        String description = announcement.shortText;
        NotificationType descriptionType = announcement.notificationType;
        ((TextView) ((View) this.mView).findViewById(R.id.tv_in_app_banner_description)).setText(description);
        TextView descriptionView = (TextView) ((View) this.mView).findViewById(R.id.tv_in_app_banner_description);
        Intrinsics.checkNotNullExpressionValue(descriptionView, "mView.tv_in_app_banner_description");
        setTextColorFor(descriptionView, descriptionType);

        NotificationType iconType = announcement.notificationType;
        String imageUrl = announcement.imageUrl;
        // A non-empty URL is loaded by Picasso. A null or empty one falls back to a type-specific
        // drawable tinted black, the promotion colour or the alert colour.
        if (imageUrl != null && imageUrl.length() != 0) {
            Picasso.get().load(imageUrl).into((ImageView) ((View) this.mView).findViewById(R.id.imageView_in_app_banner_icon));
        } else {
            Drawable drawable;
            switch (iconType) {
                case INFORMATION: {
                    Context viewContext = ((View) this.mView).getContext();
                    Intrinsics.checkNotNullExpressionValue(viewContext, "mView.context");
                    drawable = ContextCompat.getDrawable(viewContext, R.drawable.ic_notification_information);
                    Intrinsics.checkNotNull(drawable);
                    // mutate is called on the result of P_2.g1 before tinting, so the tint does
                    // not change state shared by other drawables from the same resource.
                    Drawable wrapped = P_2.g1(drawable).mutate();
                    Intrinsics.checkNotNullExpressionValue(wrapped, "{\n                wrapped.mutate()\n            }");
                    DrawableCompat.setTint(wrapped, ContextCompat.getColor(viewContext, android.R.color.black));
                    break;
                }
                case PROMOTION: {
                    Intrinsics.checkNotNullExpressionValue(((View) this.mView).getContext(), "mView.context");
                    drawable = ContextCompat.getDrawable(((View) this.mView).getContext(), R.drawable.ic_notification_promotion);
                    Intrinsics.checkNotNull(drawable);
                    Drawable wrapped = P_2.g1(drawable).mutate();
                    Intrinsics.checkNotNullExpressionValue(wrapped, "wrapped.mutate()");
                    DrawableCompat.setTint(wrapped, this.mColorPromotion);
                    break;
                }
                case ALERT: {
                    Intrinsics.checkNotNullExpressionValue(((View) this.mView).getContext(), "mView.context");
                    drawable = ContextCompat.getDrawable(((View) this.mView).getContext(), R.drawable.ic_notification_alert);
                    Intrinsics.checkNotNull(drawable);
                    Drawable wrapped = P_2.g1(drawable).mutate();
                    Intrinsics.checkNotNullExpressionValue(wrapped, "wrapped.mutate()");
                    DrawableCompat.setTint(wrapped, this.mColorAlert);
                    break;
                }
                default:
                    throw new z_2();
            }
            ((ImageView) ((View) this.mView).findViewById(R.id.imageView_in_app_banner_icon)).setImageDrawable(drawable);
        }

        // The close icon gets the icon tint colour. Its click listener is built with 14 and this
        // banner, so the banner stays reachable through the view.
        Context closeContext = ((View) this.mView).getContext();
        Intrinsics.checkNotNullExpressionValue(closeContext, "mView.context");
        Drawable closeDrawable = ContextCompat.getDrawable(closeContext, R.drawable.ic_close);
        Intrinsics.checkNotNull(closeDrawable);
        Drawable wrappedClose = P_2.g1(closeDrawable).mutate();
        Intrinsics.checkNotNullExpressionValue(wrappedClose, "{\n                wrapped.mutate()\n            }");
        DrawableCompat.setTint(wrappedClose, ContextCompat.getColor(closeContext, R.color.pui_icon_tint));
        ((ImageView) ((View) this.mView).findViewById(R.id.imageView_in_app_banner_close)).setImageDrawable(closeDrawable);
        ((ImageView) ((View) this.mView).findViewById(R.id.imageView_in_app_banner_close)).setOnClickListener(new SettingsClickListener(14, this));
    }
}
