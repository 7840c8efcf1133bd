/*
 * Binds the calendar's month header. For a given month it builds a title with the fragment's
 * formatter, capitalizes the first letter, sets and styles it in tv_month_title, then shows or
 * hides the previous and next arrows. The arrows compare the calendar's currently visible month
 * with the minimum and maximum months passed in. Each visible arrow gets a fresh
 * MonthNavClickListener bound to that visible month. All views are looked up under the fragment's
 * view field, so that field must be set whenever the binder runs.
 */
package app.calendar;

import C.P_2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kizitonwose.calendarview.CalendarView;

import ea.r_2;

import v7.o_2;

import w7.l_2;

import java.util.List;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class MonthTitleBinder implements Function1 {
    public final CalendarFragment holder;
    public final r_2 maxDate;
    public final r_2 minDate;

    /**
     * The second argument becomes minDate and the third maxDate, the reverse of the order in which
     * the fields are declared.
     */
    public MonthTitleBinder(CalendarFragment calendarFragment, r_2 calendarMonth, r_2 calendarMonth2) {
        this.holder = calendarFragment;
        this.minDate = calendarMonth;
        this.maxDate = calendarMonth2;
    }

    @Override
    public final Object invoke(Object obj) {
        String str;
        String format;
        j4.c_2 calendarMonth = (j4.c_2) obj;
        Intrinsics.checkNotNullParameter(calendarMonth, "calendarMonth");
        CalendarFragment calendarFragment = this.holder;
        int maxRowCount = ((CalendarView) calendarFragment.view.findViewById(R.id.calendar_view)).getMaxRowCount();
        ga.a_2 monthTitleFormatter = calendarFragment.monthTitleFormatter;
        View view = calendarFragment.view;
        // With six rows the title uses the month itself: the formatter output for calendarMonth.a,
        // plus String.valueOf of that value's a field.
        if (maxRowCount == 6) {
            r_2 calendarMonth2 = calendarMonth.a;
            String valueOf = String.valueOf(calendarMonth2.a);
            String format2 = monthTitleFormatter.a(calendarMonth2);
            Intrinsics.checkNotNullExpressionValue(format2, "monthTitleFormatter.form\u2026(calendarMonth.yearMonth)");
            str = format2;
            format = valueOf;
        } else {
            // fewer rows: title spans the dates of the first and last visible day
            ea.g_2 calendarDate = ((j4.b_2) l_2.O2((List) l_2.O2(calendarMonth.b))).b;
            ea.g_2 calendarDate2 = ((j4.b_2) l_2.U2((List) l_2.U2(calendarMonth.b))).b;
            // When both M(...) results are equal, only the first date is formatted. Otherwise both
            // formatted dates are joined with " - ".
            if (Intrinsics.areEqual(u2.a_2.M(calendarDate), u2.a_2.M(calendarDate2))) {
                String valueOf2 = String.valueOf(u2.a_2.M(calendarDate).a);
                String format3 = monthTitleFormatter.a(calendarDate);
                Intrinsics.checkNotNullExpressionValue(format3, "monthTitleFormatter.format(firstDate)");
                format = valueOf2;
                str = format3;
            } else {
                str = monthTitleFormatter.a(calendarDate) + " - " + monthTitleFormatter.a(calendarDate2);
                // Whether the second part is single or a range depends on the dates' own a fields,
                // while the values written come from M(...).a. For example, formatted parts "dec"
                // and "jan" with M(...).a values 23 and 24 give "dec - jan 23 - 24" when those a
                // fields differ.
                if (calendarDate.a == calendarDate2.a) {
                    format = String.valueOf(u2.a_2.M(calendarDate).a);
                } else {
                    format = u2.a_2.M(calendarDate).a + " - " + u2.a_2.M(calendarDate2).a;
                }
            }
        }
        // The formatted part and the second part are joined by a single space.
        String str2 = str + " " + format;
        TextView textView = (TextView) view.findViewById(R.id.tv_month_title);
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
        Intrinsics.checkNotNullParameter(str2, "<this>");
        // An empty title is left alone, and the first character changes only if it is lowercase.
        // The title-case form is used when it differs from the upper-case form, as for the digraph
        // ǆ, whose title case is ǅ. Otherwise the first character is upper-cased in the default
        // locale, so "dec 23" becomes "Dec 23".
        if (str2.length() > 0) {
            char charAt = str2.charAt(0);
            if (Character.isLowerCase(charAt)) {
                StringBuilder sb = new StringBuilder();
                char titleCase = Character.toTitleCase(charAt);
                if (titleCase != Character.toUpperCase(charAt)) {
                    sb.append(titleCase);
                } else {
                    String substring = str2.substring(0, 1);
                    Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                    String upperCase = substring.toUpperCase(locale);
                    Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(locale)");
                    sb.append(upperCase);
                }
                String substring2 = str2.substring(1);
                Intrinsics.checkNotNullExpressionValue(substring2, "this as java.lang.String).substring(startIndex)");
                sb.append(substring2);
                str2 = sb.toString();
                Intrinsics.checkNotNullExpressionValue(str2, "StringBuilder().apply(builderAction).toString()");
            }
        }
        textView.setText(str2);
        TextView textView2 = (TextView) view.findViewById(R.id.tv_month_title);
        Intrinsics.checkNotNullExpressionValue(textView2, "view.tv_month_title");
        u2.a_2.p0(textView2);
        TextView textView3 = (TextView) view.findViewById(R.id.tv_month_title);
        Intrinsics.checkNotNullExpressionValue(textView3, "view.tv_month_title");
        P_2.P0(textView3, R.color.calendar_week_day_color);
        j4.c_2 visibleMonth = ((CalendarView) view.findViewById(R.id.calendar_view)).o();
        // When the calendar reports no visible month, both arrows keep their current visibility
        // and listeners.
        if (visibleMonth != null) {
            r_2 calendarMonth3 = visibleMonth.a;
            boolean areEqual = Intrinsics.areEqual(calendarMonth3, this.minDate);
            r_2 calendarMonth4 = this.maxDate;
            // Visibility 4 is View.INVISIBLE, so a hidden arrow keeps its space in the layout. It
            // also keeps whatever listener it was given on an earlier bind.
            if (areEqual) {
                ((ImageView) view.findViewById(R.id.iv_prev)).setVisibility(4);
            } else {
                ((ImageView) view.findViewById(R.id.iv_prev)).setVisibility(0);
                ((ImageView) view.findViewById(R.id.iv_prev)).setOnClickListener(new MonthNavClickListener(calendarFragment, visibleMonth, 0));
            }
            if (Intrinsics.areEqual(calendarMonth3, calendarMonth4)) {
                ((ImageView) view.findViewById(R.id.iv_next)).setVisibility(4);
            } else {
                ((ImageView) view.findViewById(R.id.iv_next)).setVisibility(0);
                ((ImageView) view.findViewById(R.id.iv_next)).setOnClickListener(new MonthNavClickListener(calendarFragment, visibleMonth, 1));
            }
        }
        return o_2.a;
    }
}
