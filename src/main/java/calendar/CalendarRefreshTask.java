/*
 * A Runnable that, when run, calls g on what CalendarView.m returns for the held view. The stored
 * variant picks a switch branch, but case 0 and default make the same call, so every variant
 * behaves alike.
 */
package calendar;

import com.kizitonwose.calendarview.CalendarView;

public final class CalendarRefreshTask implements Runnable {
    public final int variant;
    public final CalendarView calendarView;

    public CalendarRefreshTask(CalendarView calendarView, int variant) {
        this.variant = variant;
        this.calendarView = calendarView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int variant = this.variant;
        CalendarView calendarView = this.calendarView;
        switch (variant) {
            case 0:
                CalendarView.m(calendarView).g();
                return;
            default:
                CalendarView.m(calendarView).g();
                return;
        }
    }
}
