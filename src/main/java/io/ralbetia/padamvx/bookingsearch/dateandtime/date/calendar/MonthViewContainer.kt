package io.ralbetia.padamvx.bookingsearch.dateandtime.date.calendar

import android.view.View
import android.view.ViewGroup
import com.kizitonwose.calendarview.ui.ViewContainer
import io.ralbetia.padamvx.R

/**
 * A month's header: the row of week day labels.
 */
class MonthViewContainer(view: View) : ViewContainer(view) {

    val calendarWeekDays: ViewGroup = view.findViewById(R.id.calendarWeekDays)
}
