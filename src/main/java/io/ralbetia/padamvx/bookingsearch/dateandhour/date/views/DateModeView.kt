/*
 * Inflates a date-and-time picker layout into a parent container and sets up three number pickers:
 * departure or arrival, hour, and minute. It also sets up a paged, horizontal calendar that runs
 * from the current month to two months later. When the calendar settles on a month, its scroll
 * listener updates the title text and the previous and next arrows. A toggle arrow switches the
 * calendar between a full month grid and a one-row week strip, and scrolls so the dates the user
 * was looking at stay in view. All of this setup runs once, from the constructor.
 */
package io.ralbetia.padamvx.bookingsearch.dateandhour.date.views

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import com.kizitonwose.calendarview.CalendarView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.InDateStyle
import com.kizitonwose.calendarview.model.OutDateStyle
import com.kizitonwose.calendarview.model.ScrollMode
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.utils.next
import com.kizitonwose.calendarview.utils.previous
import com.kizitonwose.calendarview.utils.yearMonth

import io.ralbetia.padamvx.bookingsearch.dateandtime.date.calendar.MonthViewContainer
import io.ralbetia.services.TimeRestrictionType
import io.ralbetia.utils.getString

import java.sql.Date
import java.util.Calendar

import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import org.threeten.bp.format.DateTimeFormatter

/**
 * The root view is inflated with attachToRoot false, so init can attach it to the parent itself
 * after clearing the parent.
 */
