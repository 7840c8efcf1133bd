/*
 * Callbacks for user actions on the ride panel; BookingClickListener, PanelClickListener and
 * PropositionClickListener reach it through RidePeekPresenter.listener, passing a booking,
 * proposition, place or copied view text.
 */
package app.ui2;

import app.model.Location3;
import app.model.PlaceModel;
import app.model.Trip2;
import app.model.Trip3;

public interface BookingActionListener {
    void onBuyTickets();

    void onBookingCancelled(Trip3 booking);

    /**
     * The text is the clicked view's text, read with ViewUtils.getText by the callers shown.
     */
    void onCopyText(Location3 location, String text);

    void onCopyAddress(Location3 location, String text);

    void onPropositionSelected(Trip2 proposition);

    void onHideTicket(PlaceModel place);

    void showPaymentDetails(Trip3 booking);

    void onRefresh();

    void onCopyCode(Location3 location, String text);

    void onCallSupport();

    void onTicketClick(PlaceModel place);

    void onDismiss();

    void onSendMessage(String toNumber, String text);

    void onShowMap();

    void onShareBooking(Trip3 booking, String text);

    void onOpenRoute();

}
