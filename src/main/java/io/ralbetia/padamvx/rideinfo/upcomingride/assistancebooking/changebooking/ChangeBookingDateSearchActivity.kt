/*
 * Lets the user pick a new day and time for an existing booking, then searches rides for them.
 * onCreate shows the current booking, then builds a date picker (MultiHolder) and a time picker
 * (ChangeTimeView) that report back through the listener methods here. Those callbacks keep
 * searchDate, searchRestriction and the dateChanged and dayChanged flags up to date, and each of
 * them except the empty onDatesChanged ends in updateValidateButton, which shows the button only
 * while something differs from the booking. The button runs searchNewDate, whose result opens
 * ChangeBookingDatePropositionsActivity with the HashMap extra keys that activity reads.
 */
package io.ralbetia.padamvx.rideinfo.upcomingride.assistancebooking.changebooking

import app.booking.datepicker.DateTimeSelectionListener
import datepicker.DateSelectionListener
import androidx.core.content.ContextCompat
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.content.Intent
import androidx.constraintlayout.widget.ConstraintLayout
import app.booking2.TimeRestriction
import app.model.Trip3
import app.screens.BaseActivity
import app.util.CompatUtils
import app.view.MultiHolder
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonPrimary
import io.ralbetia.ralbetia_android_design_system_module.pui2.puitextview.PUITextviewTitle
import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUIViewNodeName
import io.ralbetia.padamvx.R
import calendar.CalendarDayRange
import dates.DateConversions
import java.util.Date
import io.ralbetia.Ralbetia
import io.ralbetia.services.TimeRestrictionType
import io.ralbetia.utils.hide as invisible
import io.ralbetia.utils.remove as gone
import io.ralbetia.utils.show
import io.ralbetia.utils.show as visible
import io.ralbetia.utils.Toolbox
import java.util.Calendar

class ChangeBookingDateSearchActivity: BaseActivity(), DateTimeSelectionListener, DateSelectionListener {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override val name: String = "Activity_MODIFY_BOOKING"

    /**
     * Set in onCreate; the callbacks and searchNewDate assume they are already initialized.
     */
    lateinit var booking: Trip3
    lateinit var changeDateView: MultiHolder
    lateinit var changeTimeView: ChangeTimeView

    /**
     * True while the chosen date or time differs from the booking's. Every change handler sets it
     * before calling updateValidateButton, which reads it. A time equal to the booking's leaves it
     * true while a new day is picked.
     */
    var dateChanged = false

    /** True while the chosen day differs from the booking's. */
    private var dayChanged = false

