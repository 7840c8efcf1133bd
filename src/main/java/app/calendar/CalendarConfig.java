/*
 * Bundles a calendar fragment with a start date, an end date and a month list. The constructor
 * keeps the given list object itself, so later changes to it show through.
 */
package app.calendar;

import ea.g_2;

import java.util.ArrayList;
import java.util.List;

public final class CalendarConfig implements k4.d_2 {
    public final CalendarFragment holder;
    public final g_2 startDate;
    public final g_2 endDate;
    public final List months;

    public CalendarConfig(CalendarFragment calendarFragment, g_2 calendarDate, g_2 calendarDate2, ArrayList arrayList) {
        this.holder = calendarFragment;
        this.startDate = calendarDate;
        this.endDate = calendarDate2;
        this.months = arrayList;
    }
}
