// Stand-in for the kizitonwose CalendarView library (not served): the calendar's model as the code uses it.
package com.kizitonwose.calendarview.model

import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth

/** Which month a cell's day belongs to, seen from the month the cell is shown in. */
enum class DayOwner { PREVIOUS_MONTH, THIS_MONTH, NEXT_MONTH }

/** Which months show the previous month's days in their first row. */
enum class InDateStyle { ALL_MONTHS, FIRST_MONTH, NONE }

/** How the last row (END_OF_ROW) or the grid up to six rows (END_OF_GRID) is filled with the next month's days. */
enum class OutDateStyle { END_OF_ROW, END_OF_GRID, NONE }

/** PAGED snaps to one month page at a time. */
enum class ScrollMode { CONTINUOUS, PAGED }

data class CalendarDay(val date: LocalDate, val owner: DayOwner) {
    val day: Int get() = date.dayOfMonth
}

/** One page of the calendar: a month, or a part of it of at most maxRowCount weeks. */
data class CalendarMonth(
    val yearMonth: YearMonth,
    val weekDays: List<List<CalendarDay>>,
    val indexInSameMonth: Int,
    val numberOfSameMonth: Int
)
