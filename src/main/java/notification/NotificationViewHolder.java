/*
 * Inflates one of three notification layouts into a parent group and then builds a
 * NotificationBanner inside a block of that layout. The constructor picks the layout from variant
 * and calls bindNotificationView, which switches on the same variant to find the block id.
 * Variants 0, 1 and 2 each pair a layout with its own block: 0 with alert, 1 with information and
 * 2 with promotion.
 */
package notification;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.model.Announcement;

import notification.listener.NotificationViewListener;
import io.ralbetia.padamvx.R;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationViewHolder {
    /**
     * Read twice: in the constructor to choose the layout, and again in bindNotificationView to
     * choose the block id.
     */
    public final int variant;
    public final String parentScreenName;
    public final View view;

    /**
     * All fields are set before bindNotificationView runs, because it reads variant, view and
     * parentScreenName. parentScreenName is not checked here, but NotificationBanner's constructor
     * rejects null. Inflating with attachToRoot true returns viewGroup itself, so view is the
     * parent group, and the findViewById calls search all of it.
     */
    public NotificationViewHolder(Activity activity, ViewGroup viewGroup, Announcement announcement, NotificationViewListener notificationViewListener, String parentScreenName, int variant) {
        this.variant = variant;
        switch (variant) {
            case 1:
                Intrinsics.checkNotNullParameter(activity, "context");
                Intrinsics.checkNotNullParameter(notificationViewListener, "notificationViewListener");
                this.parentScreenName = parentScreenName;
                this.view = LayoutInflater.from(activity).inflate(R.layout.view_notification_information, viewGroup, true);
                bindNotificationView(activity, announcement, notificationViewListener);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(activity, "context");
                Intrinsics.checkNotNullParameter(notificationViewListener, "notificationViewListener");
                this.parentScreenName = parentScreenName;
                this.view = LayoutInflater.from(activity).inflate(R.layout.view_notification_promotion, viewGroup, true);
                bindNotificationView(activity, announcement, notificationViewListener);
                return;
            default:
                Intrinsics.checkNotNullParameter(activity, "context");
                Intrinsics.checkNotNullParameter(notificationViewListener, "notificationViewListener");
                this.parentScreenName = parentScreenName;
                this.view = LayoutInflater.from(activity).inflate(R.layout.view_notification_alert, viewGroup, true);
                bindNotificationView(activity, announcement, notificationViewListener);
                return;
        }
    }

    /**
     * The created banner is not stored. It stays reachable through the views it styles and the
     * close click listener that holds it.
     */
    public final void bindNotificationView(Activity activity, Announcement announcement, NotificationViewListener notificationViewListener) {
        int variant = this.variant;
        View view = this.view;
        switch (variant) {
            case 0:
                ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.block_notification_alert_view);
                Intrinsics.checkNotNullExpressionValue(constraintLayout, "mView.block_notification_alert_view");
                new NotificationBanner(activity, constraintLayout, announcement, notificationViewListener, this.parentScreenName);
                return;
            case 1:
                ConstraintLayout constraintLayout2 = (ConstraintLayout) view.findViewById(R.id.block_notification_information_view);
                Intrinsics.checkNotNullExpressionValue(constraintLayout2, "mView.block_notification_information_view");
                new NotificationBanner(activity, constraintLayout2, announcement, notificationViewListener, this.parentScreenName);
                return;
            default:
                ConstraintLayout constraintLayout3 = (ConstraintLayout) view.findViewById(R.id.block_notification_promotion_view);
                Intrinsics.checkNotNullExpressionValue(constraintLayout3, "mView.block_notification_promotion_view");
                new NotificationBanner(activity, constraintLayout3, announcement, notificationViewListener, this.parentScreenName);
                return;
        }
    }
}
