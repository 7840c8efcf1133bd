/*
 * Drives a trip search. The user's choices live in a BookingState, computeState derives the
 * current SearchStep from them, and updateState stores that step and tells the map listener.
 * searchTrips sends the fixed-line search with the chosen date and places. onSearchError collapses
 * the proposals into one error group before calling back. getSelectedProposition expects a visible
 * group to be selected.
 */
package app.booking2;

import api.ApiRequests;
import api.ErrorReporter;
import api.HttpMethod;
import api.ResponseParser;
import app.model.Location3;
import app.model.PlaceModel;
import app.model.RideRequest;
import app.model.Trip2;
import app.search.ForwardingHandler;
import app.ui.functions.ErrorLogLambda;
import app.util.CompatUtils;
import collections.EmptyItems;
import collections.Lists;
import di.providers.Analytics;

import callbacks.BinaryCallback;
import callbacks.SuccessCallback;

import runtime.RuntimeSupport;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import android.os.CancellationSignal;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class TripSearchController {

    /**
     * When set, it outranks everything in computeState except a selected fixed-line trip.
     */
    public Location3 selectedNode;
    /**
     * Cached result of computeState; in this class only updateState and reset change it.
     */
    public SearchStep state = SearchStep.INITIAL;
    public final WeakReference<ApiRequests> presenterRef;
    /** The map told of each step; the upcoming-ride screen detaches it. */
    public WeakReference<Currency2> listener;

    /**
     * reset clears it through selection.reset() instead of replacing the object.
     */
    public BookingState selection = new BookingState();

    /** The trip search under way: cancelling it drops its answer (the upcoming-ride screen stops it). */
    public CancellationSignal searchTask = new CancellationSignal();

    public TripSearchController(ApiRequests apiRequests) {
        this.presenterRef = new WeakReference(apiRequests);
    }

    /** Starts the search over, as after a failed session: nothing selected, nothing proposed. */
    public final void reset() {
        // The step is set straight to INITIAL without updateState, so the map listener is not
        // told.
        this.selectedNode = null;
        this.selection.reset();
        this.state = SearchStep.INITIAL;
    }

    /** The selection under the name the booking screens read it by (getBookingManager().bookingState). */
    public final BookingState getBookingState() {
        return this.selection;
    }

    /** A search is under way: past the first step. */
    public final boolean isActive() {
        return this.state != SearchStep.INITIAL;
    }

    /**
     * Checks cases in a fixed priority: a selected fixed-line trip, then a selected node, then
     * routes, then both places located with a date or next-service mode, then the destination or
     * origin alone, and otherwise INITIAL. E.g. an origin with coordinates and no destination
     * gives DEPARTURE_SET.
     */
    public final SearchStep computeState() {
        if (!this.selection.visibleProposals.isEmpty()) {
            Iterator it = this.selection.visibleProposals.iterator();
            while (it.hasNext()) {
                PropositionGroup group = (PropositionGroup) it.next();
                // Only a selected group whose chosen value is a Trip2 counts; a group without a
                // chosen value falls through.
                if (group.selected && group.selectedValue != null && group.selectedValue instanceof Trip2) {
                    return SearchStep.FIXED_LINES_DETAILS;
                }
            }
        }
        if (this.selectedNode != null) {
            return SearchStep.NODE_SELECTION;
        }
        if (this.selection.hasRoutes()) {
            return SearchStep.PROPOSITIONS;
        }
        Place destination = this.selection.destination;
        if (destination != null) {
            PlaceModel destinationPosition = destination.getPosition();
            if (destinationPosition != null && destinationPosition.hasCoordinates()) {
                Place origin = this.selection.origin;
                if (origin != null) {
                    PlaceModel originPosition = origin.getPosition();
                    // Dates are needed unless the mode is NEXT_SERVICE, so a next-service search
                    // reaches PARAMETERS_SET with no date.
                    if (originPosition != null && originPosition.hasCoordinates()
                            && (!this.selection.dates.isEmpty() || this.selection.nextAction == TimeSearchMode.NEXT_SERVICE)) {
                        return SearchStep.PARAMETERS_SET;
                    }
                }
            }
        }
        if (this.selection.destination != null) {
            Place origin = this.selection.origin;
            if (origin == null) {
                return SearchStep.DESTINATION_SET;
            }
            PlaceModel originPosition = origin.getPosition();
            // An origin whose position is null is not treated as unlocated here and falls through
            // to the later checks.
            if (originPosition != null && !originPosition.hasCoordinates()) {
                return SearchStep.DESTINATION_SET;
            }
        }
        if (this.selection.origin != null) {
            Place target = this.selection.destination;
            if (target == null) {
                return SearchStep.DEPARTURE_SET;
            }
            PlaceModel targetPosition = target.getPosition();
            if (targetPosition != null && !targetPosition.hasCoordinates()) {
                return SearchStep.DEPARTURE_SET;
            }
        }
        return SearchStep.INITIAL;
    }

    /**
     * Returns the first visible group with selected set; with none, it throws
     * NoSuchElementException, so callers need a group selected first.
     */
    public final PropositionGroup getSelectedProposition() {
        Object obj;
        Iterator it = selection.visibleProposals.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (((PropositionGroup) obj).selected) {
                break;
            }
        }
        PropositionGroup p = (PropositionGroup) obj;
        if (p != null)
            return p;
        else throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    /**
     * The four checked arguments must be non-null; tripId, message, code and originRequest may be
     * null and are handed on to the result callbacks.
     */
    public final void searchTrips(Date searchDate, List dRTPropositions, RideRequest originRequest, String tripId, Function1 success, Function2 failure, String message, Integer code) {
        RuntimeSupport.checkParameter(searchDate, "searchDate");
        RuntimeSupport.checkParameter(dRTPropositions, "dRTPropositions");
        RuntimeSupport.checkParameter(success, "success");
        RuntimeSupport.checkParameter(failure, "failure");
        // A fresh signal for every search, so cancelling an earlier search leaves this one
        // running.
        this.searchTask = new CancellationSignal();
        BookingLoadedAction bookingLoadedAction = new BookingLoadedAction(searchDate, dRTPropositions, originRequest, tripId, this, message, code, failure, success);
        BookingErrorLambda bookingError = new BookingErrorLambda(dRTPropositions, success, tripId, this, message, code, failure);
        Analytics analytics = Analytics.INSTANCE;
        // The request goes through Analytics' ApiRequests, not presenterRef.
        ApiRequests apiRequests = Analytics.getApiRequests();
        Place place = this.selection.origin;
        PlaceModel placeModel = null;
        PlaceModel origin = place != null ? place.getPosition() : null;
        Place place2 = this.selection.destination;
        if (place2 != null) {
            placeModel = place2.getPosition();
        }
        ResponseParser responseParser = new ResponseParser(4, new ForwardingHandler(1, bookingLoadedAction));
        ErrorReporter errorReporter = new ErrorReporter(new ErrorLogLambda(bookingError, 14), 23);
        HashMap hashMap = new HashMap();
        hashMap.put("departure_datetime", CompatUtils.formatIsoDateTime(searchDate));
        // Coordinates are sent only for places that have a position; a missing origin or
        // destination simply leaves out its pair.
        if (origin != null) {
            hashMap.put("departure_latitude", origin.latitude);
            hashMap.put("departure_longitude", origin.longitude);
        }
        if (placeModel != null) {
            hashMap.put("destination_latitude", placeModel.latitude);
            hashMap.put("destination_longitude", placeModel.longitude);
        }
        // An earlier request, when given, is sent back by its tripId as search_request.
        if (originRequest != null) {
            hashMap.put("search_request", originRequest.tripId);
        }
        ApiRequests.requestUrl(apiRequests, HttpMethod.GET, "fixed-lines/search-trips/", hashMap, null, responseParser, errorReporter, 56);
    }

    /**
     * Replaces every proposal with one empty, unselected group that carries the error code and the
     * first date, or now when there is none (a next-service search).
     */
    public final void onSearchError(String error, int code, Function2 failure) {
        RuntimeSupport.checkParameter(error, "error");
        RuntimeSupport.checkParameter(failure, "failure");
        BookingState bookingState = this.selection;
        // Mask 204 keeps the code but forces empty fixed lines, no searchRequest and selected
        // false; with dates [d1, d2] the group's date is d1.
        bookingState.visibleProposals = RuntimeSupport
                .singletonList(new PropositionGroup(bookingState.dates.isEmpty() ? new Date() : (Date) Lists.first(bookingState.dates), EmptyItems.INSTANCE, null, null, Integer.valueOf(code), false, 204));
        // The caller's failure callback runs before the step is recomputed, so it still sees the
        // old state field.
        failure.invoke(error, code);
        updateState();
    }

    public final void updateState() {
        // Recomputed and sent on every call, even when the step is unchanged; nothing is sent if
        // no listener is attached or the listener was collected.
        this.state = computeState();
        WeakReference weakReference = this.listener;
        if (weakReference != null) {
            Currency2 it = (Currency2) weakReference.get();
            if (it != null) {
                SearchStep bookingMapState = this.state;
                it.onSearchStepChanged(bookingMapState);
            }
        }
    }
}
