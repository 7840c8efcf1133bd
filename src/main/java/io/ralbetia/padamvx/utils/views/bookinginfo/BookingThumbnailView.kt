/*
 * Inflates a booking thumbnail layout, makes it the only child of the given parent, and fills it
 * from either a booking or a proposition. Both paths show the pickup date and time as a styled
 * title and the pickup and dropoff node names with their icons; only the proposition path also
 * writes a formatted price. The constructors must run init before initView, because every fill
 * step reads the inflated view and the stored context. The formatted date and time are kept in
 * fields so that setRideAtBookingDateTitle can later rebuild the title with another label.
 */
package io.ralbetia.padamvx.utils.views.bookinginfo

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import io.ralbetia.models.backend.PBooking
import io.ralbetia.models.backend.PNode
import io.ralbetia.models.backend.PProposition
import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUIViewNodeName
import io.ralbetia.utils.show
import io.ralbetia.padamvx.R
import io.ralbetia.utils.DateFormatter
import io.ralbetia.utils.Toolbox
import io.ralbetia.utils.remove
import io.ralbetia.utils.setUpperBoldText
import java.util.Date

class BookingThumbnailView {

    /**
     * Set in init; reading it before init has run throws UninitializedPropertyAccessException.
     */
    private lateinit var view: View
    private lateinit var context: Context
    /**
     * Filled during construction by initBookingDate and read again by setRideAtBookingDateTitle,
     * so writing to it from outside changes the next past-ride title.
     */
    var date: String = ""
    var time: String = ""

    constructor(
        context: Context, parent: ViewGroup,
        booking: PBooking
    ) {
        // The view has to be inflated first, or initView would fail on the unset lateinit fields.
        init(context, parent)
        initView(booking)
    }

    constructor(
        context: Context, parent: ViewGroup,
        proposition: PProposition
    ) {
        init(context, parent)
        initView(proposition)
    }

    private fun init(context: Context, parent: ViewGroup) {
        this.context = context
        view =
            LayoutInflater.from(context).inflate(R.layout.view_booking_thumbnail, parent, false)
        // Inflating with attachToRoot false means addView is the only attach, and clearing the
        // parent leaves this thumbnail as its sole child.
        parent.removeAllViews()
        parent.addView(view)
    }

    private fun initView(booking: PBooking) {
        initBookingDate(booking.pickupTime)
        initPickupNode(booking.pickupNode)
        initDropoffNode(booking.dropoffNode)
    }

    /**
     * Only this overload sets tv_amount_booking, so a booking thumbnail keeps whatever that field
     * holds in the layout.
     */
    private fun initView(proposition: PProposition) {
        initBookingDate(proposition.pickupTime)
        initPickupNode(proposition.pickupNode)
        initDropoffNode(proposition.dropoffNode)
        initPriceAmount(proposition.price)
    }

    private fun initBookingDate(pickupDate: Date) {
        date = DateFormatter.formatDate(pickupDate, 2)
        time = DateFormatter.formatTime(pickupDate, 3)
        initBookingDateTitle(date, time)
    }

    /**
     * The title is bold, uses colorText and is 17 sp; setRideAtBookingDateTitle later replaces the
     * text and shrinks it to 14.
     */
    private fun initBookingDateTitle(date: String, time: String) {
        view.findViewById<TextView>(R.id.tv_date_booking).text =
            String.format(context.getString(R.string.LABEL_DATE_AT_TIME), date, time)
        view.findViewById<TextView>(R.id.tv_date_booking).typeface =
            Typeface.DEFAULT_BOLD
        view.findViewById<TextView>(R.id.tv_date_booking).setTextColor(
            ContextCompat.getColor(
                view.context,
                R.color.colorText
            )
        )
        view.findViewById<TextView>(R.id.tv_date_booking)
            .textSize = 17f
    }

    private fun initPickupNode(pickup: PNode) {
        // The !! throws NullPointerException if the drawable cannot be resolved.
        view.findViewById<PUIViewNodeName>(R.id.tv_pickup_node_name).setNodeName(pickup.name)
        view.findViewById<PUIViewNodeName>(R.id.tv_pickup_node_name).setImage(
            ContextCompat.getDrawable(view.context, R.drawable.ralbetia_ic_node_pickup)!!
        )
    }

    private fun initDropoffNode(dropoff: PNode) {
        view.findViewById<PUIViewNodeName>(R.id.tv_dropoff_node_name).setNodeName(dropoff.name)
        view.findViewById<PUIViewNodeName>(R.id.tv_dropoff_node_name).setImage(
            ContextCompat.getDrawable(view.context, R.drawable.ralbetia_ic_node_dropoff)!!
        )
    }

    private fun initPriceAmount(price: Double) {
        // The price goes to formatPrice as Double.toString, so 12.5 is passed as "12.5".
        view.findViewById<TextView>(R.id.tv_amount_booking).text =
            Toolbox.formatPrice(price.toString(), "\u20ac")
    }

    fun showBookingPrice() {
        view.findViewById<TextView>(R.id.tv_amount_booking).show()
    }

    fun removeBookingPrice() {
        // The remove-booking button is removed together with the price.
        view.findViewById<TextView>(R.id.tv_amount_booking).remove()
        view.findViewById<ImageButton>(R.id.btn_remove_booking).remove()
    }

    /**
     * Reuses the date and time stored at construction and swaps in the past-ride label, which
     * replaces the earlier title styling with the upper bold helper at 14 sp.
     */
    fun setRideAtBookingDateTitle() {
        view.findViewById<TextView>(R.id.tv_date_booking).text =
            String.format(context.getString(R.string.LABEL_PAST_RIDE_DATE), date, time)
        view.findViewById<TextView>(R.id.tv_date_booking).setUpperBoldText()
        view.findViewById<TextView>(R.id.tv_date_booking)
            .textSize = 14f
    }
}
