package timepicker

import android.app.Activity
import android.app.TimePickerDialog
import android.graphics.Typeface
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.booking2.TimeRestriction
import io.ralbetia.padamvx.R
import java.util.Calendar
import java.util.Date

/**
 * The time block of the search's date step, put in [container]: leave at or arrive by, the time of
 * day (tap to pick another) and "any time" (the whole day: leaving from midnight). Each choice goes
 * to [listener]; the screen reads the result through [getSelectedTime] and [getTimeRestriction].
 */
class TimePickerView(
    private val context: Activity,
    container: ConstraintLayout,
    date: Date?,
    private var timeRestriction: TimeRestriction,
    private val listener: DateSelectionListener
) {
    val view: View = LayoutInflater.from(context).inflate(R.layout.view_time_picker, container, false)
    private val departure: TextView = view.findViewById(R.id.tv_time_departure)
    private val arrival: TextView = view.findViewById(R.id.tv_time_arrival)
    private val time: TextView = view.findViewById(R.id.tv_time_value)
    private val anyTime: TextView = view.findViewById(R.id.tv_any_time)
    private val calendar: Calendar = Calendar.getInstance().apply { time = date ?: Date() }
    private var isAnyTime = false

    init {
        container.removeAllViews()
        container.addView(view)
        departure.setOnClickListener { chooseRestriction(TimeRestriction.DEPARTURE) }
        arrival.setOnClickListener { chooseRestriction(TimeRestriction.ARRIVAL) }
        time.setOnClickListener { pickTime() }
        anyTime.setOnClickListener { toggleAnyTime() }
        render()
    }

    /** The time of day chosen; midnight when any time of the day will do. */
    fun getSelectedTime(): Date {
        if (!isAnyTime) return calendar.time
        val midnight = calendar.clone() as Calendar
        midnight.set(Calendar.HOUR_OF_DAY, 0)
        midnight.set(Calendar.MINUTE, 0)
        midnight.set(Calendar.SECOND, 0)
        midnight.set(Calendar.MILLISECOND, 0)
        return midnight.time
    }

    /** Leave at or arrive by; any time of the day is a departure from midnight. */
    fun getTimeRestriction(): TimeRestriction = if (isAnyTime) TimeRestriction.DEPARTURE else timeRestriction

    private fun chooseRestriction(restriction: TimeRestriction) {
        timeRestriction = restriction
        isAnyTime = false
        render()
        listener.onTimeSelected(restriction, calendar.time)
    }

    private fun pickTime() {
        TimePickerDialog(context, { _, hour, minute ->
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, minute)
            isAnyTime = false
            render()
            listener.onCustomTimeSelected(timeRestriction, calendar.time)
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(context)).show()
    }

    private fun toggleAnyTime() {
        isAnyTime = !isAnyTime
        render()
        if (isAnyTime) listener.onAnyTimeSelected(getTimeRestriction(), getSelectedTime())
        else listener.onTimeSelectionCleared(timeRestriction, calendar.time)
    }

    /** The chosen options in bold. */
    private fun render() {
        departure.text = context.getString(R.string.LABEL_TIME_RESTRICTION_DEPARTURE)
        arrival.text = context.getString(R.string.LABEL_TIME_RESTRICTION_ARRIVAL)
        anyTime.text = context.getString(R.string.ANY_TIME)
        time.text = DateFormat.getTimeFormat(context).format(calendar.time)
        departure.typeface = if (!isAnyTime && timeRestriction == TimeRestriction.DEPARTURE) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        arrival.typeface = if (!isAnyTime && timeRestriction == TimeRestriction.ARRIVAL) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        time.typeface = if (isAnyTime) Typeface.DEFAULT else Typeface.DEFAULT_BOLD
        anyTime.typeface = if (isAnyTime) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }
}
