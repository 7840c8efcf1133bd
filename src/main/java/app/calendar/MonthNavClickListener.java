/*
 * Scrolls the calendar when a month arrow is tapped. Both branches look up the calendar view under
 * the holder fragment's view at click time and call v on it with a month derived from the stored
 * calendarMonth's a. Direction 0 passes the result of m(-1L); other values pass the result of
 * u2.a_2.F. The month is fixed when the listener is built, so MonthTitleBinder creates new
 * listeners each time it binds a header.
 */
package app.calendar;

import android.view.View;

import com.kizitonwose.calendarview.CalendarView;

import ea.r_2;


import j4.c_2;
import kotlin.jvm.internal.Intrinsics;

public final class MonthNavClickListener implements View.OnClickListener {
    // 0 scrolls to the previous month, anything else to the next one
    public final int direction;
    public final c_2 calendarMonth;
    public final CalendarFragment holder;

    public MonthNavClickListener(CalendarFragment calendarFragment, c_2 monthData, int i) {
        this.direction = i;
        this.holder = calendarFragment;
        this.calendarMonth = monthData;
    }

    @Override
    public final void onClick(View view) {
        switch (this.direction) {
            case 0:
                CalendarFragment this$0 = this.holder;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                c_2 calendarMonth = this.calendarMonth;
                Intrinsics.checkNotNullParameter(calendarMonth, "$calendarMonth");
                // The fragment's view field is read on every click, so it must still be set while
                // the arrows can be tapped.
                View view2 = this$0.view;
                CalendarView calendarView = (CalendarView) view2.findViewById(R.id.calendar_view);
                r_2 yearMonth = calendarMonth.a;
                Intrinsics.checkNotNullParameter(yearMonth, "$this$previous");
                calendarView.v(yearMonth.m(-1L));
                return;
            default:
                CalendarFragment this$02 = this.holder;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                c_2 calendarMonth2 = this.calendarMonth;
                Intrinsics.checkNotNullParameter(calendarMonth2, "$calendarMonth");
                ((CalendarView) this$02.view.findViewById(R.id.calendar_view)).v(u2.a_2.F(calendarMonth2.a));
                return;
        }
    }
}
