/*
 * Shows the account screen. Each time the fragment resumes, it hides the eight account blocks,
 * opens a loading dialog and asks the API for the customer, passing that dialog and this fragment
 * to the success and error callbacks. Menu rows route through onItemClicked to the matching edit
 * screen, and the phone and data pages read mCustomer. The options menu holds a logout item whose
 * icon is tinted when the menu is created; tapping it logs an analytics event and asks for
 * confirmation in a yes/no dialog. View lookups go through a per-view cache that is emptied when
 * the view is destroyed.
 */
package app.account;

import app.actions.DriverLocation;

import app.analytics.tracking.EventAction;
import app.analytics.tracking.EventProperty;

import app.cache.ViewCache;

import app.callbacks.CallbackLambda;

import app.model.Customer;

import app.navigation.Navigator;
import app.screens.BaseFragment;
import app.screens.ScreenRegistry;

import menu.MenuItemListener;

import app.tracking.AnalyticsTracker;
import app.tracking.ScreenName;
import app.tracking.ViewName;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import api.response.ErrorLambda;

import app.util.CompatUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import di.providers.Analytics;

import io.ralbetia.padamvx.R;

import io.ralbetia.ralbetia_android_design_system_module.puiutils.PUIKitToolbox;


import app.ui.p_2;

import java.util.HashMap;
import java.util.LinkedHashMap;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;

public final class AccountFragment extends BaseFragment implements ViewCache, MenuItemListener {
    /**
     * onItemClicked reads the phone number and marketing opt-in from this field. It must be set
     * before either of those rows is tapped, because a null value throws NullPointerException
     * there.
     */
    public Customer mCustomer;
    /**
     * Sent as the FROM property of the logout popup event.
     */
    public final String screenName = ScreenName.ACCOUNT.rawValue();
    /**
     * Maps a view id, boxed as Integer, to the View found for it in the current view hierarchy.
     */
    public final LinkedHashMap viewCache = new LinkedHashMap();