    /** The day and time asked for, and whether the time is a departure or an arrival. */
    var searchDate: Date? = null
    /**
     * Stays DEPARTURE until a time callback sets it, so a search after only a day change asks by
     * departure.
     */
    var searchRestriction = TimeRestriction.DEPARTURE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guest_booking_date_search)

        // The booking arrives under extra-booking in a serialized HashMap, and a missing or
        // wrongly typed value throws here.
        val extra = intent.getSerializableExtra("extra-hashmap") as HashMap<*, *>
        booking = extra["extra-booking"] as Trip3

        findViewById<PUITextviewTitle>(R.id.guest_booking_main_title).text = getString(R.string.change_booking_date_main_title)

        val trajectoryContainer = findViewById<ConstraintLayout>(R.id.block_change_booking_booking_info)
        val view = LayoutInflater.from(this).inflate(R.layout.view_booking_thumbnail, trajectoryContainer, false)
        trajectoryContainer.removeAllViews()
        trajectoryContainer.addView(view)

        val bookingDate = booking.proposedPickupDate
        val dateString = CompatUtils.formatDate(bookingDate, 2)
        val timeString = CompatUtils.formatTime(bookingDate)
        // Shows the booking's current pickup day and time through the LABEL_DATE_AT_TIME string,
        // in bold at 17sp.
        view.findViewById<TextView>(R.id.current_booking_data_title_text).text = String.format(getString(R.string.LABEL_DATE_AT_TIME), dateString, timeString)
        view.findViewById<TextView>(R.id.current_booking_data_title_text).setTypeface(Typeface.DEFAULT_BOLD)
        view.findViewById<TextView>(R.id.current_booking_data_title_text).setTextColor(
            ContextCompat.getColor(
                view.context,
                R.color.pui_color_text_input_cut_border
            )
        )
        view.findViewById<TextView>(R.id.current_booking_data_title_text).textSize = 17f
        val pickupNode = booking.pickupNode
        view.findViewById<PUIViewNodeName>(R.id.trajectory_pickup_place).setNodeName(pickupNode.name)
        view.findViewById<PUIViewNodeName>(R.id.trajectory_pickup_place).setImage(ContextCompat.getDrawable(view.context, R.drawable.ic_marker_origin_2)!!)
        val dropoffNode = booking.dropoffNode
        view.findViewById<PUIViewNodeName>(R.id.trajectory_dropoff_place).setNodeName(dropoffNode.name)
        view.findViewById<PUIViewNodeName>(R.id.trajectory_dropoff_place).setImage(ContextCompat.getDrawable(view.context, R.drawable.ic_marker_destination_2)!!)

        // Both pickers start from the booking's dates and get this activity as their listener, so
        // their changes arrive in the callbacks below.
        changeDateView = MultiHolder(
            this,
            findViewById<ConstraintLayout>(R.id.block_change_date),
            booking.proposedPickupDate,
            this
        )
        changeTimeView = ChangeTimeView(
            this,
            findViewById<ConstraintLayout>(R.id.block_change_time),
            booking.proposedPickupDate,
            booking.proposedDropoffDate,
            this
        )

        // Both flags are still false here, so the validate button starts out gone.
        updateValidateButton()
        findViewById<PUIButtonPrimary>(R.id.btn_change_booking_validate).text = getString(R.string.change_booking_date_button_text)
    }

    override fun onPickupTimeChanged(timeRestrictionType: TimeRestriction, date: Date) {
        updateTimeDisplay(timeRestrictionType, date)
        updateValidateButton()
    }

    override fun onDropoffTimeChanged(timeRestrictionType: TimeRestriction, date: Date) {
        updateTimeDisplay(timeRestrictionType, date)
        updateValidateButton()
    }

    /**
     * Left empty; the chosen day is handled in onTimesChanged.
     */
    override fun onDatesChanged(range: CalendarDayRange) {
    }

    override fun onArrivalTimeChanged(timeRestrictionType: TimeRestriction, date: Date) {
        updateTimeDisplay(timeRestrictionType, date)
        updateValidateButton()
    }

    override fun onTimesChanged(range: CalendarDayRange) {
        val startDate = DateConversions.toSqlDate(range.date)
        // Moves the time already chosen, or the booking's pickup time, onto the picked day. With
        // searchDate at 14:30 on the 5th and the 8th picked, it becomes 14:30 on the 8th.
        searchDate = withDay(searchDate ?: booking.proposedPickupDate, startDate)
        changeDateView.updateDate(startDate)
        // The day counts as changed only when the two dates give different strings from
        // formatDate(..., 3). Picking the booking's own day clears both flags and calls
        // updateCurrentDate.
        if (CompatUtils.formatDate(booking.proposedPickupDate, 3) != CompatUtils.formatDate(startDate, 3)) {
            dateChanged = true
            dayChanged = true
            changeDateView.updateDate(startDate)
        } else {
            dateChanged = false
            dayChanged = false
            changeDateView.updateCurrentDate()
        }
        updateValidateButton()
    }

    /**
     * Called after every change, and each call replaces the click listener, so one click starts
     * one searchNewDate.
     */
    fun updateValidateButton() {
        if (dateChanged) {
            findViewById<PUIButtonPrimary>(R.id.btn_change_booking_validate).show()
            findViewById<PUIButtonPrimary>(R.id.btn_change_booking_validate).setOnClickListener {
                searchNewDate()
            }
        } else {
            findViewById<PUIButtonPrimary>(R.id.btn_change_booking_validate).gone()
        }
    }

    override fun onTimeRestrictionChanged(timeRestrictionType: TimeRestriction, date: Date) {
        updateTimeDisplay(timeRestrictionType, date)
        updateValidateButton()
    }

    fun updateTimeDisplay(timeRestrictionType: TimeRestriction, date: Date) {
        val formattedTime = CompatUtils.formatTime(date)
        // Records the restriction and keeps any day already picked, taking only the time from
        // date. With searchDate on the 8th and 10:00 given, searchDate becomes 10:00 on the 8th.
        searchRestriction = timeRestrictionType
        searchDate = withDay(date, searchDate ?: date)
        when(timeRestrictionType) {
            TimeRestriction.ARRIVAL -> {
                // An arrival time is compared with the booking's dropoff time as formatted
                // strings, so differences the format does not show count as no change.
                val bookingTime = CompatUtils.formatTime(booking.proposedDropoffDate)
                if (bookingTime != formattedTime) {
                    dateChanged = true
                    // Only the arrival time stays visible, highlighted with the new value
                    val timeView = changeTimeView.view
                    timeView.findViewById<TextView>(R.id.tv_pickup_time).invisible()
                    timeView.findViewById<TextView>(R.id.tv_dropoff_time).visible()
                    val arriveAt = changeTimeView.context.getString(R.string.LABEL_ARRIVE_AT)
                    timeView.findViewById<TextView>(R.id.tv_dropoff_time).text = String.format(arriveAt, CompatUtils.formatTime(date))
                    timeView.findViewById<TextView>(R.id.tv_dropoff_time).setTypeface(Typeface.DEFAULT_BOLD)
                } else {
                    // When the booked time is chosen again, the button stays only if a different
                    // day is still picked, and the time view is reset.
                    dateChanged = dayChanged
                    changeTimeView.reset()
                }
            }
            TimeRestriction.DEPARTURE -> {
                // A departure time is compared the same way, with the booking's pickup time.
                val bookingTime = CompatUtils.formatTime(booking.proposedPickupDate)
                if (bookingTime != formattedTime) {
                    dateChanged = true
                    // Only the departure time stays visible, highlighted with the new value
                    val timeView = changeTimeView.view
                    timeView.findViewById<TextView>(R.id.tv_dropoff_time).invisible()
                    timeView.findViewById<TextView>(R.id.tv_pickup_time).visible()
                    val startAt = changeTimeView.context.getString(R.string.LABEL_START_AT)
                    timeView.findViewById<TextView>(R.id.tv_pickup_time).text = String.format(startAt, CompatUtils.formatTime(date))
                    timeView.findViewById<TextView>(R.id.tv_pickup_time).setTypeface(Typeface.DEFAULT_BOLD)
                } else {
                    dateChanged = dayChanged
                    changeTimeView.reset()
                }
            }
            else -> return
        }
    }

    /** The time of [time] on the day of [day]. */
    fun withDay(time: Date, day: Date): Date {
        val dayCalendar = Calendar.getInstance().apply { this.time = day }
        // Copies year, month and day from day into a calendar holding time, so the hours, minutes,
        // seconds and milliseconds of time stay. Both calendars use the default time zone.
        return Calendar.getInstance().apply {
            this.time = time
            set(dayCalendar.get(Calendar.YEAR), dayCalendar.get(Calendar.MONTH), dayCalendar.get(Calendar.DAY_OF_MONTH))
        }.time
    }

    /**
     * Searches rides for the booking at the day and time asked for (change-booking-search), then
     * opens the propositions to choose the new ride from.
     */
    fun searchNewDate() {
        // searchDate is null until a picker reports a change, and in that case the booking's
        // pickup date is searched.
        val date = searchDate ?: booking.proposedPickupDate
        val restriction = searchRestriction
        val loadingDialog = CompatUtils.showLoadingDialog(this)
        // The restriction is mapped to TimeRestrictionType by constant name, and valueOf throws if
        // that enum has no constant of the same name.
        Ralbetia.api.changeBookingSearch(booking.tripId, date, TimeRestrictionType.valueOf(restriction.name), { request, propositions ->
            loadingDialog.dismiss()
            val extras = HashMap<String, Any>()
            // These keys match the ones read in ChangeBookingDatePropositionsActivity.onCreate,
            // and the search request id later goes back as reservation_history_id.
            extras["extra-test"] = booking
            extras["extra-request-id"] = request.id
            // Each proposition's json becomes a Ride, held in an ArrayList so the whole HashMap
            // extra can be serialized.
            extras["extra-propositions"] = ArrayList(propositions.map { app.model.Ride(it.json) })
            extras["extra-date-search"] = date
            extras["extra-restriction-type"] = restriction
            startActivity(Intent(this, ChangeBookingDatePropositionsActivity::class.java).putExtra("extra-hashmap", extras))
        }, { message, _ ->
            loadingDialog.dismiss()
            // On failure the server message is shown in an error dialog with an OK button, and the
            // screen stays open.
            Toolbox.showErrorDialog(this, message, negativeButtonText = getString(R.string.ACTION_OK))
        })
    }
}
