/*
 * Handles the buttons of the date-and-time picker screen, with the branch chosen by the action
 * code given at construction. Both branches log the click with the activity's dateTimeKey and the
 * view's click label when a tracker exists. They then write the choice into the BookingState of
 * the shared TripSearchController, calling updateState after each field, and mirror it into the
 * booking search service before calling refreshState. The activity is finished on every path.
 */
package app.booking.datepicker;

import app.booking2.TimeRestriction;
import app.booking2.TimeSearchMode;
import app.booking2.TripSearchController;
import app.booking2.BookingState;

import app.tracking.AnalyticsTracker;

import io.ralbetia.padamvx.bookingsearch.dateandtime.date.views.DatePickerView;

import timepicker.TimePickerView;

import di.providers.Analytics;


import app.util.CompatUtils;

import views.ViewUtils;

import android.view.View;
import io.ralbetia.Ralbetia;
import io.ralbetia.services.PBookingSearchService;
import io.ralbetia.services.RequestType;
import io.ralbetia.services.TimeRestrictionType;

import io.ralbetia.padamvx.bookingsearch.dateandtime.SearchDateTimePickerActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SearchDateTimeClickListener implements View.OnClickListener {
    /**
     * 0 selects the "next service from now" branch; any other value, not just 1, takes the save
     * branch.
     */
    public final int action;
    public final SearchDateTimePickerActivity activity;

    public SearchDateTimeClickListener(SearchDateTimePickerActivity searchDateTimePickerActivity, int action) {
        this.action = action;
        this.activity = searchDateTimePickerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        SearchDateTimePickerActivity searchDateTimePickerActivity = this.activity;
        switch (action) {
            case 0:
                int defaultValue = SearchDateTimePickerActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(searchDateTimePickerActivity, "this$0");
                Analytics analytics = Analytics.INSTANCE;
                AnalyticsTracker analyticsTracker = Analytics.tracker;
                if (analyticsTracker != null) {
                    Intrinsics.checkNotNullExpressionValue(view, "it");
                    String label = ViewUtils.getClickLabel(view);
                    analyticsTracker.logClick(searchDateTimePickerActivity.dateTimeKey, label, null, null);
                }
                TripSearchController searchController = Analytics.getSearchController();
                // One-element list holding the current moment; the same instance goes to the
                // controller's dates and, through get(0), to the search service.
                List<Date> today = CollectionsKt.listOf(new Date());
                BookingState bookingState = searchController.selection;
                bookingState.getClass();
                bookingState.dates = today;
                // The controller is fetched again for each field, and each direct field write is
                // followed by its own updateState call.
                searchController.updateState();
                TripSearchController nextServiceController = Analytics.getSearchController();
                TimeSearchMode timeSearchMode = TimeSearchMode.NEXT_SERVICE;
                nextServiceController.getClass();
                Intrinsics.checkNotNullParameter(timeSearchMode, "requestType");
                BookingState nextServiceState = nextServiceController.selection;
                nextServiceState.getClass();
                nextServiceState.nextAction = timeSearchMode;
                nextServiceController.updateState();
                // The home map's search asks for the next service too.
                PBookingSearchService nextServiceSearch = Ralbetia.INSTANCE.getBookingSearchService();
                nextServiceSearch.getSearch().setDateTime(today.get(0));
                nextServiceSearch.getSearch().setRequestType(RequestType.NEXT_SERVICE);
                // Refreshed only after both the date and the request type are set, so the refresh
                // sees the complete next-service request.
                nextServiceSearch.refreshState();
                // Finishing here closes the picker without reading any date or time the user may
                // have picked.
                searchDateTimePickerActivity.finish();
                break;
            default:
                int defaultValueOnSave = SearchDateTimePickerActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(searchDateTimePickerActivity, "this$0");
                AnalyticsTracker saveTracker = Analytics.tracker;
                if (saveTracker != null) {
                    Intrinsics.checkNotNullExpressionValue(view, "it");
                    String saveLabel = ViewUtils.getClickLabel(view);
                    saveTracker.logClick(searchDateTimePickerActivity.dateTimeKey, saveLabel, null, null);
                }
                DatePickerView datePickerView = searchDateTimePickerActivity.datePickerView;
                if (datePickerView == null) {
                    // An unset date picker raises Kotlin's UninitializedPropertyAccessException
                    // naming mDatePickerView; the following throw null is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("mDatePickerView");
                    throw null;
                }
                ArrayList selectedDates = new ArrayList();
                selectedDates.addAll(datePickerView.getDates());
                // With no selected dates, nothing is written to the controller or the search
                // service, yet the activity still finishes below.
                if (!selectedDates.isEmpty()) {
                    DatePickerView sameDatePickerView = searchDateTimePickerActivity.datePickerView;
                    if (sameDatePickerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mDatePickerView");
                        throw null;
                    }
                    ArrayList datesToMerge = new ArrayList();
                    datesToMerge.addAll(sameDatePickerView.getDates());
                    TimePickerView timePickerView = searchDateTimePickerActivity.timePickerView;
                    if (timePickerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mTimePickerView");
                        throw null;
                    }
                    // A single selected time is applied to every selected date.
                    Date selectedTime = timePickerView.getSelectedTime();
                    TimePickerView sameTimePickerView = searchDateTimePickerActivity.timePickerView;
                    if (sameTimePickerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mTimePickerView");
                        throw null;
                    }
                    TimeRestriction timeRestriction = sameTimePickerView.getTimeRestriction();
                    ArrayList mergedDates = new ArrayList();
                    // Each picked date is combined with the selected time, keeping the picker's
                    // order, so two picked dates yield two merged entries.
                    for (Date date : (ArrayList<Date>) datesToMerge) {
                        mergedDates.add(CompatUtils.mergeDateAndTime(date, selectedTime));
                    }
                    Analytics analyticsProvider = Analytics.INSTANCE;
                    TripSearchController datesController = Analytics.getSearchController();
                    BookingState datesState = datesController.selection;
                    datesState.getClass();
                    datesState.dates = mergedDates;
                    datesController.updateState();
                    TripSearchController restrictionController = Analytics.getSearchController();
                    restrictionController.getClass();
                    Intrinsics.checkNotNullParameter(timeRestriction, "timeRestriction");
                    BookingState restrictionState = restrictionController.selection;
                    restrictionState.getClass();
                    // The picker's time restriction is stored in the state's phase field.
                    restrictionState.phase = timeRestriction;
                    restrictionController.updateState();
                    TripSearchController dateModeController = Analytics.getSearchController();
                    TimeSearchMode dateMode = TimeSearchMode.DATE;
                    dateModeController.getClass();
                    Intrinsics.checkNotNullParameter(dateMode, "requestType");
                    BookingState dateModeState = dateModeController.selection;
                    dateModeState.getClass();
                    dateModeState.nextAction = dateMode;
                    dateModeController.updateState();
                    // The home map's search takes the first date, the restriction and the mode.
                    PBookingSearchService dateSearch = Ralbetia.INSTANCE.getBookingSearchService();
                    dateSearch.getSearch().setDateTime((Date) mergedDates.get(0));
                    // Converted by constant name, so TimeRestriction and TimeRestrictionType must
                    // share constant names, otherwise valueOf throws IllegalArgumentException.
                    dateSearch.getSearch().setTimeRestriction(TimeRestrictionType.valueOf(timeRestriction.name()));
                    dateSearch.getSearch().setRequestType(RequestType.DATE);
                    dateSearch.refreshState();
                }
                // Reached whether or not any dates were selected.
                searchDateTimePickerActivity.finish();
                break;
        }
    }
}
