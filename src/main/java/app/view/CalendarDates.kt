package app.view

import com.kizitonwose.calendarview.utils.next
import com.kizitonwose.calendarview.utils.yearMonth
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth

/** The month page that holds this date. */
fun LocalDate.getMonthIso(): YearMonth = yearMonth

/** The month after this one: when a week row spans two months, the later one is shown first on expanding. */
fun YearMonth.firstMonth(): YearMonth = next
