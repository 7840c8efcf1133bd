/*
 * Lets the user choose the booking search's dates and time, reading from and writing to the shared
 * booking state returned by Analytics.session(). onCreate inflates the layout and shows the
 * multidate switch only when the config feature is on. It then chooses multi-date or single-date
 * mode from the stored dates, and both modes build the DatePickerView before using it. The
 * TimePickerView is then built from the first stored date and the state's phase. The pickers
 * report back through the listener methods: date and time changes refresh the confirm button, and
 * time selections only log analytics events.
 */
package io.ralbetia.padamvx.bookingsearch.dateandtime;

import app.booking.datepicker.DateTimeSelectionListener;

import app.booking.datepicker.SearchDateTimeClickListener;

import io.ralbetia.padamvx.bookingsearch.dateandtime.date.views.DatePickerView;

import app.screens.BaseActivity;

import app.tracking.AnalyticsTracker;

import app.tracking.ScreenName;

import app.analytics.tracking.EventAction;

import app.analytics.tracking.EventProperty;

import di.providers.Analytics;

import kotlin.collections.MapsKt;

import kotlin.Pair;

import calendar.CalendarDayRange;

import timepicker.DateSelectionListener;

import timepicker.TimePickerView;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import lang.LangUtils;

import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonPrimary;
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonSecondaryOutlined;
import io.ralbetia.padamvx.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import app.booking2.BookingState;

import app.booking2.TimeRestriction;

import collections.CollectionUtils;

import config.AppConfig;

import views.ViewUtils;

import switches.CheckedChangeListener;

