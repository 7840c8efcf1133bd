/*
 * Lists the trip proposals for several dates, taken from the session's visibleProposals, in a
 * RecyclerView with a book button below. Leaving through the up arrow or the back button resets
 * visibleProposals to EmptyProposals and refreshes the session, so the proposals are gone when the
 * user returns to the previous screen. The sign-flow callbacks open the phone-validation screen
 * after sign-up or sign-in, but only when the user session has a token.
 */
package io.ralbetia.padamvx.bookingsearch.multidate;

import propositions.MultidatePropositionsAdapter;

import propositions.PropositionsListener;

import app.ui.signin.SignFlowListener;

import app.navigation.Navigator;

import app.screens.BaseActivity;

import app.screens.ScreenRegistry;

import di.providers.Analytics;

import booking.BookingSession;

import app.booking2.BookingState;

import collections.EmptyProposals;

import lang.LangUtils;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonPrimary;
import io.ralbetia.ralbetia_android_design_system_module.pui2.puicustomview.PUIBannerInformation;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.utils.CustomLayoutManager.NoScrollLinearLayoutManager;

import java.util.LinkedHashMap;
import java.util.List;

public final class MultidatePropositionsActivity extends BaseActivity implements PropositionsListener, SignFlowListener {
    public static final int DEFAULT_VALUE = 0;
    public final String screenName = "Fragment_MULTIDATE_PROPOSITIONS";

    @Override
    public final String getName() {
        return this.screenName;
    }

    public final LinkedHashMap viewCache = new LinkedHashMap();
    /**
     * Set once in onCreate before it is attached to the RecyclerView.
     */
    public MultidatePropositionsAdapter propositionsAdapter;

    public MultidatePropositionsActivity() {
        super(false, 3);
    }

    /**
     * Returns the cached view, or calls findViewById and caches only a view that was found; a
     * missing id is looked up again on every call.
     */
    public final View findCachedViewById(int i) {
        LinkedHashMap viewCache = this.viewCache;
        View view = (View) viewCache.get(i);
        if (view == null) {
            view = this.findViewById(i);
            if (view != null) {
                viewCache.put(i, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    /**
     * Called at the end of onCreate, after the list is set up.
     */
    public final void setupProposalButton() {
        PUIButtonPrimary btnSignIn = (PUIButtonPrimary) findCachedViewById(R.id.btn_validate_multiple);
        btnSignIn.setText(getString(R.string.BOOK));
        btnSignIn.setOnClickListener(new com.google.android.material.textfield.a_2(13, this));
    }

    @Override
    public final void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_multidates_propositions);

        PUIBannerInformation puiBannerInformation = (PUIBannerInformation) findCachedViewById(R.id.puiBannerInformationPropositions);
        String multidateTripsInfo = getString(R.string.FLOW_TRIP_SEARCH_PER_MD_INFO_PROPOSITIONS);
        LangUtils.checkNotNullExpressionValue(multidateTripsInfo, "getString(R.string.FLOW_\u2026PER_MD_INFO_PROPOSITIONS)");
        puiBannerInformation.setBannerText(multidateTripsInfo);

        Analytics analytics = Analytics.INSTANCE;
        // The proposals are read once, when the activity is created; the adapter is built from
        // this list.
        List propositions = Analytics.session().getState().visibleProposals;

        MultidatePropositionsAdapter adapter = new MultidatePropositionsAdapter(this, this, propositions);
        propositionsAdapter = adapter;
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.rvProposedTrips);
        NoScrollLinearLayoutManager noScrollLinearLayoutManager = new NoScrollLinearLayoutManager(1);
        recyclerView.setLayoutManager(noScrollLinearLayoutManager);
        RecyclerView recyclerView2 = (RecyclerView) findCachedViewById(R.id.rvProposedTrips);
        MultidatePropositionsAdapter multidatePropositionsAdapter = propositionsAdapter;
        // Assigned just above, so this check passes whenever onCreate reaches this point.
        if (multidatePropositionsAdapter == null) {
            LangUtils.throwUninitializedPropertyAccessException("multidatePropositionAdapter");
            throw null;
        }
        recyclerView2.setAdapter(multidatePropositionsAdapter);

        RecyclerView recyclerView3 = (RecyclerView) findCachedViewById(R.id.rvProposedTrips);
        // Tells the RecyclerView that changes to the adapter's contents do not change its own
        // size.
        recyclerView3.setHasFixedSize(true);

        setupProposalButton();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        LangUtils.checkNotNullParameter(item, "item");
        if (item.getItemId() == android.R.id.home) {
            // Clears the proposals and refreshes before leaving. It calls super.onBackPressed, not
            // this class's override, so the reset does not run twice.
            Analytics analytics = Analytics.INSTANCE;
            BookingSession bookingSession = Analytics.session();
            BookingState bookingState = bookingSession.getState();
            List multiProposalList = EmptyProposals.INSTANCE;
            bookingState.visibleProposals = multiProposalList;
            bookingSession.refresh();
            super.onBackPressed();
        }
        return true;
    }

    @Override
    public final void onBackPressed() {
        // Here the screen is left first and the proposals are cleared after, the reverse of the
        // up-arrow path; both paths leave the same state.
        super.onBackPressed();
        Analytics analytics = Analytics.INSTANCE;
        BookingSession bookingSession = Analytics.session();
        BookingState bookingState = bookingSession.getState();
        List multiProposalList = EmptyProposals.INSTANCE;
        bookingState.visibleProposals = multiProposalList;
        bookingSession.refresh();
    }

    @Override
    public final void onEmailEntered(String email) {
    }

    @Override
    public final void onSignUpSuccess() {
        // Without a token in the user session, a successful sign-up stays on this screen;
        // onSignInSuccess applies the same check.
        if (Analytics.userSession().hasToken()) {
            Navigator.open(this, ScreenRegistry.validatePhoneScreen, null);
        }
    }

    @Override
    public final void onSignInSuccess() {
        if (Analytics.userSession().hasToken()) {
            Navigator.open(this, ScreenRegistry.validatePhoneScreen, null);
        }
    }
}
