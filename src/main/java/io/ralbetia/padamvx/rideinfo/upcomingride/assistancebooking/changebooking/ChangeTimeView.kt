/*
 * Shows a booking's departure and arrival times and turns a tap on either into a time picker. The
 * chosen hour and minute replace those of the tapped time, on its own date. The result goes to the
 * listener's pickup or arrival callback, according to the restriction. reset rewrites both labels
 * from the original dates, which are never changed.
 */
package io.ralbetia.padamvx.rideinfo.upcomingride.assistancebooking.changebooking

import android.app.Activity
import android.app.TimePickerDialog
import android.graphics.Typeface
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.booking2.TimeRestriction
import datepicker.DateSelectionListener
import io.ralbetia.padamvx.R
import java.util.Calendar
import java.util.Date

/**
 * The time block of the change-date screen: the booking's departure and arrival times; tapping one
 * picks a new time of that kind, which goes to [listener] with its restriction.
 */
class ChangeTimeView(
        val context: Activity,
        container: ConstraintLayout,
        private val departure: Date,
        private val arrival: Date,
        private val listener: DateSelectionListener
) {
    val view: View = LayoutInflater.from(context).inflate(R.layout.view_change_booking_time, container, false)
    private val pickupTime: TextView = view.findViewById(R.id.tv_pickup_time)
    private val dropoffTime: TextView = view.findViewById(R.id.tv_dropoff_time)

    init {
        // The container is emptied first so that it holds only this block.
        container.removeAllViews()
        container.addView(view)
        reset()
        pickupTime.setOnClickListener { pick(departure, TimeRestriction.DEPARTURE) }
        dropoffTime.setOnClickListener { pick(arrival, TimeRestriction.ARRIVAL) }
    }

    /** Back to the booking's own times, both shown. */
    fun reset() {
        val format = DateFormat.getTimeFormat(context)
        pickupTime.text = String.format(context.getString(R.string.LABEL_START_AT), format.format(departure))
        dropoffTime.text = String.format(context.getString(R.string.LABEL_ARRIVE_AT), format.format(arrival))
        pickupTime.visibility = View.VISIBLE
        dropoffTime.visibility = View.VISIBLE
        pickupTime.typeface = Typeface.DEFAULT
        dropoffTime.typeface = Typeface.DEFAULT
    }

    /**
     * A fresh Calendar on each call works on a copy of the time, so departure and arrival stay
     * unchanged for reset.
     */
    private fun pick(time: Date, restriction: TimeRestriction) {
        val calendar = Calendar.getInstance()
        calendar.time = time
        // The picker opens on the tapped time, in the device's 12- or 24-hour form. Only hour and
        // minute then change, so a departure of 14:05:30 on a given day, picked as 9:40, becomes
        // 09:40:30 that same day.
        TimePickerDialog(context, { _, hour, minute ->
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, minute)
            if (restriction == TimeRestriction.DEPARTURE) listener.onPickupTimeChanged(restriction, calendar.time)
            else listener.onArrivalTimeChanged(restriction, calendar.time)
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(context)).show()
    }
}
