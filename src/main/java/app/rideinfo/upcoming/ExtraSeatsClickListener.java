/*
 * Handles clicks on the seat-change controls of an upcoming ride, with the behaviour picked by the
 * mode given at construction. In mode 0 it compares the seats chosen in the PassengerSeatSection
 * with the passengers already on the booking. It then works out which standard tickets were added
 * and which passengers were dropped, and either shows an explanatory dialog or posts the new seat
 * counts for the activity's booking. Any other mode hides the activity's current dialog. Both
 * paths end by logging the click with the section's card type when an analytics tracker is set.
 */
package app.rideinfo.upcoming;

import api.ApiRequests;
import api.ErrorReporter;
import api.HttpMethod;
import api.ResponseHandler;
import api.response.ResponseDispatcher;

import android.app.Dialog;
import android.view.View;

import app.model.Passenger;
import app.model.PassengerType;
import app.model.Ticket;

import app.passengers.PassengerSeatSection;

import app.tracking.AnalyticsTracker;

import app.ui.Dialog2;

import app.util.CompatUtils;

import di.providers.Analytics;

import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.rideinfo.upcomingride.UpcomingRideActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import views.ViewUtils;

public final class ExtraSeatsClickListener implements View.OnClickListener {
    /**
     * 0 runs the seat-change flow; every other value takes the default branch.
     */
    public final int mode;
    public final UpcomingRideActivity activity;
    public final PassengerSeatSection seatsView;

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0: {
                int sumStandardSeats = 0;
                int sumAccessSeats = 0;

                // check if selected seats have changed
                boolean passengerSeatsHaveChanged = false;
                // Each ticket's discountCents holds the selected count for its passenger type. The
                // first mismatch with the passengers already of that type marks a change and stops
                // the loop.
                for (Object passengerTicket : seatsView.passengerList) {
                    Ticket booking = (Ticket) passengerTicket;
                    int originalCount = ViewUtils.countOfType(seatsView.passengers, booking.passengerType);
                    if (originalCount != booking.discountCents) {
                        passengerSeatsHaveChanged = true;
                        break;
                    }
                }

                // Access seats are compared separately, against the count the booking already
                // requested.
                boolean accessSeatsChanged = activity.mBooking.getAccessExtras().requestedAccessSeats != seatsView.getAccessSeatCount();
                // False only when both the standard and access counts are zero.
                boolean selectedNewSeats = seatsView.getNonAccessSeatCount() != 0 || seatsView.getAccessSeatCount() != 0;

                // calculate new seats
                ArrayList ticketList = new ArrayList();
                Iterator ticketIterator = seatsView.passengerList.iterator();

                Ticket ticket;
                int diff;
                while (ticketIterator.hasNext()) {
                    ticket = (Ticket) ticketIterator.next();
                    // A positive diff means more seats were chosen than there are passengers of
                    // this type. For example, discountCents 3 with one such passenger gives diff
                    // 2, so a copy carrying 2 is recorded as added.
                    diff = ticket.discountCents - ViewUtils.countOfType(seatsView.passengers, ticket.passengerType);
                    if (diff > 0) {
                        Ticket copy = ticket.copy();
                        copy.discountCents = diff;
                        ticketList.add(copy);
                    }
                }

                ArrayList newTicketsList = new ArrayList();
                Iterator newTicketIterator = ticketList.iterator();

                while (newTicketIterator.hasNext()) {
                    Object element = newTicketIterator.next();
                    // Access tickets are left out here because access seats go in the
                    // extras_access object instead.
                    if (((Ticket) element).passengerType != PassengerType.ACCESS) {
                        newTicketsList.add(element);
                    }
                }

                // calculate removed seats
                ArrayList removedSeatsList = new ArrayList();
                Iterator removedIterator = seatsView.passengerList.iterator();

                while (removedIterator.hasNext()) {
                    ticket = (Ticket) removedIterator.next();
                    // A positive diff here means passengers must be dropped. For example, three
                    // passengers of a type with discountCents 1 gives diff 2, so the first two of
                    // that type, in list order, are marked removed.
                    diff = ViewUtils.countOfType(seatsView.passengers, ticket.passengerType) - ticket.discountCents;
                    if (diff > 0) {
                        Iterable allPassengers = (Iterable) seatsView.passengers;
                        ArrayList sameTypePassengers = new ArrayList();
                        for (Object element : allPassengers) {
                            if (((Passenger) element).type == ticket.passengerType) {
                                sameTypePassengers.add(element);
                            }
                        }

                        // take at most diff passengers of this type
                        ArrayList firstPassengers = new ArrayList();
                        for (int index = 0; index < diff; index++) {
                            // Guards against a type having fewer matching passengers than diff,
                            // which would otherwise read past the end of the list.
                            if (index < sameTypePassengers.size()) {
                                firstPassengers.add(sameTypePassengers.get(index));
                            }
                        }

                        removedSeatsList.addAll(firstPassengers);
                    }
                }

                ArrayList removedNewSeatsList = new ArrayList();
                Iterator removedNewIterator = removedSeatsList.iterator();

                while (removedNewIterator.hasNext()) {
                    Object element = removedNewIterator.next();
                    // Removed access passengers are likewise kept out of the list handed to the
                    // response handler.
                    if (((Passenger) element).type != PassengerType.ACCESS) {
                        removedNewSeatsList.add(element);
                    }
                }

                sumStandardSeats = this.seatsView.getNonAccessSeatCount();
                sumAccessSeats = this.seatsView.getAccessSeatCount();
                // The checks run in this order. An unchanged selection reports SEATS_UNCHANGED
                // even when every count is zero, and only a changed but empty selection reports
                // NO_SEAT_SELECTED. The request is sent only when both checks pass.
                if (!passengerSeatsHaveChanged && !accessSeatsChanged) {
                    String message = this.activity.getString(R.string.FLOW_HELPER_SEATS_UNCHANGED);
                    String okText = this.activity.getString(R.string.ACTION_OK);
                    CompatUtils.showErrorDialog(this.activity, message, null, okText, null, null);
                } else if (!selectedNewSeats) {
                    String message = this.activity.getString(R.string.FLOW_HELPER_NO_SEAT_SELECTED);
                    String okText = this.activity.getString(R.string.ACTION_OK);
                    CompatUtils.showErrorDialog(this.activity, message, null, okText, null, null);
                } else {
                    // The loading dialog is shown before the request and handed to both the
                    // success handler and the error handler.
                    Dialog2 loadingDialog = CompatUtils.showLoadingDialog(this.activity);
                    loadingDialog.show();
                    int bookingId = this.activity.mBooking.tripId;
                    // The handler receives the removed non-access passengers and the added
                    // non-access tickets computed above.
                    ResponseHandler handleResponse = new ResponseHandler(this.activity, loadingDialog, removedNewSeatsList, newTicketsList, 3);
                    DialogCallback errorHandler = new DialogCallback(loadingDialog, this.activity, 1);
                    HashMap parameters = new HashMap();
                    // A zero count leaves its key out; for example, 2 standard and 0 access seats
                    // sends only requested_standard_seats=2.
                    if (sumStandardSeats > 0) {
                        parameters.put("requested_standard_seats", sumStandardSeats);
                    }

                    if (sumAccessSeats > 0) {
                        Integer accessSeats = sumAccessSeats;
                        JSONObject extras = new JSONObject();

                        // A JSONException is only printed, and the extras object is still added to
                        // the parameters.
                        try {
                            extras.put("requested_access_seats", accessSeats);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        parameters.put("extras_access", extras);
                    }

                    ApiRequests requestHandler = Analytics.getApiRequests();
                    HttpMethod method = HttpMethod.POST;
                    // The path starts with the booking's tripId; for example, 42 gives
                    // 42/change-booking-seats.
                    String path = Integer.toString(bookingId) + "/change-booking-seats";
                    requestHandler.request(method, path, null, parameters, false, new ResponseDispatcher(handleResponse, 4), new ErrorReporter(errorHandler, 3));
                }

                // Report analytics
                AnalyticsTracker tracker = Analytics.tracker;
                // Logged on every mode 0 click, whichever dialog or request branch ran, and
                // skipped when no tracker is set.
                if (tracker != null) {
                    String buttonLabel = ViewUtils.getLabel(view);
                    tracker.logClick(this.seatsView.cardType, buttonLabel, null, null);
                }
                break;
            }

            // Hides rather than dismisses activity.dialog, and only when one is set.
            default: {
                Dialog dialog = activity.dialog;
                if (dialog != null) {
                    dialog.hide();
                }

                AnalyticsTracker tracker = Analytics.tracker;
                if (tracker != null) {
                    String label = ViewUtils.getLabel(view);
                    tracker.logClick(seatsView.cardType, label, null, null);
                }
            }
        }
    }

    public ExtraSeatsClickListener(UpcomingRideActivity activity, PassengerSeatSection seatsView, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
        this.seatsView = seatsView;
    }
}
