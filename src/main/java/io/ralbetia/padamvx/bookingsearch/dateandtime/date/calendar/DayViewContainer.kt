package io.ralbetia.padamvx.bookingsearch.dateandtime.date.calendar

import android.view.View
import android.widget.TextView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.ViewContainer
import io.ralbetia.padamvx.bookingsearch.dateandtime.DatePickerDelegate

/**
 * One day cell: a tap on a day of the shown month selects it, or deselects it when it is selected.
 */
class DayViewContainer(private val delegate: DatePickerDelegate, view: View) : ViewContainer(view) {

    lateinit var day: CalendarDay

    val textView = view as TextView

    init {
        view.setOnClickListener {
            if (day.owner == DayOwner.THIS_MONTH && textView.isEnabled) {
                if (textView.isSelected) delegate.onDayDeselected(day) else delegate.onDaySelected(day)
            }
        }
    }
}
