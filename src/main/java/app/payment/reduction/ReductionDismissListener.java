/*
 * Shared dismiss callback whose target type depends on kind. Kind 0 logs a cancel click for a
 * ReductionSelectionDialog, kind 1 sets the behavior state of an UpcomingRideSheet, and any other
 * kind detaches an AuthFormView's scroll listener. target must be the class its kind casts to, or
 * onDismiss throws ClassCastException.
 */
package app.payment.reduction;

import android.content.DialogInterface;

import bottomsheet.UpcomingRideSheet;
import app.tracking.AnalyticsTracker;
import app.ui.signin.AuthFormView;

import di.providers.Analytics;

import io.ralbetia.padamvx.R;

public final class ReductionDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public ReductionDismissListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // kind 0: reduction selection dialog, 1: upcoming ride sheet, otherwise: auth form view
    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                ReductionSelectionDialog selectionDialog = (ReductionSelectionDialog) this.target;
                AnalyticsTracker analyticsTracker = Analytics.tracker;
                if (analyticsTracker != null) {
                    // The localized CANCEL text is the logged label. Every dismiss of the
                    // selection sheet reports a cancel under its trackingName, including dismisses
                    // made by its buttons.
                    String string = selectionDialog.context.getString(R.string.CANCEL);
                    analyticsTracker.logClick(selectionDialog.trackingName, string, null, null);
                }
                return;
            case 1:
                UpcomingRideSheet upcomingRideBottomSheet = (UpcomingRideSheet) this.target;
                upcomingRideBottomSheet.getBehavior().setState(3);
                return;
            default:
                AuthFormView authFormView = (AuthFormView) this.target;
                // The same listener instance that AuthFormView holds is removed, so the view tree
                // stops calling it.
                authFormView.contentView.getViewTreeObserver().removeOnScrollChangedListener(authFormView.scrollListener);
                return;
        }
    }
}
