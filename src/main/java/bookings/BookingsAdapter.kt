package bookings

import android.content.Intent

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import io.ralbetia.models.backend.PBooking
import io.ralbetia.padamvx.R
import java.text.DateFormat

/**
 * The rows of a list of my rides: date and time of pickup, pickup and drop-off stops. [listType] tells
 * the tab: [CANCELLED], [PAST] or [UPCOMING].
 */
class BookingsAdapter(
        private val activity: FragmentActivity,
        private val fragment: Fragment,
        bookings: List<*>,
        private val listType: Int
) : RecyclerView.Adapter<BookingsAdapter.BookingHolder>() {

    private val bookings = ArrayList<PBooking>(bookings.map { it as PBooking })

    class BookingHolder(view: View) : RecyclerView.ViewHolder(view) {
        val date: TextView = view.findViewById(R.id.tv_booking_date)
        val pickup: TextView = view.findViewById(R.id.tv_pickup_node_name)
        val dropoff: TextView = view.findViewById(R.id.tv_dropoff_node_name)
    }

    fun addAll(more: List<PBooking>) {
        val start = bookings.size
        bookings.addAll(more)
        notifyItemRangeInserted(start, more.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookingHolder =
            BookingHolder(LayoutInflater.from(activity).inflate(R.layout.item_booking, parent, false))

    override fun getItemCount(): Int = bookings.size

    override fun onBindViewHolder(holder: BookingHolder, position: Int) {
        val booking = bookings[position]
        holder.date.text = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(booking.pickupTime)
        holder.pickup.text = booking.pickupNode.name
        holder.dropoff.text = booking.dropoffNode.name
        holder.itemView.setOnClickListener { open(booking) }
    }

    /**
     * An upcoming ride opens the screen that follows it (the booking as JSON text); a past or
     * cancelled one opens the ride details with its detail page. The screens are named by class
     * name, as the manifest declares them.
     */
    private fun open(booking: PBooking) {
        val extras = HashMap<String, Any>()
        val screen = if (listType == UPCOMING) {
            extras["extra-booking"] = booking.json.toString()
            UPCOMING_RIDE_SCREEN
        } else {
            extras["extra-booking-details"] = booking
            extras["extra-fragment-name"] = if (listType == PAST) "Fragment_PAST_DETAIL_RIDE" else "Fragment_CANCELLED_DETAIL_RIDE"
            RIDE_DETAILS_SCREEN
        }
        fragment.startActivity(Intent().setClassName(activity, screen).putExtra("extra-hashmap", extras))
    }

    companion object {
        const val CANCELLED = 0
        const val PAST = 1
        const val UPCOMING = 2
        const val UPCOMING_RIDE_SCREEN = "io.ralbetia.padamvx.rideinfo.upcomingride.UpcomingRideActivity"
        const val RIDE_DETAILS_SCREEN = "io.ralbetia.padamvx.rideinfo.rides.RideDetailsActivity"
    }
}
