// Stand-in for the CalendarView library's week generation (kizitonwose CalendarView internals, not served here):
// the rows of one month, with the days of the month before in the first row (in-dates) and the days of the month
// after to complete the last row or a grid of six rows (out-dates).
package weeks

import app.checkout.ui.CalendarDay
import app.checkout.ui.DayOwner
import app.checkout.ui.OutDateStyle
import org.threeten.bp.temporal.WeekFields
import time.DayOfWeek
import time.LocalDate
import time.YearMonth

object WeekGenerator {
    @JvmStatic
    fun generateWeekDays(
        yearMonth: YearMonth,
        firstDayOfWeek: DayOfWeek,
        generateInDates: Boolean,
        outDateStyle: OutDateStyle,
    ): List<List<CalendarDay>> {
        val thisMonthDays = (1..yearMonth.lengthOfMonth()).map {
            CalendarDay(LocalDate.of(yearMonth.year, yearMonth.month, it), DayOwner.THIS_MONTH)
        }
        val rows: MutableList<List<CalendarDay>> = if (generateInDates) {
            val weekOfMonth = WeekFields.of(firstDayOfWeek, 1).weekOfMonth()
            val grouped = thisMonthDays.groupBy { it.date.get(weekOfMonth) }.values.toMutableList()
            val firstRow = grouped.first()
            if (firstRow.size < 7) {
                val previous = yearMonth.minusMonths(1)
                val inDates = (1..previous.lengthOfMonth()).toList().takeLast(7 - firstRow.size).map {
                    CalendarDay(LocalDate.of(previous.year, previous.month, it), DayOwner.PREVIOUS_MONTH)
                }
                grouped[0] = inDates + firstRow
            }
            grouped
        } else {
            thisMonthDays.chunked(7).toMutableList()
        }
        if (outDateStyle == OutDateStyle.END_OF_ROW || outDateStyle == OutDateStyle.END_OF_GRID) {
            if (rows.last().size < 7) {
                val lastRow = rows.last()
                val next = yearMonth.plusMonths(1)
                val outDates = (1..7 - lastRow.size).map {
                    CalendarDay(LocalDate.of(next.year, next.month, it), DayOwner.NEXT_MONTH)
                }
                rows[rows.lastIndex] = lastRow + outDates
            }
            if (outDateStyle == OutDateStyle.END_OF_GRID) {
                while (rows.size < 6) {
                    val lastDay = rows.last().last()
                    val nextRow = (1..7).map { CalendarDay(lastDay.date.plusDays(it.toLong()), DayOwner.NEXT_MONTH) }
                    rows.add(nextRow)
                }
            }
        }
        return rows
    }
}