class DateModeView(private val context: Context,
                   parent: ViewGroup) : DatePickerDelegate {


    /**
     * Internal variables
     */
    internal val view: View = LayoutInflater.from(context).inflate(io.ralbetia.padamvx.R.layout.view_date_mode, parent, false)


    /**
     * Private variables
     */
    private val monthTitleFormatter = DateTimeFormatter.ofPattern("MMMM")


    /**
     * Initialiser
     */
    init {
        // Clearing the parent first leaves the inflated layout as its only child, so building a
        // second instance on the same parent replaces the first one's view.
        parent.removeAllViews()
        parent.addView(view)

        initView()
    }

    private fun initView() {
        initTimePickers()
        initDatePicker()
    }


    /**
     * Manage time picker
     */
    private fun initTimePickers() {
        // Index 0 is the departure label and index 1 is the arrival label; the picker's integer
        // value is the position in this array.
        val typeNumbers = arrayOf(getString(context, TimeRestrictionType.DEPARTURE.value),
                getString(context, TimeRestrictionType.ARRIVAL.value))
        val today = Calendar.getInstance()
        val startDate = Date.valueOf("2017-01-01")
        val endDate = Date.valueOf( "2017-12-31")
        startDate.rangeTo(endDate)

        // The index of each label equals its hour, so setting the picker to HOUR_OF_DAY selects
        // the matching label; at 14:37, for example, the value is 14 and the picker shows "14".
        val hourNumbers = arrayOf("00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11",
                "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23")

        // The title is set to the departure text, which matches the type picker's value of 0,
        // since that picker's value is never changed here.
        view.findViewById<TextView>(io.ralbetia.padamvx.R.id.tv_choose_hour).text = context.getString(io.ralbetia.padamvx.R.string.LABEL_TIME_RESTRICTION_DEPARTURE)

        view.findViewById<NumberPicker>(io.ralbetia.padamvx.R.id.numberPicker_type).minValue = 0
        // maxValue is size minus 1, so the two labels give the range 0..1; NumberPicker needs at
        // least as many displayed values as the range holds.
        view.findViewById<NumberPicker>(io.ralbetia.padamvx.R.id.numberPicker_type).maxValue = typeNumbers.size - 1
        view.findViewById<NumberPicker>(io.ralbetia.padamvx.R.id.numberPicker_type).displayedValues = typeNumbers

        view.findViewById<NumberPicker>(io.ralbetia.padamvx.R.id.numberPicker_hour).minValue = 0
        view.findViewById<NumberPicker>(io.ralbetia.padamvx.R.id.numberPicker_hour).maxValue = hourNumbers.size - 1
        view.findViewById<NumberPicker>(io.ralbetia.padamvx.R.id.numberPicker_hour).displayedValues = hourNumbers
        view.findViewById<NumberPicker>(io.ralbetia.padamvx.R.id.numberPicker_hour).value = today.get(Calendar.HOUR_OF_DAY)

        // The minute picker shows plain numbers from 0 to 59 and is not set from the current time.
        view.findViewById<NumberPicker>(io.ralbetia.padamvx.R.id.numberPicker_minute).minValue = 0
        view.findViewById<NumberPicker>(io.ralbetia.padamvx.R.id.numberPicker_minute).maxValue = 59
    }


    /**
     * Manage date picker
     */
    private fun initDatePicker() {

        // The calendar spans three pages, the current month and the two after it, and no later
        // month can be reached.
        val currentMonth = YearMonth.now()
        val endMonth = currentMonth.plusMonths(2)
        val selections = mutableSetOf<LocalDate>()
        val today = LocalDate.now()
        val daysOfWeek = daysOfWeekFromLocale()

        // The first day of the week comes from the same locale list that later labels the header
        // cells, so the header labels line up with the grid columns.
        view.findViewById<CalendarView>(io.ralbetia.padamvx.R.id.block_calendarView).setup(currentMonth,endMonth,daysOfWeekFromLocale().first())

        view.findViewById<CalendarView>(io.ralbetia.padamvx.R.id.block_calendarView).orientation = RecyclerView.HORIZONTAL
        view.findViewById<CalendarView>(io.ralbetia.padamvx.R.id.block_calendarView).scrollMode = ScrollMode.PAGED
        // END_OF_ROW fills only the last week row of each month with days from the next month, so
        // it does not always pad to six rows.
        view.findViewById<CalendarView>(io.ralbetia.padamvx.R.id.block_calendarView).outDateStyle = OutDateStyle.END_OF_ROW

        bindDayView(selections, today)

        view.findViewById<CalendarView>(io.ralbetia.padamvx.R.id.block_calendarView).monthHeaderResource = io.ralbetia.padamvx.R.layout.view_calendar_week_days

        view.findViewById<CalendarView>(io.ralbetia.padamvx.R.id.block_calendarView).monthHeaderBinder = object : MonthHeaderFooterBinder<MonthViewContainer> {
            override fun create(view: View) = MonthViewContainer(view)

            override fun bind(container: MonthViewContainer, month: CalendarMonth) {
                // The tag marks a header view whose labels are already written, so a recycled
                // header is not rewritten. Children are matched to daysOfWeek by position, so each
                // child must be a TextView and there must be no more children than days.
                if (container.calendarWeekDays.tag == null) {
                    container.calendarWeekDays.tag = month.yearMonth
                    container.calendarWeekDays.children.map { it as TextView }.forEachIndexed { index, textView ->
                        textView.text = daysOfWeek[index].name.take(3)
                        // Colours are resolved from the root view's context, and the header text
                        // is set to 12sp.
                        textView.setTextColor(ContextCompat.getColor(view.context, io.ralbetia.padamvx.R.color.colorAccent))
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12.0f)
                    }
                }
            }
        }

        // This fires each time a page settles. It rebuilds the title and then shows or hides the
        // month arrows for the new first visible month.
        view.findViewById<CalendarView>(io.ralbetia.padamvx.R.id.block_calendarView).monthScrollListener = { calendarMonth ->
            val title = updateMonthTitle(calendarMonth)
            view.findViewById<TextView>(io.ralbetia.padamvx.R.id.tv_month_title).text = title.capitalize()
            manageChangeMonthActions(currentMonth,endMonth)
        }

        // isOpen is captured and changed by the click listener below; it starts true, which is the
        // expanded month-grid state.
        var isOpen = true
        val rotationAngle = 180.0f

        view.findViewById<ImageView>(io.ralbetia.padamvx.R.id.imageView_arrow).setOnClickListener {
            // The visible dates are read before the mode changes, so the scroll afterwards targets
            // what was on screen. If either date is null, the click returns early and isOpen stays
            // as it was.
            val firstDate = view.findViewById<CalendarView>(io.ralbetia.padamvx.R.id.block_calendarView).findFirstVisibleDay()?.date ?: return@setOnClickListener
            val lastDate = view.findViewById<CalendarView>(io.ralbetia.padamvx.R.id.block_calendarView).findLastVisibleDay()?.date ?: return@setOnClickListener

            isOpen = !isOpen

            // In the collapsed state there is one row and no month boundaries, so weeks scroll on
            // continuously. In the expanded state there are six rows per month with boundaries.
            // The arrow is turned 180 degrees when collapsed and back to 0 when expanded.
            if (!isOpen) {
                view.findViewById<CalendarView>(io.ralbetia.padamvx.R.id.block_calendarView).inDateStyle = InDateStyle.FIRST_MONTH
                view.findViewById<CalendarView>(io.ralbetia.padamvx.R.id.block_calendarView).hasBoundaries = false
                view.findViewById<CalendarView>(io.ralbetia.padamvx.R.id.block_calendarView).maxRowCount = 1
                view.findViewById<ImageView>(io.ralbetia.padamvx.R.id.imageView_arrow).animate().rotation(rotationAngle).start()
            } else {
                view.findViewById<CalendarView>(io.ralbetia.padamvx.R.id.block_calendarView).inDateStyle = InDateStyle.ALL_MONTHS
                view.findViewById<CalendarView>(io.ralbetia.padamvx.R.id.block_calendarView).hasBoundaries = true
                view.findViewById<CalendarView>(io.ralbetia.padamvx.R.id.block_calendarView).maxRowCount = 6
                view.findViewById<ImageView>(io.ralbetia.padamvx.R.id.imageView_arrow).animate().rotation(0f).start()
            }

            // When expanding, a week inside one month leads to that month. A week that crosses two
            // months leads to the later month, but never past endMonth. When collapsing, the
            // calendar scrolls to the first date that was visible.
            if (isOpen) {
                // Open calendar.
                if (firstDate.yearMonth == lastDate.yearMonth) {
                    // First and last visible days belong to the same month.
                    view.findViewById<CalendarView>(io.ralbetia.padamvx.R.id.block_calendarView).scrollToMonth(firstDate.yearMonth)
                } else {
                    // First and last visible days belong to different months.
                    view.findViewById<CalendarView>(io.ralbetia.padamvx.R.id.block_calendarView).scrollToMonth(minOf(firstDate.yearMonth.next, endMonth))
                }
            } else {
                // Close calendar.
                view.findViewById<CalendarView>(io.ralbetia.padamvx.R.id.block_calendarView).scrollToDate(firstDate)
            }
        }
    }

    /**
     * maxRowCount equal to 6 is read as the expanded state, which gives "Month Year". Otherwise
     * the title covers the visible week: a week inside one month gives "Month Year", and a week
     * across two months of one year gives "Month1 - Month2 Year". A week running from December
     * into January gives "Month1 - Month2 Year1 - Year2".
     */
    private fun updateMonthTitle(calendarMonth: CalendarMonth): String {

        // title1 holds the year part and title2 the month part; every branch assigns both before
        // they are joined.
        val title1: String
        val title2: String
        val title = if (view.findViewById<CalendarView>(io.ralbetia.padamvx.R.id.block_calendarView).maxRowCount == 6) {
            title1 = calendarMonth.yearMonth.year.toString()
            title2 = monthTitleFormatter.format(calendarMonth.yearMonth)
            "$title2 $title1"
        } else {
            // These are the first cell of the first row and the last cell of the last row;
            // in-dates and out-dates can place them in adjacent months.
            val firstDate = calendarMonth.weekDays.first().first().date
            val lastDate = calendarMonth.weekDays.last().last().date

            title2 = if (firstDate.yearMonth == lastDate.yearMonth) {
                title1 = firstDate.yearMonth.year.toString()
                monthTitleFormatter.format(firstDate)
            } else {
                if (firstDate.year == lastDate.year) {

                    title1 = firstDate.yearMonth.year.toString()
                    "${monthTitleFormatter.format(firstDate)} - ${monthTitleFormatter.format(lastDate)}"
                } else {

                    title1 = "${firstDate.yearMonth.year} - ${lastDate.yearMonth.year}"
                    "${monthTitleFormatter.format(firstDate)} - ${monthTitleFormatter.format(lastDate)}"
                }
            }
            "$title2 $title1"

        }
        return title

    }


    /**
     * Hides the previous arrow at the first month and the next arrow at the last month; otherwise
     * it shows each arrow and attaches a fresh click listener. Each listener scrolls one month
     * from the month captured in this call and then runs the check again.
     */
    private fun manageChangeMonthActions(currentMonth: YearMonth, endMonth: YearMonth) {
        // Manage arrow of change month
        view.findViewById<CalendarView>(io.ralbetia.padamvx.R.id.block_calendarView).findFirstVisibleMonth()?.let {
            if (it.yearMonth == currentMonth) {
                // INVISIBLE rather than GONE keeps the arrow's space in the layout, so the title
                // does not shift when the arrow is hidden.
                view.findViewById<ImageView>(io.ralbetia.padamvx.R.id.imageView_arrow_previous).visibility = View.INVISIBLE
            } else {
                view.findViewById<ImageView>(io.ralbetia.padamvx.R.id.imageView_arrow_previous).visibility = View.VISIBLE
                // Setting a new listener replaces the old one, so a click always starts from the
                // month captured in the latest call.
                view.findViewById<ImageView>(io.ralbetia.padamvx.R.id.imageView_arrow_previous).setOnClickListener { _ ->
                    view.findViewById<CalendarView>(io.ralbetia.padamvx.R.id.block_calendarView).scrollToMonth(it.yearMonth.previous)
                    manageChangeMonthActions(currentMonth, endMonth)
                }
            }
            if (it.yearMonth == endMonth) {
                view.findViewById<ImageView>(io.ralbetia.padamvx.R.id.imageView_arrow_next).visibility = View.INVISIBLE
            } else {
                view.findViewById<ImageView>(io.ralbetia.padamvx.R.id.imageView_arrow_next).visibility = View.VISIBLE
                view.findViewById<ImageView>(io.ralbetia.padamvx.R.id.imageView_arrow_next).setOnClickListener { _ ->
                    view.findViewById<CalendarView>(io.ralbetia.padamvx.R.id.block_calendarView).scrollToMonth(it.yearMonth.next)
                    manageChangeMonthActions(currentMonth, endMonth)
                }
            }

        }
    }



    /**
     * Sets the layout that each day cell of the calendar inflates.
     */
    private fun bindDayView(selectedDates: Set<LocalDate>, today: LocalDate) {
        view.findViewById<CalendarView>(io.ralbetia.padamvx.R.id.block_calendarView).dayViewResource = io.ralbetia.padamvx.R.layout.view_calendar_day
    }


    override fun onDaySelected(day: CalendarDay) {

    }


}
