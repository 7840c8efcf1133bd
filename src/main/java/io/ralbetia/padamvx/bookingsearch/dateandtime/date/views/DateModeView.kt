/*
 * Builds a booking search picker that pairs three number pickers with a horizontal, paged month
 * calendar. The constructor inflates the layout, swaps it into the parent, and then sets up the
 * time pickers followed by the calendar. The calendar covers the current month plus the next two.
 * An arrow toggles between a full-month grid and a single-week row. The month scroll listener
 * rebuilds the title and shows or hides the previous and next arrows to match the visible month.
 * Day cells are coloured by whether the day belongs to the shown month, is today, or is in the
 * selected set.
 */
package io.ralbetia.padamvx.bookingsearch.dateandtime.date.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.model.InDateStyle
import com.kizitonwose.calendarview.model.OutDateStyle
import com.kizitonwose.calendarview.model.ScrollMode
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import com.kizitonwose.calendarview.utils.next
import com.kizitonwose.calendarview.utils.previous
import com.kizitonwose.calendarview.utils.yearMonth
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.bookingsearch.dateandtime.DatePickerDelegate
import io.ralbetia.padamvx.bookingsearch.dateandtime.daysOfWeekFromLocale
import io.ralbetia.padamvx.bookingsearch.dateandtime.setTextColorRes
import io.ralbetia.padamvx.bookingsearch.dateandtime.date.calendar.DayViewContainer
import io.ralbetia.services.TimeRestrictionType
import io.ralbetia.utils.getString
import kotlinx.android.synthetic.main.view_date_mode.view.*
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.TextStyle
import java.sql.Date
import java.util.Calendar
import java.util.Locale

class DateModeView(val context: Context, parent: ViewGroup) : DatePickerDelegate {

  /**
   * The view is inflated with attachToRoot false so that init can attach it explicitly after
   * clearing the parent.
   */
  private val view = LayoutInflater.from(context).inflate(
    R.layout.view_date_mode,
    parent,
    false
  )

  /**
   * The pattern gives the full month name in the default locale, and updateMonthTitle uses it for
   * both month and week titles.
   */
  private val monthTitleFormatter = DateTimeFormatter.ofPattern("MMMM")

  init {
    // Any earlier content in the parent is removed, so this view becomes its only child.
    parent.removeAllViews()
    parent.addView(view)

    initView()
  }

  private fun initView() {
    initTimePickers()
    initDatePicker()
  }

  private fun initTimePickers() {
    val strLabel = arrayOf(
      context.getString(TimeRestrictionType.DEPARTURE.value),
      context.getString(TimeRestrictionType.ARRIVAL.value)
    )
    val cal = Calendar.getInstance()
    val date1 = Date.valueOf("2017-01-01")
    val date2 = Date.valueOf("2017-12-31")
    date1.rangeTo(date2)
    val hourNumbers = arrayOf("00","01","02","03","04","05","06","07","08","09","10","11","12","13","14","15","16","17","18","19","20","21","22","23")

    view.findViewById<TextView>(R.id.tv_choose_hour).text =
      context.getString(R.string.LABEL_TIME_RESTRICTION_DEPARTURE)

    // Index 0 shows the departure label and index 1 the arrival label, matching the order of
    // strLabel.
    view.numberPicker_type.minValue = 0
    view.numberPicker_type.maxValue = 1
    view.numberPicker_type.displayedValues = strLabel

    view.numberPicker_hour.minValue = 0
    view.numberPicker_hour.maxValue = 23
    // NumberPicker needs displayedValues to cover the whole min to max range, so the 24 strings
    // line up with values 0 to 23.
    view.numberPicker_hour.displayedValues = hourNumbers
    // The hour picker starts on the current hour of the device clock.
    view.numberPicker_hour.value = cal.get(Calendar.HOUR_OF_DAY)

    // The minute picker has no displayed values, so it shows the raw numbers 0 to 59.
    view.numberPicker_minute.minValue = 0
    view.numberPicker_minute.maxValue = 59
  }

