/*
 * Receives a calendar day cell's taps to select or deselect it.
 */
package io.ralbetia.padamvx.bookingsearch.dateandtime

import com.kizitonwose.calendarview.model.CalendarDay

interface DatePickerDelegate {

    fun onDaySelected(day: CalendarDay)

    fun onDayDeselected(day: CalendarDay)
}
