// Stand-in for the CalendarView library's date extensions (kizitonwose CalendarView internals, not served here) and
// a string check, as MultiLambda calls them.
package util

import time.LocalDate
import time.YearMonth

object Extensions {
    @JvmStatic
    fun next(month: YearMonth): YearMonth = month.plusMonths(1)

    @JvmStatic
    fun yearMonth(date: LocalDate): YearMonth = YearMonth.of(date.year, date.month)

    @JvmStatic
    fun isNullOrEmpty(value: String?): Boolean = value.isNullOrEmpty()
}
