/*
 * Callback contract that receives a CalendarDayRange whenever selected dates or selected times
 * change.
 */
package app.booking.datepicker;

import calendar.CalendarDayRange;

public interface DateTimeSelectionListener {

    void onDatesChanged(CalendarDayRange range);

    void onTimesChanged(CalendarDayRange range);

}
