/*
 * Lets the user choose how many passengers of each type travel, storing each count on the matching
 * ticket from the booking selection. The tickets come from summarizeLegs when the instance is
 * constructed. onCreate then applies the territory's seat limits and access settings, feeds a
 * SeatAdapter, and registers this activity as its ItemClickListener. Count callbacks run through
 * applySeatChange, which updates a ticket, logs an analytics click, redraws the list and
 * re-evaluates the validate button.
 */
package io.ralbetia.padamvx.bookingsearch.seats;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.os.Bundle;
import android.view.View;

import app.analytics.tracking.EventProperty;
import app.bus.BusAccess;
import app.bus.BusConfig;
import app.model.PassengerType;
import app.model.Ticket;
import app.screens.BaseActivity;
import app.tracking.AnalyticsTracker;
import app.tracking.ScreenName;
import app.ui.holder2.SeatAdapter;

import config.AppConfig;

import di.providers.Analytics;

import androidx.appcompat.app.ActionBar;

import io.ralbetia.padamvx.R;
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonPrimary;

import listeners.ItemClickListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Objects;

import views.ViewUtils;

public final class SeatActivity extends BaseActivity implements ItemClickListener {
    public static final int DEFAULT_CODE = 0;
    public final LinkedHashMap viewCache = new LinkedHashMap();
    public final String activityName = "Activity_SEATS_SELECTION";
    public final String screenName = ScreenName.PASSENGERS.rawValue();
    /**
     * Filled in the constructor, before onCreate runs, and edited in place by applySeatChange.
     */
    public final ArrayList tickets;
    public SeatAdapter passengerSeatAdapter;
    public int maxSeats;
    public int maxAccessSeats;
    public boolean accessEnabled;

    public SeatActivity() {
        super(false, 3);
        this.tickets = Analytics.getBookingManager().selection.summarizeLegs();
        // Defaults only: onCreate always overwrites maxSeats with the territory's seat limit,
        // while maxAccessSeats stays 2 unless the territory defines access settings.
        this.maxSeats = 10;
        this.maxAccessSeats = 2;
    }

    @Override
    public String getName() {
        return this.activityName;
    }

    public final View findCachedView(int i2) {
        LinkedHashMap linkedHashMap = this.viewCache;
        View view = (View) linkedHashMap.get(Integer.valueOf(i2));
        if (view == null) {
            view = findViewById(i2);
            if (view != null) {
                linkedHashMap.put(Integer.valueOf(i2), view);
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    public final void onCountChanged(int i2, String str, String str2) {
        applySeatChange(i2, str, str2);
    }

    @Override
    public final void onCountSet(int i2, String str, String str2) {
        applySeatChange(i2, str, str2);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_seat);
        setTitle(getString(R.string.TITLE_PASSENGER_NUMBER));
        ActionBar supportActionBar = getSupportActionBar();
        Objects.requireNonNull(supportActionBar);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        this.maxSeats = AppConfig.currentTerritory.booking.seatLimit;
        BusConfig extras = AppConfig.currentTerritory.extras;
        if (extras != null) {
            BusAccess access = extras.access;
            if (access != null) {
                this.maxAccessSeats = access.maxAccessSeats;
                // Access is on only when the territory enables it and allows at least one access
                // seat; for example enabled with maxAccessSeats 0 gives false. The result is also
                // pushed to the booking selection.
                this.accessEnabled = access.enabled && access.maxAccessSeats > 0;
                Analytics.getBookingManager().selection.setAccessFlag(this.accessEnabled);
            }
        }
        ((RecyclerView) findCachedView(R.id.recyclerview_seat)).setLayoutManager(new LinearLayoutManager(this, 1, false));
        // The adapter receives the limits read above, so they must be set before this line.
        this.passengerSeatAdapter = new SeatAdapter(this, ViewUtils.copyList(this.tickets), this.maxSeats, this.maxAccessSeats, this);
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recyclerview_seat);
        SeatAdapter seatAdapter = this.passengerSeatAdapter;
        recyclerView.setAdapter(seatAdapter);
        ((PUIButtonPrimary) findCachedView(R.id.button_validate)).setText(getString(R.string.ACTION_VALIDATE_SELECTION));
        ((PUIButtonPrimary) findCachedView(R.id.button_validate)).setAllCaps(false);
        updateValidateButton();
    }

    public final void updateValidateButton() {
        // With no tickets the button is disabled and no new listener is set; otherwise it is
        // enabled and its listener replaced.
        if (ViewUtils.count(this.tickets) == 0) {
            PUIButtonPrimary pUIButtonPrimary = (PUIButtonPrimary) findCachedView(R.id.button_validate);
            pUIButtonPrimary.setEnabled(false);
            return;
        }
        PUIButtonPrimary pUIButtonPrimary2 = (PUIButtonPrimary) findCachedView(R.id.button_validate);
        pUIButtonPrimary2.setEnabled(true);
        ((PUIButtonPrimary) findCachedView(R.id.button_validate)).setOnClickListener(new com.google.android.material.textfield.a_2(15, this));
    }

    /**
     * PassengerType.valueOf throws IllegalArgumentException when str names no constant. The first
     * ticket of that type gets count i2 in its discountCents field; for example applySeatChange(3,
     * "ACCESS", label) sets the ACCESS ticket's value to 3. Without a matching ticket only the
     * logging and refresh happen.
     */
    public final void applySeatChange(int i2, String str, String str2) {
        PassengerType valueOf = PassengerType.valueOf(str);
        Iterator it = this.tickets.iterator();
        Object obj = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            if (((Ticket) next).passengerType == valueOf) {
                obj = next;
                break;
            }
        }
        Ticket ticket = (Ticket) obj;
        if (ticket != null) {
            ticket.discountCents = i2;
        }
        // str2 is logged as the click label, typed as access or standard passengers; nothing is
        // logged when no tracker is set.
        if (valueOf == PassengerType.ACCESS) {
            AnalyticsTracker tracker = Analytics.tracker;
            if (tracker != null) {
                tracker.logClick(this.screenName, str2, EventProperty.TYPE, getString(R.string.TYPE_ACCESS_PASSENGERS));
            }
        } else {
            AnalyticsTracker tracker2 = Analytics.tracker;
            if (tracker2 != null) {
                tracker2.logClick(this.screenName, str2, EventProperty.TYPE, getString(R.string.TYPE_STANDARD_PASSENGERS));
            }
        }
        SeatAdapter seatAdapter = this.passengerSeatAdapter;
        seatAdapter.notifyDataSetChanged();
        updateValidateButton();
    }
}
