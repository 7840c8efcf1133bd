/*
 * Builds the edit-passengers card for an upcoming ride and keeps its seat counts in step with the
 * list rows. The constructor takes the ticket list from the shared search selection and stores a
 * seat count per passenger type in each Ticket's discountCents field. It reads seat limits and
 * access settings from the territory config, then hands a filtered list of the same Ticket objects
 * to a SeatAdapter. The adapter reports changes through onCountChanged and onCountSet, which both
 * go through updateSeat; that writes the new count into the matching ticket and redraws the list.
 * getAccessSeatCount and getNonAccessSeatCount read totals back out.
 */
package app.passengers;

import app.ui.holder2.SeatAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import di.providers.Analytics;

import config.AppConfig;

import app.analytics.tracking.EventAction;
import app.analytics.tracking.EventProperty;


import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonPrimary;
import io.ralbetia.ralbetia_android_design_system_module.puibutton.PUIButtonSecondary;
import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextviewTitlePage;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.rideinfo.upcomingride.UpcomingRideActivity;

import listeners.ItemClickListener;

import app.model.Trip3;
import app.model.PassengerType;
import app.model.Ticket;

import app.payment2.Territory;

import app.tracking.AnalyticsTracker;
import app.tracking.ViewName;

import app.bus.BusAccess;
import app.bus.BusConfig;

import views.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("all")
public final class PassengerSeatSection implements ItemClickListener {

    public final List passengers;
    public final View rootView;
    public final Trip3 ride;

    /**
     * Tickets returned by the selection's summarizeLegs; every seat count in this class is read
     * from or written to their discountCents field.
     */
    public final ArrayList passengerList;

    public final SeatAdapter passengerSeatAdapter;

    public final Context context;

    public final String cardType;
    /**
     * Starts at 10 but is always replaced by the territory's booking seat limit in the
     * constructor.
     */
    public int seatLimit;
    /**
     * Passed to the adapter; stays 2 unless the territory has access settings, in which case it
     * becomes their maxAccessSeats.
     */
    public int selectedSeats;
    /**
     * True only when access settings exist, report enabled and allow at least one seat.
     */
    public final boolean canReserve;

