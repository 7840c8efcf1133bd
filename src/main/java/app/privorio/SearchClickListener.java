/*
 * Drives the ride search form: a fixed index picks one of seven click actions on a ConfigEntry
 * that carries the analytics label, the presenter, the hosting activity and the root view. Most
 * actions are light. They open the date, equipment or options screen through the presenter, pass
 * the text of the origin or destination field back to the presenter, or swap origin and
 * destination in the shared search controller. Index 2 runs the search itself: it reads the
 * controller's booking selection, builds the get-rides-multinode POST parameters and sends one
 * request, or one per date when several dates are selected. Every action except index 1 logs the
 * click first when a tracker is set.
 */
package app.privorio;

import io.ralbetia.padamvx.bookingsearch.mapsearch.MapSearchFragment;

import app.tracking.AnalyticsTracker;

import app.model.PlaceModel;

import app.sheet.motion.ConfigEntry;

import app.booking2.TimeRestriction;

import app.booking2.Place;

import app.booking2.SearchStep;

import app.booking2.SearchSuccessCallback;

import app.booking2.TripSearchController;

import app.booking2.TimeSearchMode;

import app.booking2.BookingState;

import app.screens.ScreenRegistry;

import app.navigation.Navigator;

import app.text.StringConcat;

import app.callbacks.MultiDateSuccessCallback;

import app.handlers.MultiDateErrorCallback;

import app.util.CompatUtils;

import app.util.CollectionUtils;

import app.model.Itinerary;

import app.model.BusCategory;

import io.ralbetia.padamvx.bookingsearch.mapsearch.initialsearch.bottomhistory.bottomsheet.InputDelegate;

import views.ViewUtils;

import api.ApiRequests;

import api.HttpMethod;

import api.response.DispatchingLambda;

import api.response.ErrorReporter;

import api.ReservationResponseHandler;

import api.SearchErrorCallback;

import api.ErrorHandler;

import collections.EmptyProposals;

import app.util.Checks;

import android.app.Activity;
import android.view.View;

import app.ui.Dialog2;

import di.providers.Analytics;

import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextviewSearchType;

import java.lang.ref.Reference;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import io.ralbetia.padamvx.R;

/**
 * Click handler for the ride search form; {@code index} selects the action.
 */
