/*
 * Builds a row of booking tags (pickup date, requested seats, price) from a PBooking and makes it
 * the only child of the given parent. The constructor fills every tag before attaching the row.
 * updateInfo later refills all three tags from a new booking, while updatePassengerInfo changes
 * only the seat count. The price tag is shown or removed on each fill, so a later update can
 * switch it back.
 */
package io.ralbetia.padamvx.rideinfo.bottomridedetails.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.ralbetia.managers.parameters.ParametersManager
import io.ralbetia.models.backend.PBooking
import io.ralbetia.models.backend.PPayment
import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextviewTag
import io.ralbetia.padamvx.R
import io.ralbetia.utils.DateFormatter
import io.ralbetia.utils.Toolbox
import io.ralbetia.utils.remove
import io.ralbetia.utils.show
import java.util.Date

class BookingInfoTagView(
    private val context: Context,
    parent: ViewGroup,
    booking: PBooking
) {
    /**
     * Inflated with attachToRoot false so that init can first clear the parent and then add this
     * view as its only child.
     */
    private val mView: View =
        LayoutInflater.from(context).inflate(R.layout.view_booking_info_tag, parent, false)

    /**
     * Tags are filled before the parent is cleared, so the view is complete when it is attached;
     * any earlier children of parent are dropped.
     */
    init {
        initView(booking)
        parent.removeAllViews()
        parent.addView(mView)
    }

    /**
     * Initialize view
     * @param booking booking
     */
    private fun initView(booking: PBooking) {
        initDateTag(booking.pickupTime)
        initPassengerNumberTag(booking.requestedSeats)
        initPriceTag(booking.payment.amount, booking.payment.mode)
    }

    /**
     * Initialize price tag
     * @param price price
     * @param mode payment mode
     */
    private fun initPriceTag(price: Double, mode: PPayment.Mode) {
        // The price tag appears only when payment is enabled and the price is not exactly -1.0.
        // Otherwise it is removed: for example, a price of -1.0 with payment on still removes it.
        if (ParametersManager.isPaymentEnabled && price != -1.0) {
            mView.findViewById<PUITextviewTag>(R.id.tag_booking_price).show()
            // price.toString() turns 12.5 into "12.5", which is passed with the euro symbol; this
            // runs even for CREDIT, which does not use it.
            val formattedPrice = Toolbox.formatPrice(price.toString(), "€")
            mView.findViewById<PUITextviewTag>(R.id.tag_booking_price).text = when (mode) {
                // Credit bookings insert the amount, formatted without a currency symbol, into the
                // credits label; every other mode gets the euro-formatted price.
                PPayment.Mode.CREDIT -> String.format(context.getString(R.string.LABEL_NUMBER_CREDITS), Toolbox.formatPrice(price.toString()))
                PPayment.Mode.CB, PPayment.Mode.ONBOARD -> formattedPrice
                else -> formattedPrice
            }
        } else {
            mView.findViewById<PUITextviewTag>(R.id.tag_booking_price).remove()
        }
    }

    /**
     * Initialize date tag
     * @param date date
     */
    private fun initDateTag(date: Date) {
        val dateFormatted =
            DateFormatter.formatDate(date, 3)
        mView.findViewById<PUITextviewTag>(R.id.tag_booking_date).text = dateFormatted
    }

    /**
     * Initialize passenger tag
     * @param passengerNumber passenger number
     */
    private fun initPassengerNumberTag(passengerNumber: Int) {
        mView.findViewById<PUITextviewTag>(R.id.tag_booking_passenger_number).text =
            passengerNumber.toString()
    }

    /**
     * Update passenger info tag
     */
    fun updatePassengerInfo(passengerNumber: Int) {
        // Only the seat tag changes; date and price keep the values from the last full fill.
        initPassengerNumberTag(passengerNumber)
    }

    /**
     * Update info (Price, Passenger Number, Date)
     * @param booking booking
     */
    fun updateInfo(booking: PBooking) {
        // Refills date, seats and price, and works out again whether the price tag is shown.
        initView(booking)
    }
}
