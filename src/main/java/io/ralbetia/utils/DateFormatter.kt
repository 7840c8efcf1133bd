package io.ralbetia.utils

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date texts for the backend (formatForJSON) and for display in the device's language.
 */
object DateFormatter {

    private const val JSON_PATTERN = "yyyy-MM-dd'T'HH:mm"

    fun formatForJSON(date: Date): String = SimpleDateFormat(JSON_PATTERN, Locale.US).format(date)

    /**
     * The day of date at the hour and minute of time.
     */
    fun formatDateWithTime(date: Date, time: Date): Date {
        val timeOfDay = Calendar.getInstance().apply { this.time = time }
        return Calendar.getInstance().apply {
            this.time = date
            set(Calendar.HOUR_OF_DAY, timeOfDay.get(Calendar.HOUR_OF_DAY))
            set(Calendar.MINUTE, timeOfDay.get(Calendar.MINUTE))
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.time
    }

    /**
     * Now moved by amount of the Calendar field given (Calendar.MINUTE is 12).
     */
    fun formatCurrentDate(amount: Int, calendarField: Int): Date =
        Calendar.getInstance().apply { add(calendarField, amount) }.time

    /**
     * Time of day in a DateFormat style (SHORT is 3); empty for no date.
     */
    fun formatTime(date: Date?, style: Int): String = date?.let { DateFormat.getTimeInstance(style).format(it) } ?: ""

    fun formatDate(date: Date, style: Int): String = DateFormat.getDateInstance(style).format(date)

    fun formatDateWithoutYear(date: Date): String = SimpleDateFormat("d MMMM", Locale.getDefault()).format(date)

    fun formatDateWithDayOfWeek(date: Date): String = SimpleDateFormat("EEEE d MMMM", Locale.getDefault()).format(date)

    fun formatDateHourMinute(date: Date): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)
}
