/*
 * Shows a marketing announcement inside a host view group and records it as shown. showEvent
 * clears the view, builds a NotificationViewHolder variant chosen by notification type, and
 * appends the announcement id to the JSON list of shown events in preferences. It then sets a
 * click listener for link-style action types. view must be assigned before showEvent, and
 * parentScreenName too for the three handled types, or showEvent throws
 * UninitializedPropertyAccessException.
 */
package app.tracking;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.booking2.MarketingListener;
import app.model.Announcement;

import io.ralbetia.padamvx.App;

import java.util.ArrayList;
import java.util.Iterator;

import notification.listener.NotificationViewListener;

import notification.NotificationViewHolder;

import org.json.JSONArray;

import app.http.PlatformHelper;

import storage.ShownEventStore;

import views.ViewUtils;
import kotlin.jvm.internal.Intrinsics;

public final class MarketingEventPresenter implements MarketingListener, NotificationViewListener {
    /**
     * Set true by every showEvent call that gets past holder creation, whatever the type; nothing
     * here resets it.
     */
    public boolean shown;
    /**
     * view and parentScreenName are assigned from outside; showEvent only reads them.
     */
    public ViewGroup view;
    public Announcement event;
    public String parentScreenName;
    public final Activity activity;

    public MarketingEventPresenter(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }

    public final void showEvent(Announcement announcement) {
        ViewGroup viewGroup = view;
        if (viewGroup != null) {
            // Previous children are removed before anything else changes.
            ViewUtils.clearChildren(viewGroup);
            // Stored before the type switch; the storage and click steps below read it back.
            event = announcement;
            // Types other than the three listed build no holder but still go on to the shown flag,
            // storage and click steps.
            switch (announcement.notificationType) {
                case PROMOTION:
                    ViewGroup viewGroup_1 = view;
                    if (viewGroup_1 != null) {
                        String string = parentScreenName;
                        if (string != null) {
                            // The holder is created and not kept; the trailing number is the only
                            // argument that differs between the three types.
                            new NotificationViewHolder(activity, viewGroup_1, announcement, this, string, 2);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("parentScreenName");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mView");
                        throw null;
                    }
                    break;
                case ALERT:
                    ViewGroup viewGroup_2 = view;
                    if (viewGroup_2 != null) {
                        String string = parentScreenName;
                        if (string != null) {
                            new NotificationViewHolder(activity, viewGroup_2, announcement, this, string, 0);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("parentScreenName");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mView");
                        throw null;
                    }
                    break;
                case INFORMATION:
                    ViewGroup viewGroup_3 = view;
                    if (viewGroup_3 != null) {
                        String string = parentScreenName;
                        if (string != null) {
                            new NotificationViewHolder(activity, viewGroup_3, announcement, this, string, 1);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("parentScreenName");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mView");
                        throw null;
                    }
                    break;
                default:
                    break;
            }
            shown = true;
            PlatformHelper serviceLocator = App.serviceLocator;
            ShownEventStore store = PlatformHelper.getRalbetiaStorage();
            int announcementId = event.announcementId;
            // Append this event's id to the stored list of already shown events
            ArrayList list = store.getShownMarketingEvents();
            JSONArray array = new JSONArray();
            if (list != null) {
                list.add(Integer.valueOf(announcementId));
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    array.put(((Number) iterator.next()).intValue());
                }
            } else {
                array.put(announcementId);
            }
            // The whole list is rewritten as one JSON string under a fixed key; apply() writes
            // asynchronously.
            store.preferences.edit().putString("shown_marketing_events", array.toString()).apply();
            // Only URL, FULL_PAGE and IN_APP_LINK get a click listener; any other action type
            // returns here and leaves any earlier listener in place.
            switch (event.actionType) {
                case URL:
                case FULL_PAGE:
                case IN_APP_LINK:
                    break;
                default:
                    return;
            }
            ViewGroup viewGroup_4 = view;
            if (viewGroup_4 != null) {
                viewGroup_4.setOnClickListener(new com.google.android.material.textfield.a_2(18, this));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mView");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mView");
            throw null;
        }
    }
}