  private fun initDatePicker() {
    val currentMonth = YearMonth.now()
    // The range runs from the current month to two months later, giving three pages in total: for
    // example, a current month of March allows March through May.
    val endMonth = currentMonth.plusMonths(2)
    val selectedDates = linkedSetOf<LocalDate>()
    val today = LocalDate.now()
    val daysOfWeek = daysOfWeekFromLocale()

    // The calendar's first day of week is taken from the first entry of the locale-ordered list.
    view.block_calendarView.setup(currentMonth, endMonth, daysOfWeek.first())
    view.block_calendarView.orientation = LinearLayout.HORIZONTAL
    view.block_calendarView.scrollMode = ScrollMode.PAGED
    view.block_calendarView.outDateStyle = OutDateStyle.END_OF_ROW

    bindDayView(selectedDates, today)

    view.block_calendarView.monthHeaderResource = R.layout.view_calendar_week_days
    view.block_calendarView.monthHeaderBinder = object : MonthHeaderFooterBinder<ViewContainer> {
      override fun create(view: View) = ViewContainer(view)
      override fun bind(container: ViewContainer, month: CalendarMonth) {
        // Header cells show the week day names in locale order
        val header = container.view as ViewGroup
        for (index in 0 until minOf(header.childCount, daysOfWeek.size)) {
          (header.getChildAt(index) as? TextView)?.text =
            daysOfWeek[index].getDisplayName(TextStyle.SHORT, Locale.getDefault())
        }
      }
    }

    // This fires after each month scroll and refreshes both the title and the navigation arrows
    // for the newly visible page.
    view.block_calendarView.monthScrollListener = {
      view.tv_month_title.text = updateMonthTitle(it).capitalize()

      manageChangeMonthActions(currentMonth, endMonth)
    }

    // This flag is captured by the click lambda below and flips on each tap to remember the
    // current mode.
    var isExpanded: Boolean = true

    view.imageView_arrow.setOnClickListener {
      // The visible dates are read before the layout settings change, because changing the mode
      // relays out the calendar and these dates are needed to choose the scroll target.
      val firstItem = view.block_calendarView.findFirstVisibleDay()?.date ?: return@setOnClickListener
      val lastItem = view.block_calendarView.findLastVisibleDay()?.date ?: return@setOnClickListener

      isExpanded = !isExpanded

      // Collapsed mode shows a single week row, expanded mode the whole month
      if (!isExpanded) {
        view.block_calendarView.inDateStyle = InDateStyle.FIRST_MONTH
        view.block_calendarView.hasBoundaries = false
        view.block_calendarView.maxRowCount = 1
        view.imageView_arrow.animate().rotation(180f).start()
      } else {
        view.block_calendarView.inDateStyle = InDateStyle.ALL_MONTHS
        view.block_calendarView.hasBoundaries = true
        view.block_calendarView.maxRowCount = 6
        view.imageView_arrow.animate().rotation(0f).start()
      }
      if (isExpanded) {
        // When expanding, a week that lies inside one month returns to that month. A week spanning
        // two months, such as Jan 29 to Feb 4, goes to the later month, clamped to endMonth.
        if (firstItem.yearMonth == lastItem.yearMonth) {
          view.block_calendarView.scrollToMonth(firstItem.yearMonth)
        } else {
          view.block_calendarView.scrollToMonth(minOf(firstItem.yearMonth.next, endMonth))
        }
      } else {
        // When collapsing, the calendar scrolls to the week that holds the first day that was
        // visible.
        view.block_calendarView.scrollToDate(firstItem)
      }
    }
  }

