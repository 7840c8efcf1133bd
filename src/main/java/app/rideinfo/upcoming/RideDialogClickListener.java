/*
 * Reacts to a button press in the ride-cancellation dialogs, choosing its branch from mode rather
 * than from the button index. Mode 0 logs a confirm click and posts a cancel-reservation request
 * for the activity's booking. Mode 1 only logs a cancel click. Any other mode cancels the given
 * booking with the reason and comment entered in the cancellation screen. What first and second
 * hold depends on which constructor built the listener.
 */
package app.rideinfo.upcoming;

import android.content.DialogInterface;

import api.ApiRequests;
import api.ErrorReporter;
import api.HttpMethod;
import api.response.ResponseDispatcher;

import app.analytics.tracking.EventProperty;

import app.model.Trip3;

import app.tracking.AnalyticsTracker;

import app.ui.Dialog2;

import app.ui.holder.ScreenHolder;

import app.util.CompatUtils;

import di.providers.Analytics;

import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.rideinfo.upcomingride.UpcomingRideActivity;

import java.util.HashMap;

public final class RideDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final UpcomingRideActivity activity;

    /**
     * These hold either the view name and type name strings or the booking and the cancellation
     * screen, matching the constructor used.
     */
    public final Object first;
    public final Object second;


    /**
     * Always yields mode 2, so every click reaches the default branch.
     */
    public RideDialogClickListener(UpcomingRideActivity activity, Trip3 booking, ScreenHolder cancelBookingView) {
        this.mode = 2;
        this.activity = activity;
        this.first = booking;
        this.second = cancelBookingView;
    }

    /**
     * Meant for modes 0 and 1. Any other mode sends these strings to the default branch, whose
     * casts expect a Trip3 and a ScreenHolder.
     */
    public RideDialogClickListener(String string1, UpcomingRideActivity activity, String string2, int mode) {
        super();
        this.mode = mode;
        this.first = string1;
        this.activity = activity;
        this.second = string2;
    }

    /**
     * Invoked when a button in the dialog is clicked.
     *
     * @param dialog The dialog that received the click.
     * @param which  The button that was clicked or the position of the item clicked.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Neither dialog nor which is read; the mode alone decides what happens.
        switch (this.mode) {
            case 0: {
                String viewName = (String) this.first;
                String typeName = (String) this.second;

                AnalyticsTracker tracker = Analytics.tracker;
                if (tracker != null) {
                    String label = activity.getString(R.string.CONFIRM);
                    tracker.logClick(viewName, label, EventProperty.TYPE, typeName);
                }

                Dialog2 loadingDialog = CompatUtils.showLoadingDialog(this.activity);

                ApiRequests requestHandler = Analytics.getApiRequests();
                int bookingId = this.activity.mBooking.tripId;
                DialogCallback successCallback = new DialogCallback(loadingDialog, this.activity, 3);
                DialogCallback errorCallback = new DialogCallback(loadingDialog, this.activity, 4);
                HashMap parameters = new HashMap();
                // The id comes from the activity's current booking, not from this listener's
                // fields, and is sent as a string.
                parameters.put("reservation_id", String.valueOf(bookingId));
                requestHandler.request(HttpMethod.POST, "cancel-reservation", null, parameters, false,
                        new ResponseDispatcher(successCallback, 2), new ErrorReporter(errorCallback, 0));

                break;
            }
            case 1: {
                String viewName = (String) this.first;
                String typeName = (String) this.second;

                AnalyticsTracker analyticsTracker = Analytics.tracker;
                if (analyticsTracker != null) {
                    String label = activity.getString(R.string.CANCEL);
                    analyticsTracker.logClick(viewName, label, EventProperty.TYPE, typeName);
                }

                break;
            }

            default: {
                Trip3 booking = (Trip3) this.first;
                ScreenHolder cancelBookingView = (ScreenHolder) this.second;

                int bookingId = booking.tripId;
                // Reason and comment are read at click time, so they reflect what the user had
                // entered when the button was pressed.
                String cancelReason = cancelBookingView.getSelectedItem();
                String cancelComment = cancelBookingView.getCommentText();

                Dialog2 loadingDialog = CompatUtils.showLoadingDialog(this.activity);
                Analytics.getApiRequests().cancelReservation(bookingId, cancelReason, cancelComment,
                        new ReservationCallback(loadingDialog, this.activity, 3),
                        new DialogCallback(loadingDialog, this.activity, 9));
            }
        }
    }
}
