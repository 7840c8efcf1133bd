/*
 * Embeds a combined date-and-time picker into a parent container and exposes the user's choice
 * through the DateMode interface. Construction inflates the layout, replaces the parent's children
 * with it, styles the header, and builds a TimePickerView and a DatePickerView into their own
 * sub-containers. The date getter then joins the first picked day with the picker's time, and
 * timeRestrictionType is read straight from the time picker.
 */
package io.ralbetia.padamvx.bookingsearch.dateandtime

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.bookingsearch.dateandtime.date.time.TimePickerView
import io.ralbetia.padamvx.bookingsearch.dateandtime.date.views.DatePickerView
import io.ralbetia.services.RequestType
import io.ralbetia.services.TimeRestrictionType
import io.ralbetia.utils.DateFormatter
import io.ralbetia.utils.Toolbox

import java.util.Date

class DateAndTimePickerView(
    private val context: Context,
    parent: ViewGroup,
    date: Date,
    timeRestrictionType: TimeRestrictionType
) : DateMode {

    // Initial values handed to the time picker
    private val initialDate: Date = date
    private val initialTimeRestrictionType: TimeRestrictionType = timeRestrictionType

    /**
     * Written only by the date getter, which stores each result here before returning it.
     */
    private lateinit var mDate: Date
    private lateinit var datePickerView: DatePickerView
    private lateinit var timePickerView: TimePickerView

    /**
     * Inflated with attachToRoot false, so the init block attaches it itself. This property must
     * stay above init, or initView would run while view is still null.
     */
    override val view: View = LayoutInflater.from(context).inflate(R.layout.view_date_time_picker, parent, false)

    override val name: String = context.getString(R.string.ACTION_IGNORE)

    override val requestType: RequestType
        get() = RequestType.DATE

    init {
        // Clearing the parent first leaves this picker as its only child.
        parent.removeAllViews()
        parent.addView(view)
        initView()
    }

    /**
     * Valid right after construction, because initView assigns timePickerView inside the
     * constructor.
     */
    override val timeRestrictionType: TimeRestrictionType
        get() = timePickerView.timeRestriction

    override val date: Date
        get() {
            val dates = datePickerView.dates
            val time = timePickerView.time
            val selectedDate =
                if (dates.isNotEmpty()) dates[0] else Date()
            mDate = DateFormatter.formatDateWithTime(selectedDate, time)
            return mDate
        }

    private fun initView() {
        initDateSelectionInfo()
        initTimePicker()
        initDatePicker()
    }

    private fun initDateSelectionInfoText() {
        view.findViewById<TextView>(R.id.tv_date_selection_info).textSize = 13f
        view.findViewById<TextView>(R.id.tv_date_selection_info).setTextColor(
            ContextCompat.getColor(
                context,
                R.color.colorTextBlue
            )
        )
    }

    private fun initDateSelectionIcon() {
        val drawable =
            Toolbox.tint(
                context,
                R.drawable.ic_calendar,
                R.color.colorTextBlue
            )
        view.findViewById<ImageView>(R.id.imageView_date_selection).setImageDrawable(drawable)
    }

    private fun initDateSelectionInfo() {
        initDateSelectionInfoText()
        initDateSelectionIcon()
    }

    private fun initTimePicker() {
        initTimePickerTitle()
        // The picker is seeded with the constructor's date and restriction, not with any later
        // value of the date getter.
        timePickerView =
            TimePickerView(context, view.findViewById<ConstraintLayout>(R.id.block_time_picker), initialDate, initialTimeRestrictionType)
    }

    private fun initTimePickerTitle() {
        view.findViewById<TextView>(R.id.tv_time_picker_title).text =
            context.getString(R.string.LABEL_TIME_RESTRICTION_DEPARTURE)
        view.findViewById<TextView>(R.id.tv_time_picker_title).typeface = Typeface.DEFAULT_BOLD
        view.findViewById<TextView>(R.id.tv_time_picker_title).setTextColor(
            ContextCompat.getColor(
                context,
                R.color.colorPrimary
            )
        )
    }

    private fun initDatePicker() {
        // Unlike the time picker, this one gets no starting date from the constructor.
        datePickerView = DatePickerView(context, view.findViewById<ConstraintLayout>(R.id.block_date_picker))
    }

}
