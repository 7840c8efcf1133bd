/*
 * Dispatches taps on views showing a trip proposition: the action code fixed at construction
 * selects which BookingActionListener call runs and which part of the proposition it gets, such as
 * its first origin, last destination, origin or destination. Copy actions add the clicked view's
 * text from ViewUtils.getText, and any code outside 0 to 8 copies text for the origin.
 */
package app.ui2;

import android.view.View;

import app.model.Location3;
import app.model.PlaceModel;
import app.model.Trip2;
import views.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

public final class PropositionClickListener implements View.OnClickListener {

    /**
     * Codes come in pairs doing the same thing: 0 and 8, 1 and 7, 3 and 4, 5 and 6; code 2 selects
     * the proposition.
     */
    public final int action;

    public final RidePeekPresenter presenter;

    public final Trip2 proposition;

    @Override
    public final void onClick(View view) {
        int iOrdinal = action;
        Trip2 trip = this.proposition;
        final RidePeekPresenter ridePeekPresenter = this.presenter;
        switch (iOrdinal) {
            case 0: {
                // Every branch checks presenter and proposition for null first, so either being
                // null throws before any callback.
                Intrinsics.checkNotNullParameter(ridePeekPresenter, "this$0");
                Intrinsics.checkNotNullParameter(trip, "$proposition");
                // Opens the ticket for the first origin's address, looked up when the tap happens.
                PlaceModel place = trip.getFirstOrigin().address;
                ridePeekPresenter.listener.onTicketClick(place);
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(ridePeekPresenter, "this$0");
                Intrinsics.checkNotNullParameter(trip, "$proposition");
                Location3 destination = trip.destination;
                Intrinsics.checkNotNullExpressionValue(view, "it");
                // Copies the clicked view's text as an address for the destination location.
                ridePeekPresenter.listener.onCopyAddress(destination, ViewUtils.getText(view));
                break;
            }
            case 2:
                Intrinsics.checkNotNullParameter(ridePeekPresenter, "this$0");
                Intrinsics.checkNotNullParameter(trip, "$proposition");
                // Hands over the whole proposition rather than one of its places.
                ridePeekPresenter.listener.onPropositionSelected(trip);
                break;
            case 3: {
                Intrinsics.checkNotNullParameter(ridePeekPresenter, "this$0");
                Intrinsics.checkNotNullParameter(trip, "$proposition");
                Location3 origin = trip.origin;
                Intrinsics.checkNotNullExpressionValue(view, "it");
                // Copies the view's text as a code tied to the origin location.
                ridePeekPresenter.listener.onCopyCode(origin, ViewUtils.getText(view));
                break;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(ridePeekPresenter, "this$0");
                Intrinsics.checkNotNullParameter(trip, "$proposition");
                Location3 origin = trip.origin;
                Intrinsics.checkNotNullExpressionValue(view, "it");
                ridePeekPresenter.listener.onCopyCode(origin, ViewUtils.getText(view));
                break;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(ridePeekPresenter, "this$0");
                Intrinsics.checkNotNullParameter(trip, "$proposition");
                // Hides the ticket for the last destination's address.
                PlaceModel place = trip.getLastDestination().address;
                ridePeekPresenter.listener.onHideTicket(place);
                break;
            }
            case 6: {
                Intrinsics.checkNotNullParameter(ridePeekPresenter, "this$0");
                Intrinsics.checkNotNullParameter(trip, "$proposition");
                PlaceModel place = trip.getLastDestination().address;
                ridePeekPresenter.listener.onHideTicket(place);
                break;
            }
            case 7: {
                Intrinsics.checkNotNullParameter(ridePeekPresenter, "this$0");
                Intrinsics.checkNotNullParameter(trip, "$proposition");
                Location3 destination = trip.destination;
                Intrinsics.checkNotNullExpressionValue(view, "it");
                ridePeekPresenter.listener.onCopyAddress(destination, ViewUtils.getText(view));
                break;
            }
            case 8: {
                Intrinsics.checkNotNullParameter(ridePeekPresenter, "this$0");
                Intrinsics.checkNotNullParameter(trip, "$proposition");
                PlaceModel place = trip.getFirstOrigin().address;
                ridePeekPresenter.listener.onTicketClick(place);
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(ridePeekPresenter, "this$0");
                Intrinsics.checkNotNullParameter(trip, "$proposition");
                // Reached by any code not listed above, for example 9 or -1.
                Location3 origin = trip.origin;
                Intrinsics.checkNotNullExpressionValue(view, "it");
                ridePeekPresenter.listener.onCopyText(origin, ViewUtils.getText(view));
                break;
            }
        }
    }

    /**
     * No null checks here; problems show only when onClick runs.
     */
    public PropositionClickListener(RidePeekPresenter ridePeekPresenter, Trip2 trip2, int i) {
        this.action = i;
        this.presenter = ridePeekPresenter;
        this.proposition = trip2;
    }
}