public final class SearchDateTimePickerActivity extends BaseActivity implements DateTimeSelectionListener, DateSelectionListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Returned by getName as this screen's identifier.
     */
    public final String screenName = "Activity_DATE_SELECTION";

    @Override
    public final String getName() {
        return this.screenName;
    }

    /**
     * Cache from view id to View, filled lazily by findCachedViewById and kept for the activity's
     * lifetime.
     */
    public final LinkedHashMap viewCache = new LinkedHashMap();
    /**
     * Assigned once in onCreate; nothing in this class reads it afterwards.
     */
    public TimePickerView timePickerView;
    /**
     * Null until setupDatePicker runs; the methods that read it throw an uninitialized-property
     * exception if it is still null.
     */
    public DatePickerView datePickerView;

    public SearchDateTimePickerActivity() {
        super(false, 3);
    }

    /**
     * Screen key passed as the first argument to every tracker call in this activity.
     */
    public final String dateTimeKey = ScreenName.DATE_TIME.rawValue();

    /**
     * Returns the cached view for an id, or looks it up with findViewById and caches it only if
     * found. A missing id is never cached, so every later call for it repeats the lookup and
     * returns null again.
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
     * Builds a new DatePickerView on every call, replacing any earlier one. The session's dates
     * are copied into a new ArrayList, so the picker never holds the state's own list, and a null
     * dates collection would fail in the ArrayList constructor.
     */
    public final void setupDatePicker() {
        Analytics analytics = Analytics.INSTANCE;
        Collection dates = (Collection) Analytics.session().getState().dates;
        ArrayList datesList = new ArrayList(dates);

        ConstraintLayout constraintLayout = (ConstraintLayout) findCachedViewById(R.id.block_date_picker);
        LangUtils.checkNotNullExpressionValue(constraintLayout, "block_date_picker");
        this.datePickerView = new DatePickerView(this,
                constraintLayout,
                datesList,
                this);

        // The arrow is looked up inside the picker's own view rather than through the activity
        // cache, and it is hidden before render runs.
        ImageView imageArrowExpand = (ImageView) this.datePickerView.view.findViewById(R.id.imageView_arrow_expand);
        LangUtils.checkNotNullExpressionValue(imageArrowExpand, "view.imageView_arrow_expand");
        ViewUtils.hide(imageArrowExpand);
        datePickerView.render();
    }

    /**
     * Keeps every stored date. setupDatePicker must run first so that datePickerView is set before
     * setMultiDateMode is called.
     */
    public final void setupMultiDateMode() {
        setupDatePicker();

        // The ASAP button is hidden in this mode, and setupSingleDateMode shows it again.
        PUIButtonSecondaryOutlined btnAsap = (PUIButtonSecondaryOutlined) findCachedViewById(R.id.btn_asap);
        LangUtils.checkNotNullExpressionValue(btnAsap, "btn_asap");
        ViewUtils.hide(btnAsap);

        DatePickerView datePickerView = this.datePickerView;
        if (datePickerView == null) {
            LangUtils.throwUninitializedPropertyAccessException("mDatePickerView");
            throw null;
        }
        datePickerView.setMultiDateMode(true);
    }

    /**
     * Cuts the shared state's dates down to the first one before the picker is built, so the
     * picker only ever sees one date. For example, stored dates [d1, d2, d3] become [d1], and the
     * other dates are lost from the session.
     */
    public final void setupSingleDateMode() {
        Analytics analytics = Analytics.INSTANCE;
        BookingState bookingState = Analytics.session().getState();

        Object date = CollectionUtils.firstOrNull(Analytics.session().getState().dates);

        List firstDate = LangUtils.toList(date);
        // Writes to the shared state, so every later reader of dates in this activity, including
        // the time picker setup in onCreate, sees the trimmed list.
        bookingState.dates = firstDate;

        setupDatePicker();

        PUIButtonSecondaryOutlined btnAsap = (PUIButtonSecondaryOutlined) findCachedViewById(R.id.btn_asap);
        LangUtils.checkNotNullExpressionValue(btnAsap, "btn_asap");
        ViewUtils.show(btnAsap);

        DatePickerView datePickerView = this.datePickerView;
        if (datePickerView == null) {
            LangUtils.throwUninitializedPropertyAccessException("mDatePickerView");
            throw null;
        }
        datePickerView.setMultiDateMode(false);
    }

    /**
     * The confirm button is enabled only when the picker holds at least one date; a null or empty
     * collection disables it.
     */
    public final void updateConfirmButton() {
        PUIButtonPrimary btnConfirmDate = (PUIButtonPrimary) findCachedViewById(R.id.btn_confirm_date);

        DatePickerView datePickerView = this.datePickerView;
        if (datePickerView == null) {
            LangUtils.throwUninitializedPropertyAccessException("mDatePickerView");
            throw null;
        }
        Collection selectedDates = datePickerView.getDates();
        boolean enabled = !(selectedDates == null || selectedDates.isEmpty());

        btnConfirmDate.setEnabled(enabled);
    }

    @Override
    public void onTimesChanged(CalendarDayRange dayRange) {
        updateConfirmButton();
        // Tracker may be null, and then the click is not logged; the button update above runs
        // either way.
        AnalyticsTracker tracker = Analytics.tracker;
        if (tracker != null) {
            String string = getString(R.string.DATE);
            LangUtils.checkNotNullExpressionValue(string, "getString(R.string.DATE)");
            tracker.logClick(dateTimeKey, string, null, null);
        }
    }

    @Override
    public void onDatesChanged(CalendarDayRange dayRange) {
        updateConfirmButton();
    }

    @Override
    public final void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_date_and_time__picker_for_booking_search);

        ActionBar supportActionBar = getSupportActionBar();
        LangUtils.checkNotNull(supportActionBar);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.Header_DATE_TIME));

        // With the flag on, the switch starts in the checked state when the state already has
        // multiple dates. Its listener is attached only after setChecked, so setting this starting
        // value does not trigger it.
        if (AppConfig.instance.config.features.multidateEnabled) {
            LinearLayout blockMultidate = (LinearLayout) findCachedViewById(R.id.block_multidate);
            LangUtils.checkNotNullExpressionValue(blockMultidate, "block_multidate");
            ViewUtils.show(blockMultidate);

            SwitchCompat switchMultidate = (SwitchCompat) findCachedViewById(R.id.switch_multidate);
            Analytics analytics = Analytics.INSTANCE;
            switchMultidate.setChecked(Analytics.session().getState().hasMultipleDates());

            TextView tvMultidate = (TextView) findCachedViewById(R.id.tv_multidate);
            tvMultidate.setText(getString(R.string.MULTIDATE));

            SwitchCompat switchMultidate2 = (SwitchCompat) findCachedViewById(R.id.switch_multidate);
            switchMultidate2.setOnCheckedChangeListener(new CheckedChangeListener(2, this));
        }

        Analytics analytics = Analytics.INSTANCE;
        // Runs whether or not the flag is on, so a state that already has multiple dates opens in
        // multi-date mode even when the switch is hidden.
        if (Analytics.session().getState().hasMultipleDates()) {
            setupMultiDateMode();
        } else {
            setupSingleDateMode();
        }

        // Read after the mode setup, so in single-date mode this is the only remaining date. It is
        // null when the dates list is empty.
        Date date = (Date) CollectionUtils.firstOrNull(Analytics.session().getState().dates);
        TimeRestriction phase = Analytics.session().getState().phase;

        ConstraintLayout constraintTimePicker = (ConstraintLayout) findCachedViewById(R.id.block_time_picker);
        LangUtils.checkNotNullExpressionValue(constraintTimePicker, "block_time_picker");
        this.timePickerView = new TimePickerView(this,
                constraintTimePicker,
                date,
                phase,
                this);

        // Visibility was already set by the mode setup; only the text and click handler are set
        // here.
        PUIButtonSecondaryOutlined btnAsap = (PUIButtonSecondaryOutlined) findCachedViewById(R.id.btn_asap);
        btnAsap.setText(getString(R.string.ASAP));
        btnAsap.setOnClickListener(new SearchDateTimeClickListener(this, 0));

        PUIButtonPrimary btnConfirmDate = (PUIButtonPrimary) findCachedViewById(R.id.btn_confirm_date);
        btnConfirmDate.setText(getString(R.string.CONFIRM));
        btnConfirmDate.setOnClickListener(new SearchDateTimeClickListener(this, 1));
    }

    @Override
    public void onTimeSelected(TimeRestriction timeRestrictionType, Date date) {
        // Throws if the restriction type is null, before anything is logged.
        LangUtils.checkNotNullParameter(timeRestrictionType, "timeRestrictionType");
        AnalyticsTracker tracker = Analytics.tracker;
        if (tracker != null) {
            EventAction eventAction = EventAction.SELECT;
            String name = EventProperty.ITEM.getContent();
            Pair param = new Pair(name, date);
            HashMap params = MapsKt.hashMapOf(param);
            tracker.logEvent(dateTimeKey, eventAction, params);
        }
    }

    @Override
    public void onCustomTimeSelected(TimeRestriction timeRestrictionType, Date date) {
        LangUtils.checkNotNullParameter(timeRestrictionType, "timeRestrictionType");

        AnalyticsTracker tracker = Analytics.tracker;
        if (tracker != null) {
            EventAction eventAction = EventAction.SELECT;
            String name = EventProperty.ITEM.getContent();
            Pair param = new Pair(name, date);
            HashMap params = MapsKt.hashMapOf(param);
            tracker.logEvent(dateTimeKey, eventAction, params);
        }
    }

    @Override
    public void onAnyTimeSelected(TimeRestriction timeRestrictionType, Date date) {
        LangUtils.checkNotNullParameter(timeRestrictionType, "timeRestrictionType");
        AnalyticsTracker tracker = Analytics.tracker;
        if (tracker != null) {
            EventAction eventAction = EventAction.SELECT;
            String name = EventProperty.ITEM.getContent();
            String string = getString(R.string.ANY_TIME);
            Pair param = new Pair(name, string);
            HashMap params = MapsKt.hashMapOf(param);
            tracker.logEvent(dateTimeKey, eventAction, params);
        }
    }

    @Override
    public void onTimeSelectionCleared(TimeRestriction timeRestrictionType, Date date) {
        LangUtils.checkNotNullParameter(timeRestrictionType, "timeRestrictionType");
    }
}
