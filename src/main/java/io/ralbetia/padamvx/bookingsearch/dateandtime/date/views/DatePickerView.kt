/*
 * Shows a horizontal, paged month calendar, inflated into a parent, for picking one or several
 * booking days between today and a last day set by the current territory's parameters. The
 * constructor clears the parent, adds the inflated layout and runs initView, which sets up the
 * calendar range, the day and header binders, the arrows and the collapsed one-row mode. Day cells
 * get this object as their delegate, and onDaySelected and onDayDeselected update the shared
 * selectedDates list and redraw the affected cells. Each change is then forwarded to either a
 * DatePickerDelegate or a DateTimeSelectionListener, depending on the constructor used. Scrolling
 * refreshes the title and the previous/next arrows, and the expand arrow switches between one week
 * row and full six-row months.
 */
package io.ralbetia.padamvx.bookingsearch.dateandtime.date.views

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.model.InDateStyle
import com.kizitonwose.calendarview.model.OutDateStyle
import com.kizitonwose.calendarview.model.ScrollMode
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.utils.next
import com.kizitonwose.calendarview.utils.previous
import com.kizitonwose.calendarview.utils.yearMonth
import io.ralbetia.managers.parameters.ParametersManager
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.bookingsearch.dateandtime.DatePickerDelegate
import io.ralbetia.padamvx.bookingsearch.dateandtime.date.calendar.DayViewContainer
import io.ralbetia.padamvx.bookingsearch.dateandtime.date.calendar.MonthViewContainer
import io.ralbetia.padamvx.bookingsearch.dateandtime.daysOfWeekFromLocale
import io.ralbetia.padamvx.bookingsearch.dateandtime.setTextColorRes
import io.ralbetia.utils.Toolbox
import io.ralbetia.utils.disable
import io.ralbetia.utils.enable
import io.ralbetia.utils.remove
import io.ralbetia.utils.setBoldText
import io.ralbetia.utils.show
import app.booking.datepicker.DateTimeSelectionListener
import calendar.CalendarDayRange
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.view_date_picker.view.*
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.TextStyle

/**
 * Implements DatePickerDelegate itself so that it can sit between the day cells and the outer
 * listener, keeping selectedDates in step before passing each event on.
 */
