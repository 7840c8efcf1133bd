package io.ralbetia.padamvx.rideinfo.bottomridedetails.views

import android.content.Context
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.bookingsearch.mapsearch.initialsearch.bottomhistory.bottomsheet.LocationButtonDelegate
import io.ralbetia.utils.DateFormatter
import io.ralbetia.utils.Toolbox
import io.ralbetia.utils.concatWithSpace
import io.ralbetia.utils.getHours
import io.ralbetia.utils.getMinuteLeftFromHours
import io.ralbetia.utils.isEqualToZero
import io.ralbetia.utils.remove
import io.ralbetia.utils.setBoldText
import io.ralbetia.utils.show

/**
 * Replaces the contents of parent. The locate button reports clicks to listener.
 */
class RideInfoView(
    private val context: Context,
    parent: ViewGroup,
    private val listener: LocationButtonDelegate
) {
    val view: View =
        LayoutInflater.from(context).inflate(R.layout.view_ride_info, parent, false)

    init {
        initView()
        parent.removeAllViews()
        parent.addView(view)
    }

    /**
     * Initialize our view
     * This method will be used to hide route button for now
     */
    private fun initView() {
        // The route icon is removed when the view is created. Only the locate button gets a click
        // listener here.
        hideRouteIcon()
        manageOnClickLocationButton()
    }

    /**
     * Initialize route icon and tint it
     * Also call manage click
     */
    private fun initRouteIcon() {
        val drawable =
            Toolbox.tint(
                context,
                R.drawable.ic_walk_help,
                android.R.color.white
            )
        view.findViewById<ImageView>(R.id.imageView_route).setImageDrawable(drawable)
        manageOnClickRoute()
    }

    /**
     * Hide route icon
     */
    private fun hideRouteIcon() {
        view.findViewById<ImageView>(R.id.imageView_route).remove()
    }

    /**
     * Manage on route button click
     */
    private fun manageOnClickRoute() {
        view.findViewById<ImageView>(R.id.imageView_route).setOnClickListener {
            Toolbox.showTempToast(context)
        }
    }

    /**
     * Manage on location button click
     */
    private fun manageOnClickLocationButton() {
        view.findViewById<ImageView>(R.id.imageView_locate).setOnClickListener {
            listener.onClickLocationButton()
        }
    }

    /**
     * * Initialize bus minutes left text view
     * @param waitingTime waiting time for driver to arrive
     * @param message text displayed when the waiting time is zero or less
     */
    fun updateRemainingTimeInfo(waitingTime: Int, message: String) {
        // A waiting time of zero or less shows the caller's message unchanged instead of a
        // remaining time. Bold text and text colour are applied in both cases.
        val stringDurationFormatted =
            if (waitingTime <= 0) getBusArrivingText(message) else getRemainingTimeText(
                waitingTime
            )
        view.findViewById<TextView>(R.id.tv_bus_minutes_left).apply {
            setBoldText()
            setTextColor(ContextCompat.getColor(this@RideInfoView.context, R.color.colorText))
            text = stringDurationFormatted
        }
    }

    /**
     * Get remaining time pickup, display hour when time more than 60 minutes, and days if the time
     * is more than 24 H
     * @param waitingTime waiting time for customer to arrive at end of
     * trip
     */
    private fun getRemainingTimeText(waitingTime: Int): SpannableString {
        // Above 24 hours the text switches to an absolute day and time, and both are highlighted.
        // Exactly 24 still uses the relative hours and minutes form.
        return if (waitingTime.getHours() > 24) {
            val date =
                DateFormatter.formatCurrentDate(waitingTime, 12)
            val dayText = DateFormatter.formatDateWithoutYear(date)
            val hourText = DateFormatter.formatDateHourMinute(date)
            return Toolbox.getSpannable(
                context,
                String.format(
                    context.getString(R.string.LABEL_WAITING_FOR_PICKUP_DAY),
                    "TAD IDFM",
                    dayText,
                    hourText
                ),
                R.color.colorPrimary,
                true,
                dayText,
                hourText
            )
        } else {
            // str is the full sentence shown. copyStr collects only the hours and minutes parts,
            // which getSpannable highlights in the primary colour.
            var str = String.format(
                context.getString(R.string.LABEL_WAITING_FOR_PICKUP),
                "TAD IDFM"
            )
            val minuteLeftText = waitingTime.getMinuteLeftFromHours()
            val hoursLeftText = initHoursText(waitingTime)
            var copyStr = ""
            // With zero hours left the hours part is left out of both strings, so only the minutes
            // follow the label.
            if (hoursLeftText != null) {
                str = str.concatWithSpace(hoursLeftText)
                copyStr = copyStr.concatWithSpace(hoursLeftText)
            }
            val minuteLeftText1 =
                String.format(
                    context.getString(R.string.LABEL_WAITING_FOR_PICKUP_MINUTES),
                    minuteLeftText
                )
            str = str.concatWithSpace(minuteLeftText1)
            copyStr = copyStr.concatWithSpace(minuteLeftText1)
            return Toolbox.getSpannable(
                context,
                str,
                R.color.colorPrimary,
                true,
                copyStr
            )
        }
    }

    /**
     * Get chain with hour left
     * @param waitingTime
     * @return Chain of hour left (ex: 12 hours)
     */
    private fun initHoursText(waitingTime: Int): String? {
        // Returns null instead of a zero-hours label, which tells the caller to skip this part.
        val hoursLeft = waitingTime.getHours()
        if (hoursLeft.toFloat().isEqualToZero()) {
            return null
        }
        return String.format(
            context.getString(R.string.LABEL_WAITING_FOR_PICKUP_HOURS),
            hoursLeft
        )
    }

    /**
     * Get string for bus arriving text
     * @param message text displayed as is
     */
    private fun getBusArrivingText(message: String): String {
        return message
    }

    /**
     * Show ride info view to the user
     */
    fun show() {
        // Shows or removes the whole ride info block, not single fields.
        view.show()
    }

    /**
     * Hide ride info view to the user
     */
    fun remove() {
        view.remove()
    }

}
