/*
 * Handles a click on a debug setting control by opening the activity's confirmation dialog, but
 * only when the clicked view is not selected. The dialog gets the stored warning title and
 * message, a new DebugSettingsToggle bound to the activity and that view, and a NoOpAction. A
 * click on a view that is already selected does nothing.
 */
package debug.settings;

import android.view.View;

import io.ralbetia.padamvx.debug_settings.DebugSettingsActivity;

import runtime.Intrinsics;

/**
 * Kind 0 uses toggle mode 0 with NoOpAction.instance; any other kind uses mode 1 with
 * NoOpAction.alternate.
 */
public final class DebugSettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final DebugSettingsActivity activity;
    public final String warningTitle;
    public final String warningMessage;

    /**
     * The title and message are fixed when the listener is built, and the same strings are shown
     * on every click.
     */
    public DebugSettingsClickListener(DebugSettingsActivity debugSettingsActivity, String warningTitle, String warningMessage, int kind) {
        this.kind = kind;
        this.activity = debugSettingsActivity;
        this.warningTitle = warningTitle;
        this.warningMessage = warningMessage;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                int i = DebugSettingsActivity.DEFAULT_FLAG;
                Intrinsics.z(this.activity, "this$0");
                Intrinsics.z(this.warningTitle, "$warningTitle");
                Intrinsics.z(this.warningMessage, "$warningMessage");
                // A selected view skips the dialog entirely, so no toggle object is created for
                // it.
                if (!view.isSelected()) {
                    // A fresh DebugSettingsToggle is built for each click, holding the exact view
                    // that was clicked.
                    this.activity.showConfirmDialog(this.warningTitle, this.warningMessage, new DebugSettingsToggle(this.activity, view, 0), NoOpAction.instance);
                }
                return;
            }
            default: {
                int i = DebugSettingsActivity.DEFAULT_FLAG;
                Intrinsics.z(this.activity, "this$0");
                Intrinsics.z(this.warningTitle, "$warningTitle");
                Intrinsics.z(this.warningMessage, "$warningMessage");
                if (!view.isSelected()) {
                    this.activity.showConfirmDialog(this.warningTitle, this.warningMessage, new DebugSettingsToggle(this.activity, view, 1), NoOpAction.alternate);
                }
                return;
            }
        }
    }
}