public final class SearchClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; values 0 to 5 pick a case, and any other value runs the default
     * branch, which submits the destination field.
     */
    public final int index;

    /**
     * Holds label, presenter, context and rootView, each cast to a concrete type in the branch
     * that uses it.
     */
    public final ConfigEntry owner;

    public SearchClickListener(ConfigEntry configEntry, int index) {
        this.index = index;
        this.owner = configEntry;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        ConfigEntry configEntry = this.owner;
        switch (index) {
            case 0:
                Checks.checkNotNullParameter(configEntry, "this$0");
                AnalyticsTracker analyticsTracker = Analytics.tracker;
                // Without a tracker the click is not logged, but the navigation below still
                // happens.
                if (analyticsTracker != null) {
                    String label = (String) configEntry.label;
                    Checks.checkNotNullExpressionValue(view, "it");
                    analyticsTracker.logClick(label, ViewUtils.describeView(view), null, null);
                }
                // The presenter must be a MapSearchFragment, and getClass() throws on a null presenter
                // before navigation.
                MapSearchFragment searchPresenter = (MapSearchFragment) (InputDelegate) configEntry.presenter;
                searchPresenter.getClass();
                Navigator.open(searchPresenter, ScreenRegistry.dateSelectionScreen, null);
                return;
            case 1:
                // This is the only branch that does not log the click before acting.
                Checks.checkNotNullParameter(configEntry, "this$0");
                MapSearchFragment searchPresenter2 = (MapSearchFragment) (InputDelegate) configEntry.presenter;
                searchPresenter2.getClass();
                Navigator.open(searchPresenter2, ScreenRegistry.personalEquipmentsScreen, null);
                return;
            case 2:
                Checks.checkNotNullParameter(configEntry, "this$0");
                AnalyticsTracker analyticsTracker2 = Analytics.tracker;
                if (analyticsTracker2 != null) {
                    String label2 = (String) configEntry.label;
                    Checks.checkNotNullExpressionValue(view, "it");
                    analyticsTracker2.logClick(label2, ViewUtils.describeView(view), null, null);
                }
                // The loading dialog is shown before the state check, so it is already on screen
                // when the missing-data error is reported below.
                Dialog2 loadingDialog = CompatUtils.showLoadingDialog((Activity) configEntry.context);
                TripSearchController stateManager = Analytics.getSearchController();
                // dispatchingLambda wraps the dialog and owner for the success paths, and
                // reporter, built with the same dialog, is passed to every error path below.
                DispatchingLambda dispatchingLambda = new DispatchingLambda(loadingDialog, configEntry, "Sample Transit", 10);
                ErrorReporter reporter = new ErrorReporter(configEntry, 12, loadingDialog);
                // getClass() makes a null controller throw before its state is read.
                stateManager.getClass();
                SearchStep stepState = stateManager.state;
                // Only PARAMETERS_SET or PROPOSITIONS allow a search; any other step reports error
                // 3333 through reporter and sends no request.
                if (stepState != SearchStep.PARAMETERS_SET && stepState != SearchStep.PROPOSITIONS) {
                    reporter.invoke("Missing data to make search request", 3333);
                    return;
                }
                BookingState state = stateManager.selection;
                state.getClass();
                // Earlier proposals are replaced by the empty list before the new search, so the
                // selection holds none from the previous search while this one is pending.
                state.visibleProposals = EmptyProposals.INSTANCE;
                // seats is overwritten before it is added to, so repeated clicks don't accumulate.
                // It ends as non-access plus access: with 2 and 1 it becomes 3, and that total is
                // sent as requested_seats.
                stateManager.selection.seats = stateManager.selection.getNonAccessDuration();
                int accessDuration = stateManager.selection.getAccessDuration() + stateManager.selection.seats;
                stateManager.selection.seats = accessDuration;
                // Sum the requested seats of each extra category over all proposals
                HashMap hashMap = new HashMap();
                for (Itinerary itinerary : (List<Itinerary>) stateManager.selection.personalEquipments) {
                    Iterator stopIterator = itinerary.stops.iterator();
                    while (stopIterator.hasNext()) {
                        BusCategory busCategory = (BusCategory) stopIterator.next();
                        // A category seen for the first time starts at 0, so the get below never
                        // returns null and checkNotNull only guards that rule.
                        if (hashMap.get(busCategory) == null) {
                            hashMap.put(busCategory, 0);
                        }
                        Object obj = hashMap.get(busCategory);
                        Checks.checkNotNull(obj);
                        // Each stop's category gains the itinerary's sequence value: two
                        // itineraries with sequence 1 and 2 that both list the same category give
                        // that category 3. Keys match by BusCategory equality as HashMap defines
                        // it.
                        hashMap.put(busCategory, Integer.valueOf(((Number) obj).intValue() + itinerary.sequence));
                    }
                }
                // Several dates lead to one request per date; otherwise a single request is sent
                // for one date.
                boolean hasMultipleDates = stateManager.selection.hasMultipleDates();
                Reference presenterRef = stateManager.presenterRef;
                if (hasMultipleDates) {
                    // presenterRef is a Reference whose referent may have been cleared; in that
                    // case no request is sent and neither callback nor reporter is invoked here.
                    ApiRequests apiRequests = (ApiRequests) presenterRef.get();
                    if (apiRequests != null) {
                        BookingState bookingState = stateManager.selection;
                        int seats = bookingState.seats;
                        // The access count is read again and sent on its own under extras_access,
                        // while seats already holds the combined total.
                        Integer accessDuration2 = bookingState.getAccessDuration();
                        BookingState bookingState2 = stateManager.selection;
                        List<Date> dates = bookingState2.dates;
                        // phase supplies the time restriction type, which is sent as its
                        // toString() value.
                        TimeRestriction timeRestrictionType = bookingState2.phase;
                        Place place = stateManager.selection.origin;
                        PlaceModel placeModel = place != null ? place.getPosition() : null;
                        Place place2 = stateManager.selection.origin;
                        Number originNodeId = place2 != null ? place2.getId2() : null;
                        Place place3 = stateManager.selection.destination;
                        PlaceModel placeModel2 = place3 != null ? place3.getPosition() : null;
                        Place place4 = stateManager.selection.destination;
                        Number destinationNodeId = place4 != null ? place4.getId2() : null;
                        // resultHandler ties the controller, reporter and success dispatcher
                        // together and is given to every per-date callback.
                        DispatchingLambda resultHandler = new DispatchingLambda(stateManager, reporter, dispatchingLambda, 19);
                        Checks.checkNotNullParameter(dates, "dates");
                        Checks.checkNotNullParameter(timeRestrictionType, "timeRestrictionType");
                        HashMap params = new HashMap();
                        // Here requested_seats is sent as its decimal string, while the
                        // single-date branch puts the int itself.
                        params.put("requested_seats", String.valueOf(seats));
                        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                            JSONObject extrasObject = new JSONObject();
                            // For a category named bike with total 2, this adds extras_bike
                            // holding {"requested_bike_seats": 2}, with one such key for each
                            // category in the map.
                            ViewUtils.putJson(extrasObject,
                                    StringConcat.appendAndBuild(new StringBuilder("requested_"), ((BusCategory) entry.getKey()).categoryName,
                                    "_seats"), entry.getValue());
                            params.put("extras_" + ((BusCategory) entry.getKey()).categoryName, extrasObject);
                        }
                        params.put("time_restriction_type", timeRestrictionType.toString());
                        // Position details are added only when the origin has a position; the node
                        // id is checked separately, so a place may send both, either or neither.
                        if (placeModel != null) {
                            JSONObject departure = new JSONObject();
                            ViewUtils.putJson(departure, "address", placeModel.address);
                            ViewUtils.putJson(departure, "google_place_id", placeModel.placeId);
                            ViewUtils.putJson(departure, "latitude", placeModel.latitude);
                            ViewUtils.putJson(departure, "longitude", placeModel.longitude);
                            params.put("departure_position", departure);
                        }
                        // Node ids are sent as plain ints through intValue(), so a fractional
                        // Number would be truncated.
                        if (originNodeId != null) {
                            params.put("departure_position_node_id", originNodeId.intValue());
                        }
                        if (placeModel2 != null) {
                            JSONObject destination = new JSONObject();
                            ViewUtils.putJson(destination, "address", placeModel2.address);
                            ViewUtils.putJson(destination, "google_place_id", placeModel2.placeId);
                            ViewUtils.putJson(destination, "latitude", placeModel2.latitude);
                            ViewUtils.putJson(destination, "longitude", placeModel2.longitude);
                            params.put("destination_position", destination);
                        }
                        if (destinationNodeId != null) {
                            params.put("destination_position_node_id", destinationNodeId.intValue());
                        }
                        JSONObject accessExtras = new JSONObject();
                        // org.json put throws JSONException for some values; here the trace is
                        // printed and extras_access is still sent, possibly empty.
                        try {
                            accessExtras.put("requested_access_seats", accessDuration2);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        params.put("extras_access", accessExtras);
                        // One request per selected date, results collected in the shared map
                        HashMap results = new HashMap();
                        for (Date date : dates) {
                            // The one params map is reused for every date; only datetime is
                            // replaced before each send, and all other keys stay as built above.
                            params.put("datetime", CompatUtils.formatIsoDateTime(date));
                            ApiRequests.send(apiRequests, HttpMethod.POST, "get-rides-multinode", null, params, false,
                                    new MultiDateSuccessCallback(results, date, dates, resultHandler, 5),
                                    new MultiDateErrorCallback(results, date, dates, resultHandler, 3), 116);
                        }
                    }
                } else {
                    BookingState bookingState = stateManager.selection;
                    Date date;
                    // NEXT_SERVICE searches from the current time; any other mode uses the first
                    // selected date.
                    if (bookingState.nextAction == TimeSearchMode.NEXT_SERVICE) {
                        date = new Date();
                    } else {
                        date = (Date) CollectionUtils.first(bookingState.dates);
                    }
                    // As in the multi-date branch, a cleared presenter reference means nothing is
                    // sent.
                    ApiRequests apiRequests = (ApiRequests) presenterRef.get();
                    if (apiRequests != null) {
                        BookingState bookingState2 = stateManager.selection;
                        int seats = bookingState2.seats;
                        Integer accessDuration2 = bookingState2.getAccessDuration();
                        TimeRestriction timeRestrictionType = stateManager.selection.phase;
                        Place place = stateManager.selection.origin;
                        PlaceModel placeModel = place != null ? place.getPosition() : null;
                        Place place2 = stateManager.selection.origin;
                        Number originNodeId = place2 != null ? place2.getId2() : null;
                        Place place3 = stateManager.selection.destination;
                        PlaceModel placeModel2 = place3 != null ? place3.getPosition() : null;
                        Place place4 = stateManager.selection.destination;
                        Number destinationNodeId = place4 != null ? place4.getId2() : null;
                        // Both callbacks get the date used for the request, the success dispatcher
                        // and the error reporter.
                        SearchSuccessCallback onSuccess = new SearchSuccessCallback(stateManager, date, dispatchingLambda, reporter);
                        SearchErrorCallback onError = new SearchErrorCallback(stateManager, date, dispatchingLambda, reporter, 4);
                        Checks.checkNotNullParameter(date, "dateTime");
                        Checks.checkNotNullParameter(timeRestrictionType, "timeRestrictionType");
                        HashMap params = new HashMap();
                        params.put("requested_seats", seats);
                        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                            JSONObject extrasObject = new JSONObject();
                            ViewUtils.putJson(extrasObject,
                                    StringConcat.appendAndBuild(new StringBuilder("requested_"), ((BusCategory) entry.getKey()).categoryName,
                                    "_seats"), entry.getValue());
                            params.put("extras_" + ((BusCategory) entry.getKey()).categoryName, extrasObject);
                        }
                        // In the single-request path, datetime is set once from the chosen date,
                        // formatted by formatIsoDateTime.
                        params.put("datetime", CompatUtils.formatIsoDateTime(date));
                        params.put("time_restriction_type", timeRestrictionType.toString());
                        if (placeModel != null) {
                            JSONObject departure = new JSONObject();
                            ViewUtils.putJson(departure, "address", placeModel.address);
                            ViewUtils.putJson(departure, "google_place_id", placeModel.placeId);
                            ViewUtils.putJson(departure, "latitude", placeModel.latitude);
                            ViewUtils.putJson(departure, "longitude", placeModel.longitude);
                            params.put("departure_position", departure);
                        }
                        if (originNodeId != null) {
                            params.put("departure_position_node_id", originNodeId.intValue());
                        }
                        if (placeModel2 != null) {
                            JSONObject destination = new JSONObject();
                            ViewUtils.putJson(destination, "address", placeModel2.address);
                            ViewUtils.putJson(destination, "google_place_id", placeModel2.placeId);
                            ViewUtils.putJson(destination, "latitude", placeModel2.latitude);
                            ViewUtils.putJson(destination, "longitude", placeModel2.longitude);
                            params.put("destination_position", destination);
                        }
                        if (destinationNodeId != null) {
                            params.put("destination_position_node_id", destinationNodeId.intValue());
                        }
                        JSONObject accessExtras = new JSONObject();
                        try {
                            accessExtras.put("requested_access_seats", accessDuration2);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        params.put("extras_access", accessExtras);
                        // Unlike the multi-date path, only one request is sent, and its callbacks
                        // are wrapped in ReservationResponseHandler and ErrorHandler.
                        ApiRequests.send(apiRequests, HttpMethod.POST, "get-rides-multinode", null, params, false,
                                new ReservationResponseHandler(onSuccess, 1), new ErrorHandler(onError, 1), 116);
                    }
                }
                return;
            case 3:
                Checks.checkNotNullParameter(configEntry, "this$0");
                AnalyticsTracker analyticsTracker3 = Analytics.tracker;
                if (analyticsTracker3 != null) {
                    String label3 = (String) configEntry.label;
                    Checks.checkNotNullExpressionValue(view, "it");
                    analyticsTracker3.logClick(label3, ViewUtils.describeView(view), null, null);
                }
                // Reads the current text of the origin search field from rootView and passes it
                // with true; if rootView lacks tv_search_from, findViewById returns null and
                // getText throws.
                String query = ((PUITextviewSearchType) ((View) configEntry.rootView).findViewById(R.id.tv_search_from)).getText().toString();
                ((MapSearchFragment) (InputDelegate) configEntry.presenter).onClickInput(query, true);
                return;
            case 4:
                Checks.checkNotNullParameter(configEntry, "this$0");
                AnalyticsTracker analyticsTracker4 = Analytics.tracker;
                if (analyticsTracker4 != null) {
                    String label4 = (String) configEntry.label;
                    Checks.checkNotNullExpressionValue(view, "it");
                    analyticsTracker4.logClick(label4, ViewUtils.describeView(view), null, null);
                }
                MapSearchFragment searchPresenter4 = (MapSearchFragment) (InputDelegate) configEntry.presenter;
                searchPresenter4.getClass();
                // Opens the options screen after the same getClass() null check as the other
                // navigation cases.
                Navigator.open(searchPresenter4, ScreenRegistry.optionsScreen, null);
                return;
            case 5:
                Checks.checkNotNullParameter(configEntry, "this$0");
                AnalyticsTracker analyticsTracker5 = Analytics.tracker;
                if (analyticsTracker5 != null) {
                    String label5 = (String) configEntry.label;
                    Checks.checkNotNullExpressionValue(view, "it");
                    analyticsTracker5.logClick(label5, ViewUtils.describeView(view), null, null);
                }
                // Swap origin and destination
                TripSearchController stateManager5 = Analytics.getSearchController();
                BookingState selection = stateManager5.selection;
                // The old origin is held in a local so the two fields can be exchanged; a null
                // side simply moves across, and one updateState publishes the swap.
                Place origin = selection.origin;
                selection.origin = selection.destination;
                selection.destination = origin;
                stateManager5.updateState();
                return;
            default:
                Checks.checkNotNullParameter(configEntry, "this$0");
                AnalyticsTracker analyticsTracker6 = Analytics.tracker;
                if (analyticsTracker6 != null) {
                    String label6 = (String) configEntry.label;
                    Checks.checkNotNullExpressionValue(view, "it");
                    analyticsTracker6.logClick(label6, ViewUtils.describeView(view), null, null);
                }
                // This submits the second field's text with the presenter's default direction
                // (false), where case 3 passes true.
                String query2 = ((PUITextviewSearchType) ((View) configEntry.rootView).findViewById(R.id.tv_search_to)).getText().toString();
                ((InputDelegate) configEntry.presenter).onClickInput(query2, false);
                return;
        }
    }
}
