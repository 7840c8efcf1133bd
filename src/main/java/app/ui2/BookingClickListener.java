/*
 * Dispatches taps on the booking panel's views: one class serves many views, and the int action
 * picked at construction decides which BookingActionListener method runs with which part of the
 * stored booking. onClick reads the presenter's listener at tap time, and for copy and share
 * actions passes the clicked view's text read by ViewUtils.getText. Several action codes lead to
 * the same call, and any code outside 0 to 10 falls to the default copy-address branch.
 */
package app.ui2;

import android.view.View;

import di.providers.Analytics;
import app.model.Trip3;
import app.tracking.AnalyticsTracker;
import views.ViewUtils;

import kotlin.jvm.internal.Intrinsics;
import io.ralbetia.padamvx.R;

public final class BookingClickListener implements View.OnClickListener {

    /**
     * Action code with named branches 0 to 10; for example 5 cancels the booking and 1 opens
     * payment details.
     */
    public final int action;

    public final RidePeekPresenter presenter;

    public final Trip3 booking;

    @Override
    public final void onClick(View view) {
        int iOrdinal = action;
        Trip3 trip = this.booking;
        final RidePeekPresenter ridePeekPresenter = this.presenter;
        switch (iOrdinal) {
            case 0:
                // The null checks repeat in every branch, so a null presenter or booking throws
                // before any listener call.
                Intrinsics.checkNotNullParameter(ridePeekPresenter, "this$0");
                Intrinsics.checkNotNullParameter(trip, "$booking");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                ridePeekPresenter.listener.onCopyText(trip.pickupNode, ViewUtils.getText(view));
                break;
            case 1:
                Intrinsics.checkNotNullParameter(ridePeekPresenter, "this$0");
                Intrinsics.checkNotNullParameter(trip, "$booking");
                // Logging needs a tracker; when Analytics.tracker is null the click is not logged
                // but payment details still open.
                AnalyticsTracker analyticsTracker = Analytics.tracker;
                if (analyticsTracker != null) {
                    String string = ridePeekPresenter.context.getString(R.string.PAYMENT_DETAILS);
                    Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.PAYMENT_DETAILS)");
                    // Logs the click under the presenter's screen name with the localized
                    // payment-details label and no extra values.
                    analyticsTracker.logClick(
                            ridePeekPresenter.rideType,
                            string,
                            null,
                            null
                    );
                }
                ridePeekPresenter.listener.showPaymentDetails(trip);
                break;
            case 2:
                Intrinsics.checkNotNullParameter(ridePeekPresenter, "this$0");
                Intrinsics.checkNotNullParameter(trip, "$booking");
                // Codes 2 and 3 both open the ticket for the destination position.
                ridePeekPresenter.listener.onTicketClick(trip.destinationPosition);
                break;
            case 3:
                Intrinsics.checkNotNullParameter(ridePeekPresenter, "this$0");
                Intrinsics.checkNotNullParameter(trip, "$booking");
                ridePeekPresenter.listener.onTicketClick(trip.destinationPosition);
                break;
            case 4:
                Intrinsics.checkNotNullParameter(ridePeekPresenter, "this$0");
                Intrinsics.checkNotNullParameter(trip, "$booking");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                // Codes 4 and 8 both copy the clicked view's text as a code for the pickup node.
                ridePeekPresenter.listener.onCopyCode(trip.pickupNode, ViewUtils.getText(view));
                break;
            case 5:
                Intrinsics.checkNotNullParameter(ridePeekPresenter, "this$0");
                Intrinsics.checkNotNullParameter(trip, "$booking");
                ridePeekPresenter.listener.onBookingCancelled(trip);
                break;
            case 6:
                Intrinsics.checkNotNullParameter(ridePeekPresenter, "this$0");
                Intrinsics.checkNotNullParameter(trip, "$booking");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                // Shares the whole booking together with the clicked view's text.
                ridePeekPresenter.listener.onShareBooking(trip, ViewUtils.getText(view));
                break;
            case 7:
                Intrinsics.checkNotNullParameter(ridePeekPresenter, "this$0");
                Intrinsics.checkNotNullParameter(trip, "$booking");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                // Code 7 and the default branch both copy an address for the drop-off node; for
                // example code 11 or -1 lands in the default.
                ridePeekPresenter.listener.onCopyAddress(trip.dropoffNode, ViewUtils.getText(view));
                break;
            case 8:
                Intrinsics.checkNotNullParameter(ridePeekPresenter, "this$0");
                Intrinsics.checkNotNullParameter(trip, "$booking");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                ridePeekPresenter.listener.onCopyCode(trip.pickupNode, ViewUtils.getText(view));
                break;
            case 9:
                Intrinsics.checkNotNullParameter(ridePeekPresenter, "this$0");
                Intrinsics.checkNotNullParameter(trip, "$booking");
                // Codes 9 and 10 both hide the ticket for the departure position.
                ridePeekPresenter.listener.onHideTicket(trip.departurePosition);
                break;
            case 10:
                Intrinsics.checkNotNullParameter(ridePeekPresenter, "this$0");
                Intrinsics.checkNotNullParameter(trip, "$booking");
                ridePeekPresenter.listener.onHideTicket(trip.departurePosition);
                break;
            default:
                Intrinsics.checkNotNullParameter(ridePeekPresenter, "this$0");
                Intrinsics.checkNotNullParameter(trip, "$booking");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                ridePeekPresenter.listener.onCopyAddress(trip.dropoffNode, ViewUtils.getText(view));
                break;
        }
    }

    /**
     * The presenter and booking are stored without checks; nulls surface only when onClick runs.
     */
    public BookingClickListener(RidePeekPresenter ridePeekPresenter, Trip3 trip3, int i) {
        this.action = i;
        this.presenter = ridePeekPresenter;
        this.booking = trip3;
    }
}
