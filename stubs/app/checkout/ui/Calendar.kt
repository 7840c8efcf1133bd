// Stand-ins for the CalendarView library's model and month configuration (kizitonwose CalendarView, not served
// here), as MultiLambda kind 22 (the month generation) uses them. CalendarDay, DayOwner, InDateStyle and
// OutDateStyle are the library's public model under this package's names.
package app.checkout.ui

import time.DayOfWeek
import time.LocalDate
import time.YearMonth

enum class DayOwner { PREVIOUS_MONTH, THIS_MONTH, NEXT_MONTH }

enum class InDateStyle { ALL_MONTHS, FIRST_MONTH, NONE }

enum class OutDateStyle { END_OF_ROW, END_OF_GRID, NONE }

data class CalendarDay(val date: LocalDate, val owner: DayOwner) {
    val day: Int
        get() = date.dayOfMonth
}

/** One page of a month: its rows of days, its index among the pages of that month and their count. */
data class CalendarDayRange(
    val yearMonth: YearMonth,
    val weekDays: List<List<CalendarDay>>,
    val indexInSameMonth: Int,
    val numberOfSameMonth: Int,
)

class MonthConfig(
    @JvmField val outDateStyle: OutDateStyle,
    @JvmField val inDateStyle: InDateStyle,
    @JvmField val maxRowCount: Int,
    @JvmField val startMonth: YearMonth,
    @JvmField val endMonth: YearMonth,
    @JvmField val firstDayOfWeek: DayOfWeek,
    @JvmField val hasBoundaries: Boolean,
)