    public PassengerSeatSection(UpcomingRideActivity activity, Trip3 ride, List passengers) {
        Intrinsics.checkNotNullParameter(passengers, "passengers");
        this.context = activity;
        this.ride = ride;
        this.passengers = passengers;
        this.cardType = ViewName.CARD_EDIT_PASSENGER_RIDE.rawValue();
        View rootView = LayoutInflater.from(activity).inflate(R.layout.card_edit_passengers, null, false);
        Intrinsics.checkNotNullExpressionValue(rootView, "from(context)\n        .i\u2026_passengers, null, false)");
        this.rootView = rootView;
        this.passengerList = Analytics.getSearchController().selection.summarizeLegs();
        this.seatLimit = 10;
        this.selectedSeats = 2;
        AnalyticsTracker tracker = Analytics.tracker;
        // With no tracker the APPEAR event is simply not sent.
        if (tracker != null) {
            AnalyticsTracker.trackEvent(tracker, this.cardType, EventAction.APPEAR);
        }

        PUITextviewTitlePage puiTextviewTitlePage = (PUITextviewTitlePage) rootView.findViewById(io.ralbetia.padamvx.R.id.puiTextviewRobotoRegular1);

        puiTextviewTitlePage.setText(activity.getString(R.string.card_edit_passengers));
        for (Object next : this.passengerList) {
            Ticket ticket = (Ticket)next;
            // Seeds each ticket with how many passengers share its type, so two passengers of one
            // type give that type's ticket 2.
            ticket.discountCents = ViewUtils.countOfType(passengers, ticket.passengerType);
        }
        // The access ticket takes its count from the ride
        Iterator iterator2 = this.passengerList.iterator();
        // Linear search for the first ACCESS ticket; when there is none, next ends as null and no
        // override happens.
        Object next;
        while (true) {
            if (!iterator2.hasNext()) {
                next = null;
                break;
            }
            next = iterator2.next();
            Ticket pt = (Ticket)next;
            if (pt.passengerType == PassengerType.ACCESS) {
                break;
            }
        }
        Ticket ticket2 = (Ticket)next;
        if (ticket2 != null) {
            ticket2.discountCents = ride.getAccessExtras().requestedAccessSeats;
        }
        Territory territory = AppConfig.territory;
        this.seatLimit = territory.booking.seatLimit;
        BusConfig busConfig = territory.extras;
        boolean enabled = false;
        if (busConfig != null) {
            BusAccess access = busConfig.access;
            if (access != null) {
                // The same value becomes selectedSeats and decides the flag: a maxAccessSeats of 0
                // disables access even when isEnabled() is true. The flag is also pushed back to
                // the shared selection.
                int maxAccessSeats = this.selectedSeats = access.maxAccessSeats;
                enabled = access.isEnabled() && maxAccessSeats > 0;
                Analytics.getSearchController().selection.setAccessFlag(enabled);
            }
        }
        this.canReserve = enabled;
        RecyclerView.LayoutManager listingLayoutManager = new LinearLayoutManager(activity, 1, false);
        RecyclerView recyclerView = (RecyclerView)rootView.findViewById(R.id.recyclerViewListItemsPassenger);
        recyclerView.setLayoutManager(listingLayoutManager);
        // Only tickets that are refundable or already have seats are listed
        ArrayList<Object> arrayList = new ArrayList<Object>();
        Iterator iterator = this.passengerList.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            Ticket p = (Ticket)element;
            // A non-refundable ticket with 0 seats is hidden, while one with 1 seat stays. This
            // list is built only here, in the constructor.
            if (!(p.refundable) && p.discountCents <= 0) {
                continue;
            }
            arrayList.add(element);
        }
        // The list holds the same Ticket objects as passengerList, so counts set by updateSeat
        // show up after notifyDataSetChanged.
        this.passengerSeatAdapter = new SeatAdapter(context, arrayList, this.seatLimit, this.selectedSeats, this);
        RecyclerView listView = (RecyclerView)rootView.findViewById(R.id.recyclerViewListItemsPassenger);
        SeatAdapter seatAdapter = this.passengerSeatAdapter;
        if (seatAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("passengerSeatAdapter");
            throw null;
        }
        listView.setAdapter(seatAdapter);
        PUIButtonPrimary pUIButtonPrimary = (PUIButtonPrimary)rootView.findViewById(R.id.buttonPrimaryPUIWithText1);
        pUIButtonPrimary.setText(activity.getString(R.string.card_edit_passengers_update));
        PUIButtonSecondary puiButtonSecondary = (PUIButtonSecondary)rootView.findViewById(R.id.buttonSecondaryPUIWithText1);
        puiButtonSecondary.setText(activity.getString(R.string.card_edit_passengers_cancel));
    }

    /**
     * Returns the first ACCESS ticket's count, or 0 when there is no ACCESS ticket.
     */
    public final int getAccessSeatCount() {
        Iterator iterator = this.passengerList.iterator();
        Object next;
        while (true) {
            if (!iterator.hasNext()) {
                next = null;
                break;
            }
            next = iterator.next();
            Ticket pt = (Ticket)next;
            if (pt.passengerType == PassengerType.ACCESS) {
                break;
            }
        }
        Ticket ticket = (Ticket)next;
        return ticket != null ? ticket.discountCents : 0;
    }

    /**
     * Adds the counts of every non-ACCESS ticket, so counts of 2 and 1 plus an ACCESS count of 1
     * give 3.
     */
    public final int getNonAccessSeatCount() {
        Iterable tickets = this.passengerList;
        int sum = 0;

        for (Object element : tickets) {
            Ticket pt = (Ticket)element;
            if (pt.passengerType != PassengerType.ACCESS) {
                sum += pt.discountCents;
            }
        }

        return sum;
    }

    /**
     * Both callbacks do the same work; viewType carries the PassengerType constant name that
     * updateSeat parses.
     */
    @Override
    public void onCountChanged(int seats, String viewType, String passengerTypeName) {
        Intrinsics.checkNotNullParameter(viewType, "viewType");
        updateSeat(seats, viewType, passengerTypeName);
    }

    @Override
    public void onCountSet(int seats, String viewType, String passengerTypeName) {
        Intrinsics.checkNotNullParameter(viewType, "viewType");
        updateSeat(seats, viewType, passengerTypeName);
    }

    /**
     * passengerType must be a PassengerType constant name, or valueOf throws
     * IllegalArgumentException. When no ticket matches, no count changes, but the click is still
     * logged and the list redrawn.
     */
    public final void updateSeat(int seats, String passengerType, String passengerTypeName) {
        PassengerType type = PassengerType.valueOf(passengerType);
        Iterator iterator = this.passengerList.iterator();
        Object next;
        while (true) {
            if (!iterator.hasNext()) {
                next = null;
                break;
            }
            next = iterator.next();
            Ticket pt = (Ticket)next;
            if (pt.passengerType == type) {
                break;
            }
        }
        Ticket ticket = (Ticket)next;
        if (ticket != null) {
            ticket.discountCents = seats;
        }
        AnalyticsTracker tracker;
        // The logged value tells access-seat clicks apart from ordinary seat clicks; with no
        // tracker nothing is logged.
        if (type != PassengerType.ACCESS) {
            tracker = Analytics.tracker;
            if (tracker != null) {
                tracker.logClick(this.cardType, passengerTypeName, EventProperty.TYPE, this.context.getString(R.string.card_edit_passengers_click_type_value_seat));
            }
        } else {
            tracker = Analytics.tracker;
            if (tracker != null) {
                tracker.logClick(this.cardType, passengerTypeName, EventProperty.TYPE, this.context.getString(R.string.card_edit_passengers_click_type_value_access));
            }
        }
        SeatAdapter seatAdapter = this.passengerSeatAdapter;
        if (seatAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("passengerSeatAdapter");
            throw null;
        }

        // Redraws every row, since the adapter isn't told which ticket changed.
        seatAdapter.notifyDataSetChanged();
    }

}
