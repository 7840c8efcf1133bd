/*
 * Shows map display settings. onCreate only inflates the layout, and all wiring happens in
 * onResume, so it runs again each time the screen comes back to the foreground. On resume it
 * styles the two titles and sets the nodes-display switch from a stored boolean preference, with
 * NodesDisplayListener attached. It also labels the validate button and attaches its click
 * handler.
 */
package io.ralbetia.padamvx.bookingsearch.mapsettings;

import app.http.PlatformHelper;


import nodesdisplay.NodesDisplayListener;

import app.screens.BaseActivity;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import lang.LangUtils;

import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonPrimary;
import io.ralbetia.padamvx.App;
import io.ralbetia.padamvx.R;

import java.util.LinkedHashMap;
import androidx.core.content.ContextCompat;

public final class MapSettingsActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public final String screenName = "Activity_MAP_SETTINGS";

    @Override
    public final String getName() {
        return this.screenName;
    }

    /**
     * Cache from view id to View, filled lazily by findCachedViewById.
     */
    public final LinkedHashMap viewCache = new LinkedHashMap();

    public MapSettingsActivity() {
        super(false, 3);
    }

    /**
     * Returns the cached view, or calls findViewById and caches only a view that was found; a
     * missing id is looked up again on every call.
     */
    public final View findCachedViewById(int i) {
        LinkedHashMap viewCache = this.viewCache;
        View view = (View) viewCache.get(i);
        if (view == null) {
            view = this.findViewById(i);
            if (view != null) {
                viewCache.put(i, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    public final void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // Views are wired in onResume rather than here.
        setContentView(R.layout.activity_map_settings);
    }

    @Override
    public final void onResume() {
        super.onResume();

        TextView tvMapSettingsTitle = (TextView) findCachedViewById(R.id.tv_map_settings_title);
        tvMapSettingsTitle.setTextColor(ContextCompat.getColor(this, R.color.Grey_medium));

        TextView tvMapSettingsTitle2 = (TextView) findCachedViewById(R.id.tv_map_settings_title);
        LangUtils.checkNotNullExpressionValue(tvMapSettingsTitle2, "tv_map_settings_title");
        tvMapSettingsTitle2.setTypeface(Typeface.DEFAULT_BOLD);

        TextView tvNodesTitle = (TextView) findCachedViewById(R.id.tv_nodes_title);
        LangUtils.checkNotNullExpressionValue(tvNodesTitle, "tv_nodes_title");
        tvNodesTitle.setTypeface(Typeface.DEFAULT_BOLD);

        Switch switchNodes = (Switch) findCachedViewById(R.id.switch_nodes_display);
        PlatformHelper platformHelper = App.serviceLocator;
        SharedPreferences sharedPreferences = PlatformHelper.getRalbetiaStorage().preferences;
        // Defaults to false when the key has never been stored, so the switch starts unchecked.
        boolean isChecked = sharedPreferences.getBoolean("app_user_map_settings_nodes_display", false);
        switchNodes.setChecked(isChecked);
        // setChecked runs before this new listener is attached, so restoring the stored value does
        // not go through it.
        switchNodes.setOnCheckedChangeListener(new NodesDisplayListener());

        // The validate button uses the btn_confirm_date id.
        PUIButtonPrimary btnValidate = (PUIButtonPrimary) findCachedViewById(R.id.btn_confirm_date);
        btnValidate.setText(getString(R.string.VALIDATE));
        btnValidate.setOnClickListener(new com.google.android.material.textfield.a_2(12, this));
    }
}
