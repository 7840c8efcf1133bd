/*
 * Builds a debug screen for choosing the payment tunnel type, free ride or pay ride, plus a server
 * settings entry. On each resume the pay-ride flag is copied from AppConfig into payRideEnabled
 * and the texts and title styles are applied. updateTunnelTypeViews then marks the matching option
 * selected and gives both options a click listener carrying a title, a message and an index (0
 * free, 1 pay). showConfirmDialog builds an OK/ANNULER confirmation and showRestartDialog a
 * single-button restart notice, and every view is reached through findCachedView.
 */
package io.ralbetia.padamvx.debug_settings;


import app.contact.DialogOptionClickListener;

import app.screens.BaseActivity;

import config.AppConfig;

import debug.settings.DebugSettingsClickListener;
import debug.settings.DebugSettingsToggle;
import debug.settings.NoOpAction;

import views.ViewUtils;

import dialogs.DialogClickListener;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextviewSelectable;
import io.ralbetia.padamvx.R;

import java.util.LinkedHashMap;
import androidx.core.content.ContextCompat;

public final class DebugSettingsActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    public final String screenName = "Activity_DEBUG_SETTINGS";
    /**
     * Local copy of the pay-ride feature flag, refreshed on every onResume before
     * updateTunnelTypeViews reads it to pick the selected option.
     */
    public boolean payRideEnabled = false;

    /**
     * Raw map from boxed view id to the View found for it; entries are never removed, so each id
     * keeps resolving to the first View found.
     */
    public final LinkedHashMap cachedViews = new LinkedHashMap();

    public DebugSettingsActivity() {
        super(false, 3);
    }

    /**
     * Looks up a view by id, caching it after the first lookup
     */
    public final View findCachedView(int id) {
        View view = (View) this.cachedViews.get(id);
        // A miss falls through to findViewById; a null result is returned without being stored, so
        // an absent id is searched again on every call.
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                this.cachedViews.put(id, view);
            } else {
                return null;
            }
        }
        return view;
    }

    @Override
    public final String getName() {
        return this.screenName;
    }

    /**
     * Update the existing views holding the value of the tunnel type enabled
     */
    public final void updateTunnelTypeViews() {
        // Exactly one option ends up selected: with the flag true pay ride is selected and free
        // ride cleared, otherwise the reverse.
        if (payRideEnabled) {
            ((PUITextviewSelectable) findCachedView(R.id.pui_freerIDE)).setSelected(false);
            ((PUITextviewSelectable) findCachedView(R.id.pui_payrIDE)).setSelected(true);
        } else {
            ((PUITextviewSelectable) findCachedView(R.id.pui_freerIDE)).setSelected(true);
            ((PUITextviewSelectable) findCachedView(R.id.pui_payrIDE)).setSelected(false);
        }

        ((PUITextviewSelectable) findCachedView(R.id.pui_freerIDE)).setOnClickListener(
                new DebugSettingsClickListener(
                        this,
                        "Activer le type FREE RIDE",
                        "Pour faire une réservation, n'oubliez pas de désactiver le paiement côté serveur",
                        0
                )
        );

        ((PUITextviewSelectable) findCachedView(R.id.pui_payrIDE)).setOnClickListener(
                new DebugSettingsClickListener(
                        this,
                        "Activer le type PAY RIDE ?",
                        "Pour faire une réservation, n'oubliez pas d'activer le paiement côté serveur",
                        1
                )
        );
    }

    /**
     * Generic method to show a dialog asking confirmation to user
     */
    public final void showConfirmDialog(String title, String message, DebugSettingsToggle updateUi, NoOpAction cancelAction) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // OK wraps updateUi with code 1 and ANNULER wraps cancelAction with code 2; show() creates
        // and displays the dialog in one step.
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", new DialogClickListener(updateUi, 1))
                .setNegativeButton("ANNULER", new DialogClickListener(cancelAction, 2))
                .show();
    }

    /**
     * Popup used to inform user the application will restart to apply its settings changes
     */
    public static final void showRestartDialog(DebugSettingsActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Only a positive button is set, so the notice offers no cancel choice; OK is handled by
        // DialogOptionClickListener with code 1 and the activity.
        builder.setTitle("Redémarrage de l\'app")
                .setMessage("Pour appliquer les changements, l\'application va redémarrer")
                .setPositiveButton("OK", new DialogOptionClickListener(1, activity))
                .show();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Read before the views are set up below so the selection matches the current config each
        // time the screen returns to the foreground.
        payRideEnabled = AppConfig.current.features.payRideEnabled;

        ((TextView) findCachedView(R.id.tv_payment_feature_title)).setText("Type de tunnel");
        ViewUtils.styleTitle((TextView) findCachedView(R.id.tv_payment_feature_title));
        ((TextView) findCachedView(R.id.tv_payment_feature_title)).setTextColor(ContextCompat.getColor(this, R.color.pui_text_warning));

        ((PUITextviewSelectable) findCachedView(R.id.pui_freerIDE)).setText("FREE RIDE");
        ((PUITextviewSelectable) findCachedView(R.id.pui_payrIDE)).setText("PAY RIDE");
        updateTunnelTypeViews();


        ((TextView) findCachedView(R.id.tv_server_settings_title)).setText("Server settings");
        ViewUtils.styleTitle((TextView) findCachedView(R.id.tv_server_settings_title));
        ((TextView) findCachedView(R.id.tv_server_settings_title)).setTextColor(ContextCompat.getColor(this, R.color.pui_text_warning));

        ((PUITextviewSelectable) findCachedView(R.id.pui_server)).setText("SERVER SETTINGS");
        ((PUITextviewSelectable) findCachedView(R.id.pui_server)).setOnClickListener(new com.google.android.material.textfield.a_2(17, this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is inflated here; view setup happens in onResume, which the lifecycle
        // runs after onCreate, so findCachedView finds the inflated views.
        setContentView(R.layout.activity_debug_settings);
    }
}