    @Override
    public final void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Returns the cached view for the id, or else looks it up under getView() and caches a hit. It
     * returns null when the fragment has no view yet or the id is absent. Misses are not stored,
     * so a later call searches again, for example once the view exists.
     */
    public final View findCachedView(int i) {
        LinkedHashMap linkedHashMap = this.viewCache;
        View view = (View) linkedHashMap.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        if (findViewById == null) {
            return findViewById;
        }
        linkedHashMap.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        inflater.inflate(R.menu.account_menu, menu);
        // The icon goes on the first item of account_menu, so that menu must contain at least one
        // item.
        MenuItem item = menu.getItem(0);
        Context context = requireContext();
        Object lock = K0.g_2.a;
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_log_out);
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        // Throws if the logout drawable cannot be loaded, before any tinting happens.
        Intrinsics.checkNotNull(drawable);
        // The drawable is tinted with the colour PUIKitToolbox picks to contrast with the hint
        // colour, and only then set on the item.
        PUIKitToolbox.tintWithColor(requireContext, drawable, PUIKitToolbox.determineContrastedColor(ContextCompat.getColor(requireContext(), R.color.hint)));
        item.setIcon(drawable);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_account, container, false);
    }

    @Override
    public final void onDestroyView() {
        // The cached views belong to the hierarchy being destroyed. Clearing the cache stops
        // findCachedView from handing them out after a new view is created.
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Only the logout id is handled here; every other item falls through to the base class.
        if (item.getItemId() != R.id.logout) {
            return super.onOptionsItemSelected(item);
        }
        String rawValue = ViewName.STANDARD_POPUP.rawValue();
        AnalyticsTracker tracker = Analytics.tracker;
        // With no tracker set up, only the event is skipped; the dialog still opens.
        if (tracker != null) {
            // Records the standard popup appearing, with FROM carrying this screen's name and TYPE
            // the session-live text.
            tracker.logEvent(rawValue, EventAction.APPEAR, G7.a_2.m1(new v7.g_2(EventProperty.FROM.getContent(), this.screenName), new v7.g_2(EventProperty.TYPE.getContent(), getString(R.string.TYPE_SESSION_LIVE))));
        }
        FragmentActivity fragmentActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(fragmentActivity, "requireActivity()");
        String string = requireContext().getString(R.string.TEXT_LOGOUT_POPUP);
        Intrinsics.checkNotNullExpressionValue(string, "requireContext().getStri\u2026string.TEXT_LOGOUT_POPUP)");
        String string1 = requireContext().getString(R.string.ACTION_YES);
        String string2 = requireContext().getString(R.string.ACTION_NO);
        Intrinsics.checkNotNullExpressionValue(string2, "requireContext().getString(R.string.ACTION_NO)");
        // The message is the logout text and the buttons read yes and no. The callback is built
        // from the popup view name and this fragment. Returning true marks the item as handled.
        CompatUtils.showMessageDialog(fragmentActivity, string, null, string1, string2, new DriverLocation(rawValue, 11, this), null);
        return true;
    }

    /**
     * A row of the account menu was tapped: its tag names the edit page to open. The phone page
     * gets the current number and the data page the current marketing opt-in.
     */
    @Override
    public final void onItemClicked(String tag) {
        // Unknown tags do nothing. Because equals is called on each literal, a null tag also falls
        // through every branch without throwing.
        if ("tag-edit-info".equals(tag)) {
            Navigator.open(this, ScreenRegistry.editUserInfoScreen, null);
        } else if ("tag-edit-phone".equals(tag)) {
            HashMap extras = new HashMap();
            extras.put("extra-phone-number", this.mCustomer.phoneNumber);
            Navigator.open(this, ScreenRegistry.editPhoneScreen, extras);
        } else if ("tag-edit-password".equals(tag)) {
            Navigator.open(this, ScreenRegistry.editUserPasswordScreen, null);
        } else if ("tag-edit-favorite".equals(tag)) {
            Navigator.open(this, ScreenRegistry.editFavoriteScreen, null);
        } else if ("tag-edit-notifications".equals(tag)) {
            Navigator.open(this, ScreenRegistry.notificationSettingsScreen, null);
        } else if ("tag-edit-contact".equals(tag)) {
            Navigator.open(this, ScreenRegistry.editUserContactScreen, null);
        } else if ("tag-edit-data".equals(tag)) {
            HashMap extras = new HashMap();
            extras.put("extra-user-opt-in-market", this.mCustomer.optedInMarket);
            Navigator.open(this, ScreenRegistry.manageUserDataScreen, extras);
        }
    }

    @Override
    public final void onResume() {
        View blockAccountDisplay = (ConstraintLayout) findCachedView(R.id.block_account_display);
        Intrinsics.checkNotNullExpressionValue(blockAccountDisplay, "block_account_display");
        // Visibility 4 is View.INVISIBLE, so each block keeps its space in the layout while the
        // customer loads. The not-null check before each call throws if the layout lacks that
        // block's id.
        blockAccountDisplay.setVisibility(4);
        View blockEditUserInfo = (ConstraintLayout) findCachedView(R.id.block_edit_user_info);
        Intrinsics.checkNotNullExpressionValue(blockEditUserInfo, "block_edit_user_info");
        blockEditUserInfo.setVisibility(4);
        View blockEditPhoneNumber = (ConstraintLayout) findCachedView(R.id.block_edit_phone_number);
        Intrinsics.checkNotNullExpressionValue(blockEditPhoneNumber, "block_edit_phone_number");
        blockEditPhoneNumber.setVisibility(4);
        View blockEditPassword = (ConstraintLayout) findCachedView(R.id.block_edit_password);
        Intrinsics.checkNotNullExpressionValue(blockEditPassword, "block_edit_password");
        blockEditPassword.setVisibility(4);
        View blockEditFavorite = (ConstraintLayout) findCachedView(R.id.block_edit_favorite);
        Intrinsics.checkNotNullExpressionValue(blockEditFavorite, "block_edit_favorite");
        blockEditFavorite.setVisibility(4);
        View blockEditNotificationsSettings = (ConstraintLayout) findCachedView(R.id.block_edit_notifications_settings);
        Intrinsics.checkNotNullExpressionValue(blockEditNotificationsSettings, "block_edit_notifications_settings");
        blockEditNotificationsSettings.setVisibility(4);
        View blockEditUserContacts = (ConstraintLayout) findCachedView(R.id.block_edit_user_contacts);
        Intrinsics.checkNotNullExpressionValue(blockEditUserContacts, "block_edit_user_contacts");
        blockEditUserContacts.setVisibility(4);
        View blockEditUserDataSettings = (ConstraintLayout) findCachedView(R.id.block_edit_user_data_settings);
        Intrinsics.checkNotNullExpressionValue(blockEditUserDataSettings, "block_edit_user_data_settings");
        blockEditUserDataSettings.setVisibility(4);
        FragmentActivity fragmentActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(fragmentActivity, "requireActivity()");
        p_2 loadingDialog = CompatUtils.showLoadingDialog(fragmentActivity);
        Analytics instance = Analytics.INSTANCE;
        Analytics.api().fetchCustomer(new CallbackLambda(loadingDialog, this, 9), new ErrorLambda(loadingDialog, 21, this));
        super.onResume();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Without this call the options menu methods above are not invoked, so the logout item
        // would not appear.
        setHasOptionsMenu(true);
    }
}
