package com.google.android.material.textfield;

import android.app.Activity;
import android.view.View;

import app.booking2.BookingState;
import app.model.PassengerType;
import app.model.Ticket;

import di.providers.Analytics;

import io.ralbetia.Ralbetia;
import io.ralbetia.padamvx.bookingsearch.seats.SeatActivity;
import io.ralbetia.services.PBookingSearchService;

import java.util.ArrayList;

/**
 * The app's merged click listeners (not a material class): the kind says which screen's button it
 * serves and the owner is that screen. Kinds of the home search: 12 map settings' validate (the
 * switch already stored its value), 15 seats' validate.
 */
public final class a_2 implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public a_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 12:
                ((Activity) owner).finish();
                break;
            case 15: {
                // The counts go to the booking state's tickets and to the seats the home map's
                // search asks for (access seats apart), then the screen closes.
                SeatActivity activity = (SeatActivity) owner;
                BookingState state = Analytics.getBookingManager().bookingState;
                state.setLegs(new ArrayList<Ticket>(activity.tickets));
                int standard = 0;
                Integer access = null;
                for (Object item : activity.tickets) {
                    Ticket ticket = (Ticket) item;
                    if (ticket.passengerType == PassengerType.ACCESS) access = ticket.discountCents;
                    else standard += ticket.discountCents;
                }
                PBookingSearchService search = Ralbetia.INSTANCE.getBookingSearchService();
                search.getSearch().setRequestedStandardSeats(standard);
                search.getSearch().setRequestedAccessSeats(access);
                search.refreshState();
                activity.finish();
                break;
            }
            default:
                break;
        }
    }
}
