/*
 * One listener class serves both buttons of ReductionSelectionDialog, and kind chooses the
 * behavior. Each click logs the clicked view's text under the dialog's trackingName when a tracker
 * exists, then dismisses the bottom sheet. The validate path first hands the offers to
 * PayRideActivity and asks it to fetch prices.
 */
package app.payment.reduction;

import android.view.View;

import app.tracking.AnalyticsTracker;
import views.ViewUtils;

import di.providers.Analytics;

import io.ralbetia.padamvx.payment.payride.PayRideActivity;

import app.model.DiscountOffer;

import java.util.ArrayList;

public final class ReductionClickListener implements View.OnClickListener {
    /**
     * 0 means the validate button. Any other value, such as the 1 the dialog passes, acts as the
     * no-discount button.
     */
    public final int kind;
    public final ReductionSelectionDialog selectionDialog;

    public ReductionClickListener(ReductionSelectionDialog selectionDialog, int kind) {
        this.kind = kind;
        this.selectionDialog = selectionDialog;
    }

    // kind 0: validate the selected reductions, otherwise: close without reduction
    @Override // android.view.View.OnClickListener
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0:
                ReductionSelectionDialog selectionDialog = this.selectionDialog;
                final AnalyticsTracker analyticsTracker = Analytics.tracker;
                if (analyticsTracker != null) {
                    String textValue = ViewUtils.getTextValue(view);
                    analyticsTracker.logClick(selectionDialog.trackingName, textValue, null, null);
                }
                PayRideActivity payRideActivity = (PayRideActivity) selectionDialog.activity;
                ArrayList<DiscountOffer> arrayList = selectionDialog.reductionInfos;
                // The offers, which the sliders have changed, are converted and stored as the
                // activity's selection, so pricing uses the counts chosen in this sheet.
                payRideActivity.selectedPropositions = new ArrayList<>(ViewUtils.toPropositionList(arrayList));
                // The price fetch uses the activity's full propositions, a converted copy of the
                // new selection and the current promo code.
                payRideActivity.fetchPropositionPrices(payRideActivity.getPropositions(), ViewUtils.toPropositionList(new ArrayList<>(payRideActivity.selectedPropositions)), payRideActivity.selectedPromoCode);
                // Dismissing also fires the ReductionDismissListener that the dialog set, which
                // logs its own cancel click.
                selectionDialog.dialog.dismiss();
                return;
            default:
                ReductionSelectionDialog selectionDialog2 = this.selectionDialog;
                final AnalyticsTracker analyticsTracker2 = Analytics.tracker;
                if (analyticsTracker2 != null) {
                    String textValue2 = ViewUtils.getTextValue(view);
                    analyticsTracker2.logClick(selectionDialog2.trackingName, textValue2, null, null);
                }
                // Nothing is handed to the activity on this path.
                selectionDialog2.dialog.dismiss();
                return;
        }
    }
}
