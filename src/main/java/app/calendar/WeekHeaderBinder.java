/*
 * Fills a week header's day labels once per header view. The text views under the holder's view
 * are walked in order, and the i-th gets the short name of weekDays[i] in the default locale, the
 * week-day colour and a size of 12 (unit 2 is COMPLEX_UNIT_SP). weekDays needs at least as many
 * entries as there are text views, or the loop throws ArrayIndexOutOfBoundsException.
 */
package app.calendar;

import C.P_2;

import V0.h0_2;

import android.view.View;
import android.widget.TextView;

import app.holders.WeekHeaderHolder;

import ga.D_2;

import java.util.Iterator;
import java.util.Locale;
import kotlin.collections.CollectionsKt;

public final class WeekHeaderBinder implements k4.g_2 {
    public final ea.b_2[] weekDays;

    public WeekHeaderBinder(ea.b_2[] weekDays) {
        this.weekDays = weekDays;
    }

    public final void a(g3.c_2 container, j4.c_2 month) {
        WeekHeaderHolder weekHeaderHolder = (WeekHeaderHolder) container;
        View view = weekHeaderHolder.view;
        // the tag marks a header whose day labels are already filled in
        if (view.getTag() == null) {
            // The tag is set before the labels are filled. Any later bind of the same view, for
            // any month, then skips the loop.
            view.setTag(month.a);
            int i = 0;
            for (Iterator iterator = new M7.e_2(new h0_2(0, view), ViewToTextFunction.TO_TEXT).iterator(); iterator.hasNext();) {
                Object obj = iterator.next();
                int i2 = i + 1;
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                TextView textView = (TextView) obj;
                String displayName = this.weekDays[i].getDisplayName(D_2.SHORT, Locale.getDefault());
                textView.setText(displayName);
                P_2.P0(textView, R.color.calendar_week_day_color);
                textView.setTextSize(2, 12.0f);
                i = i2;
            }
        }
    }
}
