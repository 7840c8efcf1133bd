package app.ride.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A booking's row (ride_2_booking_holder_adapter); the adapter binds it. */
class BookingHolder(val context: Context, view: View) : RecyclerView.ViewHolder(view)
