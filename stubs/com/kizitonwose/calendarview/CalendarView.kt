// Stand-in for the kizitonwose CalendarView library (not served): a RecyclerView of month pages. Each page is a
// header bound through monthHeaderBinder and up to maxRowCount week rows of seven day cells bound through
// dayBinder; it scrolls by page (snapping in PAGED mode) and tells monthScrollListener the first visible page.
package com.kizitonwose.calendarview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.model.InDateStyle
import com.kizitonwose.calendarview.model.OutDateStyle
import com.kizitonwose.calendarview.model.ScrollMode
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import com.kizitonwose.calendarview.utils.yearMonth
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth

/**
 * Only RecyclerView reads attrs here; the library's CalendarView also reads its cv_ XML attributes
 * (day and header layouts, orientation, scroll mode, date styles, row count, boundaries), so in
 * this stub these must be set in code.
 */
open class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    var dayViewResource = 0
        set(value) { field = value; rebuild() }
    var monthHeaderResource = 0
        set(value) { field = value; rebuild() }
    var dayBinder: DayBinder<*>? = null
        set(value) { field = value; rebuild() }
    var monthHeaderBinder: MonthHeaderFooterBinder<*>? = null
        set(value) { field = value; rebuild() }
    var monthScrollListener: ((CalendarMonth) -> Unit)? = null

    var orientation = VERTICAL
        set(value) { field = value; (layoutManager as? LinearLayoutManager)?.orientation = value }
    var scrollMode = ScrollMode.CONTINUOUS
        set(value) { field = value; snapHelper.attachToRecyclerView(if (value == ScrollMode.PAGED) this else null) }
    var inDateStyle = InDateStyle.ALL_MONTHS
        set(value) { field = value; rebuild() }
    var outDateStyle = OutDateStyle.END_OF_ROW
        set(value) { field = value; rebuild() }
    var maxRowCount = 6
        set(value) { require(value in 1..6) { "maxRowCount must be between 1 and 6" }; field = value; rebuild() }
    var hasBoundaries = true
        set(value) { field = value; rebuild() }

    private val snapHelper = PagerSnapHelper()
    private var startMonth: YearMonth? = null
    private var endMonth: YearMonth? = null
    private var firstDayOfWeek = DayOfWeek.MONDAY
    private var months: List<CalendarMonth> = emptyList()
    private var lastReportedMonth: CalendarMonth? = null
    /** The first day in view, kept across rebuilds that come before the next layout. */
    private var anchor: LocalDate? = null

    init {
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_IDLE) notifyMonthScrollListenerIfNeeded()
            }
        })
    }

    fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        this.startMonth = startMonth
        this.endMonth = endMonth
        this.firstDayOfWeek = firstDayOfWeek
        layoutManager = LinearLayoutManager(context, orientation, false)
        rebuild()
    }

    fun notifyDayChanged(day: CalendarDay) {
        months.forEachIndexed { index, month ->
            if (month.weekDays.any { week -> day in week }) adapter?.notifyItemChanged(index)
        }
    }

    fun notifyDateChanged(date: LocalDate) = notifyDayChanged(CalendarDay(date, DayOwner.THIS_MONTH))

    fun findFirstVisibleMonth(): CalendarMonth? {
        val manager = layoutManager as? LinearLayoutManager ?: return null
        val complete = manager.findFirstCompletelyVisibleItemPosition()
        return months.getOrNull(if (complete != NO_POSITION) complete else manager.findFirstVisibleItemPosition())
    }

    /**
     * The library finds the day at the top-left from the laid-out cells, and that day may be an
     * in-date; this stub gives the first own-month day of the first visible page whatever its
     * scroll offset, and rebuild anchors on that day.
     */
    fun findFirstVisibleDay(): CalendarDay? =
        findFirstVisibleMonth()?.weekDays?.flatten()?.firstOrNull { it.owner == DayOwner.THIS_MONTH }

    fun findLastVisibleDay(): CalendarDay? {
        val manager = layoutManager as? LinearLayoutManager ?: return null
        val complete = manager.findLastCompletelyVisibleItemPosition()
        val month = months.getOrNull(if (complete != NO_POSITION) complete else manager.findLastVisibleItemPosition())
        return month?.weekDays?.flatten()?.lastOrNull { it.owner == DayOwner.THIS_MONTH }
    }

    fun scrollToMonth(month: YearMonth) = scrollToIndex(months.indexOfFirst { it.yearMonth == month }, false)

    fun smoothScrollToMonth(month: YearMonth) = scrollToIndex(months.indexOfFirst { it.yearMonth == month }, true)

    /**
     * The library takes the day's owner and scrolls so the date's row sits at the start of the
     * view; this stub only scrolls to the start of the page holding that date as a day of its own
     * month.
     */
    fun scrollToDate(date: LocalDate) = scrollToIndex(indexOfDate(date), false)

    private fun indexOfDate(date: LocalDate) =
        months.indexOfFirst { month -> month.weekDays.any { week -> week.any { it.date == date && it.owner == DayOwner.THIS_MONTH } } }

    private fun scrollToIndex(index: Int, smooth: Boolean) {
        if (index < 0) return
        if (smooth) {
            smoothScrollToPosition(index)
        } else {
            (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(index, 0)
            post { notifyMonthScrollListenerIfNeeded() }
        }
    }

    private fun notifyMonthScrollListenerIfNeeded() {
        val month = findFirstVisibleMonth() ?: return
        if (month != lastReportedMonth) {
            lastReportedMonth = month
            monthScrollListener?.invoke(month)
        }
    }

    /** Works out the pages again and remakes the cells, keeping the first visible month in view. */
    private fun rebuild() {
        val start = startMonth ?: return
        val end = endMonth ?: return
        anchor = findFirstVisibleDay()?.date ?: anchor
        months = if (hasBoundaries) boundedPages(start, end) else continuousPages(start, end)
        lastReportedMonth = null
        adapter = MonthAdapter()
        val index = anchor?.let { indexOfDate(it) } ?: -1
        if (index >= 0) scrollToIndex(index, false) else post { notifyMonthScrollListenerIfNeeded() }
    }

    private fun inDates(month: YearMonth): List<CalendarDay> {
        val first = month.atDay(1)
        val count = (first.dayOfWeek.value - firstDayOfWeek.value + 7) % 7
        return (count downTo 1).map { CalendarDay(first.minusDays(it.toLong()), DayOwner.PREVIOUS_MONTH) }
    }

    /** Each month on its own pages. */
    private fun boundedPages(start: YearMonth, end: YearMonth): List<CalendarMonth> {
        val pages = ArrayList<CalendarMonth>()
        var month = start
        while (!month.isAfter(end)) {
            val withInDates = inDateStyle == InDateStyle.ALL_MONTHS || (inDateStyle == InDateStyle.FIRST_MONTH && month == start)
            val offset = (month.atDay(1).dayOfWeek.value - firstDayOfWeek.value + 7) % 7
            val days = (1..month.lengthOfMonth()).map { CalendarDay(month.atDay(it), DayOwner.THIS_MONTH) }
            val weeks = days.groupBy { (offset + it.day - 1) / 7 }.values.map { it.toMutableList() }.toMutableList()
            if (withInDates) weeks.first().addAll(0, inDates(month))
            fillOutDates(weeks)
            val chunks = weeks.chunked(maxRowCount)
            chunks.forEachIndexed { index, rows -> pages.add(CalendarMonth(month, rows, index, chunks.size)) }
            month = month.plusMonths(1)
        }
        return pages
    }

    /** All the days of the range in one run of weeks that crosses month ends. */
    private fun continuousPages(start: YearMonth, end: YearMonth): List<CalendarMonth> {
        val days = ArrayList<CalendarDay>()
        if (inDateStyle != InDateStyle.NONE) days.addAll(inDates(start))
        var date = start.atDay(1)
        while (!date.isAfter(end.atEndOfMonth())) {
            days.add(CalendarDay(date, DayOwner.THIS_MONTH))
            date = date.plusDays(1)
        }
        val weeks = days.chunked(7).map { it.toMutableList() }.toMutableList()
        fillOutDates(weeks)
        val chunks = weeks.chunked(maxRowCount)
        return chunks.map { rows ->
            val month = rows.flatten().first { it.owner == DayOwner.THIS_MONTH }.date.yearMonth
            CalendarMonth(month, rows, 0, 1)
        }
    }

    private fun fillOutDates(weeks: MutableList<MutableList<CalendarDay>>) {
        if (outDateStyle == OutDateStyle.NONE) return
        fun next(): CalendarDay = CalendarDay(weeks.last().last().date.plusDays(1), DayOwner.NEXT_MONTH)
        while (weeks.last().size < 7) weeks.last().add(next())
        if (outDateStyle == OutDateStyle.END_OF_GRID) {
            while (weeks.size < 6) weeks.add(MutableList(1) { next() }.also { row -> while (row.size < 7) row.add(CalendarDay(row.last().date.plusDays(1), DayOwner.NEXT_MONTH)) })
        }
    }

    private class PageHolder(view: View, val header: ViewContainer?, val rows: List<Pair<View, List<ViewContainer>>>) :
        ViewHolder(view)

    private inner class MonthAdapter : Adapter<PageHolder>() {
        override fun getItemCount() = months.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
            val inflater = LayoutInflater.from(parent.context)
            val page = LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            }
            val header = monthHeaderBinder?.let { binder ->
                if (monthHeaderResource == 0) null
                else binder.create(inflater.inflate(monthHeaderResource, page, false).also { page.addView(it) })
            }
            val rows = (1..maxRowCount).map {
                val row = LinearLayout(parent.context).apply { orientation = LinearLayout.HORIZONTAL }
                page.addView(row, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
                row to (1..7).mapNotNull {
                    if (dayViewResource == 0) return@mapNotNull null
                    val cell = inflater.inflate(dayViewResource, row, false)
                    // Each cell takes a seventh of the row's width and its own layout's height; by
                    // default the library makes day cells square, a seventh of the calendar's
                    // width each way.
                    row.addView(cell, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
                    dayBinder?.create(cell)
                }
            }
            return PageHolder(page, header, rows)
        }

        @Suppress("UNCHECKED_CAST")
        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            val month = months[position]
            holder.header?.let { (monthHeaderBinder as MonthHeaderFooterBinder<ViewContainer>).bind(it, month) }
            holder.rows.forEachIndexed { index, (row, cells) ->
                val week = month.weekDays.getOrNull(index)
                row.visibility = if (week == null) View.GONE else View.VISIBLE
                if (week == null) return@forEachIndexed
                // With InDateStyle.NONE a first week can be short: it then sits at the end of its row.
                val shift = if (index == 0) 7 - week.size else 0
                cells.forEachIndexed { cellIndex, container ->
                    val day = week.getOrNull(cellIndex - shift)
                    container.view.visibility = if (day == null) View.INVISIBLE else View.VISIBLE
                    if (day != null) (dayBinder as DayBinder<ViewContainer>).bind(container, day)
                }
            }
        }
    }
}