  /**
   * Builds the header text as month name(s) followed by year(s); a maxRowCount of 6 is treated as
   * the expanded month mode.
   */
  private fun updateMonthTitle(month: CalendarMonth): String {
    val monthTitle: String
    val yearTitle: String

    if (view.block_calendarView.maxRowCount == 6) {
      monthTitle = month.yearMonth.year.toString()
      yearTitle = monthTitleFormatter.format(month.yearMonth)
    } else {
      // In collapsed mode the month holds a single week row, so its first and last cells bound the
      // visible week.
      val firstDate = month.weekDays.first().first().date
      val lastDate = month.weekDays.last().last().date

      if (firstDate.yearMonth == lastDate.yearMonth) {
        monthTitle = firstDate.yearMonth.year.toString()
        yearTitle = monthTitleFormatter.format(firstDate)
      } else {
        // A week crossing a month border shows both names, for example "December - January"
        // followed by both years when the year also changes.
        yearTitle = "${monthTitleFormatter.format(firstDate)} - ${monthTitleFormatter.format(
          lastDate
        )}"
        if (firstDate.year == lastDate.year) {
          monthTitle = "${firstDate.yearMonth.year}"
        } else {
          monthTitle = "${firstDate.yearMonth.year} - ${lastDate.yearMonth.year}"
        }
      }
    }
    return "$yearTitle $monthTitle"
  }

  /**
   * The first visible month decides the arrow state, and nothing happens if no month is visible
   * yet.
   */
  private fun manageChangeMonthActions(currentMonth: YearMonth, endMonth: YearMonth) {
    val monthClicked = view.block_calendarView.findFirstVisibleMonth() ?: return

    if (monthClicked.yearMonth == currentMonth) {
      view.imageView_arrow_previous.visibility = View.INVISIBLE
    } else {
      view.imageView_arrow_previous.visibility = View.VISIBLE
      // The listener is set again on every scroll, so it captures the month visible at that
      // moment; maxOf keeps the target from going before currentMonth.
      view.imageView_arrow_previous.setOnClickListener {
        view.block_calendarView.smoothScrollToMonth(maxOf(monthClicked.yearMonth.previous, currentMonth))
      }
    }
    if (monthClicked.yearMonth == endMonth) {
      view.imageView_arrow_next.visibility = View.INVISIBLE
    } else {
      view.imageView_arrow_next.visibility = View.VISIBLE
      view.imageView_arrow_next.setOnClickListener {
        // minOf keeps the forward target from going past endMonth, the last page set up in
        // initDatePicker.
        view.block_calendarView.smoothScrollToMonth(minOf(monthClicked.yearMonth.next, endMonth))
      }
    }
  }

  /**
   * Binds each day cell of the calendar. Days from neighbouring months are greyed out, and days of
   * the shown month are coloured by selection and whether they are today.
   */
  private fun bindDayView(selectedDates: Set<LocalDate>, today: LocalDate) {
    view.block_calendarView.dayViewResource = R.layout.view_calendar_day

    view.block_calendarView.dayBinder = object : DayBinder<DayViewContainer> {
      override fun create(view: View) = DayViewContainer(this@DateModeView, view)
      override fun bind(container: DayViewContainer, day: CalendarDay) {
        container.day = day
        val textView = container.textView
        textView.text = day.date.dayOfMonth.toString()
        if (day.owner == DayOwner.THIS_MONTH) {
          when {
            selectedDates.contains(day.date) -> {
              textView.setTextColorRes(R.color.colorPrimary)
            }
            // Only today gets the highlight background. Other branches clear it because the day
            // views are reused as the calendar scrolls.
            today == day.date -> {
              textView.setTextColorRes(R.color.colorPrimary)
              textView.setBackgroundResource(R.drawable.bkg_calendar_day_current)
            }
            else -> {
              textView.setTextColorRes(R.color.colorPrimary)
              textView.background = null
            }
          }
        } else {
          textView.setTextColorRes(android.R.color.darker_gray)
          textView.background = null
        }
      }
    }
  }

  override fun onDaySelected(day: CalendarDay) {

  }

  override fun onDayDeselected(day: CalendarDay) {
  }
}
