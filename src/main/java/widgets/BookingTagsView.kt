package widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.model.PaymentMode
import app.model.Trip3
import config.AppConfig
import io.ralbetia.padamvx.R
import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextviewTag
import java.text.DateFormat
import java.util.Locale

/**
 * The tags of a booking in the ride sheet: its day, its passengers and, when the territory takes
 * payments and the booking has a price, what it costs (in credits when paid with credits).
 */
class BookingTagsView(private val context: Context, parent: LinearLayout, booking: Trip3) {

    val view: View = LayoutInflater.from(context).inflate(R.layout.view_booking_info_tag, parent, false)

    init {
        update(booking)
        parent.removeAllViews()
        parent.addView(view)
    }

    fun update(booking: Trip3) {
        view.findViewById<PUITextviewTag>(R.id.tag_booking_date).text =
                DateFormat.getDateInstance(DateFormat.MEDIUM).format(booking.proposedPickupDate)
        view.findViewById<PUITextviewTag>(R.id.tag_booking_passenger_number).text = booking.requestedSeats.toString()
        val priceTag = view.findViewById<PUITextviewTag>(R.id.tag_booking_price)
        val price = booking.payment.amount
        if (!AppConfig.isPaymentDisabled() && price != -1.0) {
            priceTag.visibility = View.VISIBLE
            priceTag.text = if (booking.payment.mode == PaymentMode.CREDIT)
                String.format(context.getString(R.string.LABEL_NUMBER_CREDITS), String.format(Locale.getDefault(), "%.2f", price))
            else
                String.format(Locale.getDefault(), "%.2f %s", price, AppConfig.currency())
        } else {
            priceTag.visibility = View.GONE
        }
    }
}