class DatePickerView(
    private val context: Context,
    parent: ViewGroup,
    dates: ArrayList<Date> = ArrayList(),
    private val listener: DatePickerDelegate? = null
) :
    DatePickerDelegate {

    @JvmField
    val view: View =
        LayoutInflater.from(context).inflate(R.layout.view_date_picker, parent, false)
    private val monthTitleFormatter = DateTimeFormatter.ofPattern("MMMM")
    /**
     * Built once from the constructor's dates; every later read and write of the selection goes
     * through this list.
     */
    private val selectedDates: ArrayList<LocalDate> = formatSelectedDates(dates)
    private var isMultipleSelection = true

    /**
     * The view is inflated with attachToRoot false and added here after clearing the parent, so
     * the parent ends up holding only this picker.
     */
    init {
        parent.removeAllViews()
        parent.addView(view)
        initView()
    }

    /** The app world's listener (the change-date card's): told each picked day. */
    private var selectionListener: DateTimeSelectionListener? = null

    /** Several days can be picked (the search screen's multi-date mode), else one. */
    var multiDateMode: Boolean
        get() = isMultipleSelection
        set(value) {
            isMultipleSelection = value
        }

    /**
     * The assignment runs in the body, after all property initializers, so the null initializer of
     * selectionListener does not overwrite it; this path sets no DatePickerDelegate.
     */
    constructor(context: Context, parent: ViewGroup, dates: ArrayList<Date>, selectionListener: DateTimeSelectionListener) :
        this(context, parent, dates, null as DatePickerDelegate?) {
        this.selectionListener = selectionListener
    }

    /** Draws the selected days again. */
    fun render() {
        // Only the selected cells are rebound, which is enough after the selection list changes
        // from outside a cell click.
        selectedDates.forEach { view.calendarView.notifyDateChanged(it) }
    }

    /**
     * In single selection the list is left untouched; the event is still forwarded.
     */
    override fun onDayDeselected(day: CalendarDay) {
        if (isMultipleSelection) {
            // With one entry left, the list is cleared whatever day was tapped; otherwise only the
            // tapped date is removed.
            if (selectedDates.size == 1) {
                selectedDates.clear()
            } else {
                selectedDates.remove(day.date)
            }
            view.calendarView.notifyDayChanged(day)
        }
        listener?.onDayDeselected(day)
        // The day is converted to a Date at the start of the day in the system zone before it is
        // wrapped in a CalendarDayRange.
        selectionListener?.onDatesChanged(CalendarDayRange(DateTimeUtils.toDate(day.date.atStartOfDay(ZoneId.systemDefault()).toInstant())))
    }

    override fun onDaySelected(day: CalendarDay) {
        if (isMultipleSelection) {
            // Appends without a contains check, so adding a date that is already present stores it
            // twice.
            selectedDates.add(day.date)
            view.calendarView.notifyDayChanged(day)
        } else {
            // Single selection requires at least one date already in the list; first() throws
            // NoSuchElementException on an empty list.
            val date = selectedDates.first()
            selectedDates.clear()
            selectedDates.add(day.date)
            view.calendarView.notifyDayChanged(day)
            // The previously selected date is redrawn too, so that its cell loses the selected
            // state.
            view.calendarView.notifyDateChanged(date)
        }
        listener?.onDaySelected(day)
        // Selection is reported through onTimesChanged, while deselection is reported through
        // onDatesChanged.
        selectionListener?.onTimesChanged(CalendarDayRange(DateTimeUtils.toDate(day.date.atStartOfDay(ZoneId.systemDefault()).toInstant())))
    }

    private fun initView() {
        val currentTerritory = ParametersManager.currentTerritoryParams
        // The range is counted in days from today: with maxBookingDay 30 and today on the 10th of
        // a 31-day month, endDay is the 9th of the next month and endMonth is that next month.
        val maxBookingDay =
            currentTerritory.bookingFeatures.maxBookingDay.toLong()

        val currentMonth = YearMonth.now()
        val today = LocalDate.now()
        val endDay = today.plusDays(maxBookingDay)
        val endMonth = endDay.yearMonth
        val daysOfWeek = daysOfWeekFromLocale()

        view.calendarView.setHasFixedSize(true)

        // The week starts on the first day given by the locale helper, so the header labels and
        // the grid columns use the same order.
        view.calendarView.setup(
            currentMonth,
            endMonth,
            io.ralbetia.padamvx.bookingsearch.dateandtime.daysOfWeekFromLocale().first()
        )
        view.calendarView.orientation = RecyclerView.HORIZONTAL
        view.calendarView.scrollMode = ScrollMode.PAGED
        view.calendarView.outDateStyle = OutDateStyle.END_OF_ROW

        bindDayView(selectedDates, today, endDay)
        bindHeaderView(daysOfWeek)
        setupCalendarNextArrowIcon()
        setupCalendarPreviousArrowIcon()
        setupCalendarExpandArrowIcon()
        // The calendar starts collapsed to one row, which matches isOpen starting as false in
        // manageOnClickExpandCalendar.
        reduceCalendarView()

        // Runs on each page change, so the title and arrow state always follow the first visible
        // month.
        view.calendarView.monthScrollListener = { calendarMonth ->
            val title = updateMonthTitle(calendarMonth)
            view.tv_month_title.text = title.capitalize(Locale.getDefault())
            view.tv_month_title.setBoldText()
            view.tv_month_title.setTextColorRes(R.color.ralbetiaColor2Black)
            manageChangeMonthActions(currentMonth, endMonth)
        }
        manageOnClickExpandCalendar(endMonth)
    }

    private fun bindHeaderView(daysOfWeek: Array<DayOfWeek>) {
        view.calendarView.monthHeaderResource = R.layout.view_calendar_week_days
        view.calendarView.monthHeaderBinder = object : MonthHeaderFooterBinder<MonthViewContainer> {
            override fun create(view: View) = MonthViewContainer(view)
            override fun bind(container: MonthViewContainer, month: CalendarMonth) {
                // The tag marks a header that is already filled: each recycled container sets its
                // labels once and keeps the yearMonth of the first month it was bound to.
                if (container.calendarWeekDays.tag == null) {
                    container.calendarWeekDays.tag = month.yearMonth
                    // Each label is matched by its index to daysOfWeek, so the layout must contain
                    // as many TextViews as there are entries.
                    container.calendarWeekDays.children.map { it as TextView }
                        .forEachIndexed { index, textView ->
                            textView.text =
                                daysOfWeek[index].getDisplayName(TextStyle.SHORT, Locale.getDefault())
                            textView.setTextColorRes(R.color.ralbetiaColor2Black)
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                        }

                    val selectedMonth = month.yearMonth

                }
            }
        }
    }

    private fun manageOnClickExpandCalendar(endMonth: YearMonth) {
        // The open state is held by the click listener's closure, so it only changes through this
        // arrow.
        var isOpen = false
        view.imageView_arrow_expand.setOnClickListener(object : View.OnClickListener {
            override fun onClick(clickedView: View?) {
                // get first and last date of displayed view
                val firstVisibleDate = view.calendarView.findFirstVisibleDay()?.date ?: return
                val lastVisibleDate = view.calendarView.findLastVisibleDay()?.date ?: return

                isOpen = !isOpen

                if (!isOpen) {
                    reduceCalendarView()
                    // Collapsing returns to the week that was on screen by scrolling to its first
                    // date.
                    view.calendarView.scrollToDate(firstVisibleDate)
                } else {
                    expandCalendarView()
                    // When expanding a week that spans two months, the later month is shown,
                    // capped at endMonth: a week running from the end of one month into the next
                    // opens on the next month.
                    if(firstVisibleDate.yearMonth == lastVisibleDate.yearMonth){
                        view.calendarView.scrollToMonth(firstVisibleDate.yearMonth)
                    }
                    else{
                        view.calendarView.scrollToMonth(minOf(firstVisibleDate.yearMonth.next, endMonth))
                    }
                }
            }
        })
    }

    private fun formatSelectedDates(dates: ArrayList<Date>):ArrayList<LocalDate> {
        return ArrayList<LocalDate>()
            .apply {
                dates.forEach {
                    // Each Date goes through java.sql.Date so that the DateTimeUtils.toLocalDate
                    // overload for SQL dates can read its calendar day.
                    this.add(DateTimeUtils.toLocalDate(java.sql.Date(it.time)))
                }
            }
    }

    /**
     * One row with in-dates for the first month only and no month boundaries turns the paged
     * calendar into a week strip.
     */
    internal fun reduceCalendarView(){
        expandArrowDown()
        view.calendarView.inDateStyle = InDateStyle.FIRST_MONTH
        view.calendarView.hasBoundaries = false
        view.calendarView.maxRowCount = 1
    }

    /**
     * Six rows with boundaries show whole months; updateMonthTitle tests maxRowCount == 6 to
     * detect this mode.
     */
    internal fun expandCalendarView(){
        expandArrowUp()
        view.calendarView.inDateStyle = InDateStyle.ALL_MONTHS
        view.calendarView.hasBoundaries = true
        view.calendarView.maxRowCount = 6
    }

    private fun updateMonthTitle(calendarMonth: CalendarMonth): String{
        val year: String
        val month: String
        if(view.calendarView.maxRowCount == 6){
            year = calendarMonth.yearMonth.year.toString()
            month = monthTitleFormatter.format(calendarMonth.yearMonth)
        }
        else{
            // In week mode the page is a single row, so its first and last cells give the range of
            // dates shown.
            val firstDate = calendarMonth.weekDays.first().first().date
            val lastDate = calendarMonth.weekDays.last().last().date

            if(firstDate.yearMonth == lastDate.yearMonth){
                year = firstDate.yearMonth.year.toString()
                month = monthTitleFormatter.format(firstDate)
            }
            else{
                // A row that crosses months shows both names, for example "December - January"
                // followed by both years joined by " - " when the year also changes.
                month = "${monthTitleFormatter.format(firstDate)} - ${monthTitleFormatter.format(lastDate)}"
                year = if(firstDate.year == lastDate.year){
                    firstDate.yearMonth.year.toString()
                } else{
                    "${firstDate.yearMonth.year} - ${lastDate.yearMonth.year}"
                }
            }
        }

        return "$month $year"
    }

    private fun manageChangeMonthActions(currentMonth: YearMonth, endMonth: YearMonth) {
        // Returns null when no month is visible; in that case the arrows keep their previous
        // state.
        val currentFirstDisplayedMonth = view.calendarView.findFirstVisibleMonth()

        if(currentFirstDisplayedMonth != null){
            if (currentFirstDisplayedMonth.yearMonth == currentMonth) {
                // INVISIBLE keeps the arrow's space in the layout, so the title does not shift
                // when it hides.
                view.imageView_arrow_previous.visibility = View.INVISIBLE
            } else {
                view.imageView_arrow_previous.visibility = View.VISIBLE
                // The listener captures the month seen by this call; it steps one month from there
                // and runs this check again to update both arrows.
                view.imageView_arrow_previous.setOnClickListener {
                    view.calendarView.scrollToMonth(currentFirstDisplayedMonth.yearMonth.previous)
                    manageChangeMonthActions(currentMonth, endMonth)
                }
            }

            if (currentFirstDisplayedMonth.yearMonth == endMonth) {
                view.imageView_arrow_next.visibility = View.INVISIBLE
            } else {
                view.imageView_arrow_next.visibility = View.VISIBLE
                view.imageView_arrow_next.setOnClickListener {
                    view.calendarView.scrollToMonth(currentFirstDisplayedMonth.yearMonth.next)
                    manageChangeMonthActions(currentMonth, endMonth)
                }
            }
        }
    }

    /**
     * A null today or endDay disables the matching bound check.
     */
    private fun bindDayView(selectedDates: List<LocalDate>, today: LocalDate?, endDay: LocalDate?) {
        // day binder
        view.calendarView.dayViewResource = R.layout.view_calendar_day
        view.calendarView.dayBinder = object : DayBinder<DayViewContainer> {
            override fun create(view: View): DayViewContainer {
                return DayViewContainer(this@DatePickerView, view)
            }

            override fun bind(container: DayViewContainer, day: CalendarDay) {
                container.day = day
                val currentDayView = container.textView

                currentDayView.text = day.date.dayOfMonth.toString()

                // Cells are recycled, so each bind sets the state of its cell again: enabled in black,
                // but a day outside today..endDay is greyed and made unclickable.
                currentDayView.enable()
                currentDayView.setTextColorRes(R.color.ralbetiaColor2Black)
                if (endDay != null && isAfter(day, endDay)) {
                    disableDay(currentDayView)
                }

                if (today != null && isBefore(day, today)) {
                    disableDay(currentDayView)
                }

                // Selection takes priority over the today highlight; only days owned by the shown
                // month get either state.
                if (day.owner == DayOwner.THIS_MONTH) {
                    if (selectedDates.contains(day.date)) {
                        currentDayView.isHovered = false
                        currentDayView.isSelected = true
                    } else if (today == day.date) {
                        currentDayView.isHovered = true
                        currentDayView.isSelected = false
                    } else {
                        currentDayView.isHovered = false
                        currentDayView.isSelected = false
                    }
                } else {
                    // Days from the neighbouring months are greyed but stay enabled unless they
                    // also fall outside the range.
                    currentDayView.setTextColorRes(android.R.color.darker_gray)
                    currentDayView.background = null
                }
            }
        }
    }

    private fun setupCalendarNextArrowIcon() {
        val arrowNextIcon = Toolbox.tint(
            context,
            R.drawable.ic_arrow_thin,
            R.color.ralbetiaColor2Black
        )
        view.imageView_arrow_next.setImageDrawable(arrowNextIcon)
    }

    private fun setupCalendarPreviousArrowIcon() {
        val arrowPreviousIcon = Toolbox.tint(
            context,
            R.drawable.ic_arrow_thin,
            R.color.ralbetiaColor2Black
        )
        view.imageView_arrow_previous.setImageDrawable(arrowPreviousIcon)
        // The same thin arrow drawable as the next arrow, turned to point the other way.
        view.imageView_arrow_previous.rotation = 180f
    }

    private fun setupCalendarExpandArrowIcon() {
        val arrowExpandIcon = Toolbox.tint(
            context,
            R.drawable.ic_arrow_thick,
            R.color.ralbetiaColor2TextGray
        )
        view.imageView_arrow_expand.setImageDrawable(arrowExpandIcon)
    }

    private fun showExpandArrow(){
        view.imageView_arrow_expand.show()
    }

    private fun hideExpandArrow(){
        view.imageView_arrow_expand.remove()
    }

    private fun expandArrowDown(){
        // Collapsed mode shows the arrow at 90 degrees and expanded mode at -90, each reached with
        // an animation.
        view.imageView_arrow_expand.animate().rotation(90F).start()
    }

    private fun expandArrowUp(){
        view.imageView_arrow_expand.animate().rotation(-90F).start()
    }

    private fun formatDate(): List<Date> {
        return ArrayList<Date>()
            .apply {
                selectedDates.forEach {
                    // toSqlDate returns java.sql.Date, a subclass of Date, so the list type fits.
                    this.add(DateTimeUtils.toSqlDate(it))
                }
            }
    }

    internal fun isBefore(currentDay: CalendarDay, targetDate: LocalDate): Boolean {
        return currentDay.date.isBefore(targetDate)
    }

    internal fun isAfter(currentDay: CalendarDay, targetDate: LocalDate): Boolean {
        return currentDay.date.isAfter(targetDate)
    }

    internal fun disableDay(dayTextView: TextView) {
        dayTextView.setTextColorRes(android.R.color.darker_gray)
        dayTextView.background = null
        dayTextView.disable()
    }

    // exposure methods

    fun enableWeekMode() {
        // Only shows the toggle; the current row mode is left as it is.
        showExpandArrow()
    }

    fun disableWeekMode() {
        // Hiding the toggle and expanding leaves the calendar in full months with no way to
        // collapse it.
        hideExpandArrow()
        expandCalendarView()
    }

    fun setSelectionMode() {
        val currentTerritory = ParametersManager.currentTerritoryParams
        // Reads the territory's multidate flag, replacing any value set through multiDateMode or
        // setSingleSelectionMode.
        isMultipleSelection = currentTerritory.bookingFeatures.multidate.isEnable
    }

    fun setSingleSelectionMode() {
        isMultipleSelection = false
    }

    fun getDates(): List<Date> {
        return formatDate()
    }

    fun getDate(): Date {
        // Requires a non-empty selection; first() throws on an empty list.
        return DateTimeUtils.toSqlDate(selectedDates.first())
    }

}
