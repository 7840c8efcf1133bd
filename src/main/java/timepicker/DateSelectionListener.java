package timepicker;

import app.booking2.TimeRestriction;

import java.util.Date;

/**
 * Told of each choice made in a TimePickerView: the departure/arrival choice with the shown time,
 * a time picked in the clock, "any time" chosen, and "any time" taken back.
 */
public interface DateSelectionListener {

    void onTimeSelected(TimeRestriction timeRestrictionType, Date date);

    void onCustomTimeSelected(TimeRestriction timeRestrictionType, Date date);

    void onAnyTimeSelected(TimeRestriction timeRestrictionType, Date date);

    void onTimeSelectionCleared(TimeRestriction timeRestrictionType, Date date);
}
