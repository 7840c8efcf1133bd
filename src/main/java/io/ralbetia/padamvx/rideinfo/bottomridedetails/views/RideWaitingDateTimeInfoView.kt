package io.ralbetia.padamvx.rideinfo.bottomridedetails.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import io.ralbetia.models.backend.PCurrentBookingInfo
import io.ralbetia.padamvx.R
import io.ralbetia.utils.DateFormatter
import io.ralbetia.utils.getHours
import io.ralbetia.utils.getMinuteLeftFromHours
import io.ralbetia.utils.setBoldText
import java.util.Date

/**
 * Shows the arrival time of a booking, or the remaining on-board time, in a layout that replaces
 * every existing child of the parent.
 */
class RideWaitingDateTimeInfoView constructor(
    private val context: Context,
    parent: ViewGroup
) {

    /**
     * Set to true only by the under-one-hour branch and to false by the other pickup branches;
     * the on-board update leaves it as it was.
     */
    private var mIsTimerMode: Boolean = false

    private val mView: View = LayoutInflater
        .from(context)
        .inflate(R.layout.view_ride_waiting_date_time_info, parent, false)

    /**
     * Texts and styles are set on the inflated view before it is attached; clearing the parent
     * first keeps repeated constructions from stacking layouts.
     */
    init {
        initView()
        parent.removeAllViews()
        parent.addView(mView)
    }

    private fun initView() {
        initBookingDateTimeTitle()
        initBookingPickupTimeView()
    }

    private fun initBookingDateTimeTitle() {
        mView.findViewById<TextView>(R.id.tv_booking_time_info_title).text =
            context.getString(R.string.LABEL_ARRIVAL_TIME)
    }

    private fun initBookingOnBoardTimeTitle() {
        mView.findViewById<TextView>(R.id.tv_booking_time_info_title).text =
            context.getString(R.string.LABEL_REMAINING_TIME)
        // The on-board title is drawn in white, while the arrival title set in
        // initBookingDateTimeTitle keeps the layout's colour.
        mView.findViewById<TextView>(R.id.tv_booking_time_info_title)
            .setTextColor(ContextCompat.getColor(context, R.color.ralbetiaColor2White))
    }

    private fun initBookingPickupTimeView() {
        // Bold text and the title colour are applied once here; only the on-board text later
        // changes the colour to white.
        mView.findViewById<TextView>(R.id.tv_booking_estimate_datetime).setBoldText()
        mView.findViewById<TextView>(R.id.tv_booking_estimate_datetime)
            .setTextColor(ContextCompat.getColor(context, R.color.colorTitle))
    }

    private fun initBookingPickupDateTimeText(pickupTime: Date) {
        var pickupDateString = DateFormatter.formatTime(pickupTime, 3)
        mView.findViewById<TextView>(R.id.tv_booking_estimate_datetime).text = pickupDateString
    }

    private fun initBookingOnBoardTimeLeftText(timeLeft: Int) {
        mView.findViewById<TextView>(R.id.tv_booking_estimate_datetime).text =
            String.format(context.getString(R.string.LABEL_MINUTES), timeLeft)
        mView.findViewById<TextView>(R.id.tv_booking_estimate_datetime)
            .setTextColor(ContextCompat.getColor(context, R.color.ralbetiaColor2White))
    }

    private fun initBookingPickupDateText(pickupTime: Date) {
        mIsTimerMode = false
        var pickupDateString = DateFormatter.formatDateWithDayOfWeek(pickupTime)
        mView.findViewById<TextView>(R.id.tv_booking_estimate_datetime).text = pickupDateString
    }

    private fun initBookingPickupTimerMode(pickupWaitingTimeLeft: Int) {
        mIsTimerMode = true
        // The value passed here is the same pickupWaitingTime that getHours reported as under one
        // hour.
        var minutesLeft = pickupWaitingTimeLeft.getMinuteLeftFromHours()

        mView.findViewById<TextView>(R.id.tv_booking_estimate_datetime).text =
            String.format(context.getString(R.string.LABEL_MINUTES), minutesLeft)
    }

    /**
     * The function is computing the text to be displayed relative to the pickup waiting time.
     * If the pickup is over 24 hours long then the date of the pickup will be displayed.
     * If the pickup is below 1 hour long then the timer mode will be triggered
     * In any other case the date and time of the pickup will be displayed.
     *
     * @param [bookingInfo] [PCurrentBookingInfo]  the booking information retrieved from the api
     * so as to extract the date from the [PCurrentBookingInfo.pickupWaitingTime] and the [PCurrentBookingInfo.pickupTime]
     *
     */
    private fun initBookingPickupDateTimeText(bookingInfo: PCurrentBookingInfo) {

        val pickupWaitingTimeLeft = bookingInfo.pickupWaitingTime

        // A value of exactly 24 or exactly 1 from getHours matches neither test and falls to the
        // date-and-time branch.
        if (pickupWaitingTimeLeft.getHours() > 24) {
            initBookingPickupDateText(bookingInfo.pickupTime!!)
        } else if (pickupWaitingTimeLeft.getHours() < 1) {
            initBookingPickupTimerMode(pickupWaitingTimeLeft)
        } else {
            mIsTimerMode = false
            // pickupTime is a Date, so this calls the Date overload that formats the time, not
            // this method again.
            initBookingPickupDateTimeText(bookingInfo.pickupTime!!)
        }
    }

    /**
     * The function is in charge of updating the on-board time left
     * field contained in the [mView] root view. In order to update this field, we have to extract the data
     * from the [timeLeft] integer parameter.
     *
     */
    fun updateOnBoardTimeLeftInfo(timeLeft: Int) {
        // The title is set before the minutes text, and both switch to white.
        initBookingOnBoardTimeTitle()
        initBookingOnBoardTimeLeftText(timeLeft)
    }


    /**
     * The function is in charge of updating the [PCurrentBookingInfo.pickupWaitingTime] time left
     * field contained in the [mView] root view. In order to update this field, we have to extract the data
     * from the [PCurrentBookingInfo] class.
     *
     * Please notice that the function will call the [initBookingDateTimeTitle] method which will set the
     * [R.string.LABEL_ARRIVAL_TIME] title.
     */
    fun updateBookingPickupTimeInfo(bookingInfo: PCurrentBookingInfo) {
        initBookingDateTimeTitle()
        initBookingPickupDateTimeText(bookingInfo)
    }

    /**
     * Returns only the estimate TextView, not the root view.
     */
    fun getBookingTimeView(): View {
        return mView.findViewById<TextView>(R.id.tv_booking_estimate_datetime)
    }

    fun isOnTimerMode(): Boolean {
        return mIsTimerMode
    }
}
