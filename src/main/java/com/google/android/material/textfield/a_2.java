package com.google.android.material.textfield;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.model.ActionType;
import app.model.Announcement;
import app.navigation.Navigator;
import app.payment.ui2.PaymentMethodHolder;
import app.screens.ScreenRegistry;
import app.tracking.MarketingEventPresenter;
import app.ui.Dialog2;
import app.ui.functions.DeferredAction;
import app.ui.signin.AuthFormView;
import app.util.CompatUtils;

import app.booking2.BookingState;
import app.contact.ContactItem;
import app.contact.DialogOptionClickListener;
import app.contact.ServiceInformationFragment;
import app.model.PassengerType;
import app.model.Ticket;

import di.providers.Analytics;

import io.ralbetia.Ralbetia;
import io.ralbetia.padamvx.bookingsearch.multidate.MultidatePropositionsActivity;
import io.ralbetia.padamvx.bookingsearch.personalequipments.PersonalEquipmentActivity;
import io.ralbetia.padamvx.bookingsearch.seats.SeatActivity;
import io.ralbetia.padamvx.navigation.deeplinks.DeeplinkDispatcher;
import io.ralbetia.padamvx.phoneverification.ValidatePhoneActivity;
import io.ralbetia.padamvx.server_settings.ServerSettingsActivity;
import io.ralbetia.padamvx.utils.views.inappbanner.NotificationFullPageActivity;
import io.ralbetia.services.PBookingSearchService;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The app's merged click listeners (not a material class): the kind says which screen's button it
 * serves and the owner is that screen. Kinds of the home search: 12 map settings' validate (the
 * switch already stored its value), 13 multi-date propositions' book (signed in: on to payment,
 * else the sign-in dialog first), 14 personal equipments' validate, 15 seats' validate. Others:
 * 16 the service information's contact button (a choice of the ways to reach the service), 17 debug
 * settings' server settings, 18 a tapped announcement (MarketingEventPresenter), 23 phone
 * validation's "other number", 27 server settings' add button.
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
            case 13: {
                MultidatePropositionsActivity activity = (MultidatePropositionsActivity) owner;
                if (Analytics.userSession().hasToken()) {
                    Dialog2 loadingDialog = CompatUtils.showLoadingDialog(activity);
                    // The pay screen takes the ride booked for each date, in the order of the dates' requests.
                    HashMap data = new HashMap();
                    data.put("extra-propositions-list", new ArrayList(BookingState.Companion.collectPropositions().values()));
                    new DeferredAction(loadingDialog, activity, data, 2).invoke();
                } else {
                    // The screen hears the outcome (SignFlowListener) and goes on to phone validation.
                    new AuthFormView(activity, activity, true, 0).dialog.show();
                }
                break;
            }
            case 14: {
                // The counts chosen become the booking state's equipment list.
                PersonalEquipmentActivity activity = (PersonalEquipmentActivity) owner;
                Analytics.getBookingManager().selection.personalEquipments = new ArrayList(activity.itineraries);
                activity.finish();
                break;
            }
            case 15: {
                // The counts go to the booking state's tickets and to the seats the home map's
                // search asks for (access seats apart), then the screen closes.
                SeatActivity activity = (SeatActivity) owner;
                BookingState state = Analytics.getBookingManager().selection;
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
            case 16: {
                // The ways to reach the service, by label; the one chosen is opened by DialogOptionClickListener 0.
                ServiceInformationFragment fragment = (ServiceInformationFragment) owner;
                String[] labels = new String[fragment.contactItems.size()];
                for (int i = 0; i < labels.length; i++) {
                    labels[i] = ((ContactItem) fragment.contactItems.get(i)).label;
                }
                new AlertDialog.Builder(fragment.requireContext())
                        .setItems(labels, new DialogOptionClickListener(0, fragment))
                        .show();
                break;
            }
            case 17:
                Navigator.open((Activity) owner, ScreenRegistry.serverSettingsScreen, null);
                break;
            case 18: {
                MarketingEventPresenter presenter = (MarketingEventPresenter) owner;
                Announcement event = presenter.event;
                if (event.actionType == ActionType.URL) {
                    presenter.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(event.getActionUrl())));
                } else if (event.actionType == ActionType.FULL_PAGE) {
                    HashMap data = new HashMap();
                    data.put(NotificationFullPageActivity.EXTRA_ANNOUNCEMENT, event.toJson().toString());
                    Navigator.open(presenter.activity, ScreenRegistry.notificationFullPageScreen, data);
                } else if (event.actionType == ActionType.IN_APP_LINK) {
                    // As a link opened from outside: its last path segment (else its host) names the route and its
                    // query parameters are the route's data.
                    Uri link = Uri.parse(event.getActionUrl());
                    HashMap<String, Object> query = new HashMap<>();
                    for (String name : link.getQueryParameterNames()) {
                        query.put(name, link.getQueryParameter(name));
                    }
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("extra-deeplink-path", link.getLastPathSegment() != null ? link.getLastPathSegment() : link.getHost());
                    data.put("extra-deeplink-data", query);
                    presenter.activity.startActivity(DeeplinkDispatcher.generateDeeplinkIntent(presenter.activity, data));
                }
                break;
            }
            case 23: {
                // The number shown goes to the edit screen, which sends it a new code.
                ValidatePhoneActivity activity = (ValidatePhoneActivity) owner;
                HashMap data = new HashMap();
                data.put("extra-phone-number", PaymentMethodHolder.getFullNumber(activity.phoneNumberView));
                Navigator.open(activity, ScreenRegistry.editPhoneScreen, data);
                break;
            }
            case 27:
                ((ServerSettingsActivity) owner).showServerDialog(null);
                break;
            default:
                break;
        }
    }
}
