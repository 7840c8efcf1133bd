/*
 * Supplies a RecyclerView with one counter row per entry of tickets, each read as a Ticket. Rows
 * start as empty full-width LinearLayouts, and binding fills each with a PickerView bounded 0 to a
 * max chosen by passenger type. The adapter is the PickerView's PlusOrMinusDelegate, so both
 * button taps come back here and go on to the listener.
 */
package app.ui.holder2

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.model.PassengerType
import app.model.Ticket
import io.ralbetia.padamvx.bookingsearch.seats.PickerView
import io.ralbetia.padamvx.utils.views.plusorminusview.PlusOrMinusDelegate
import listeners.ItemClickListener

/**
 * One counter row per passenger type (the tickets' passengerType), its count in discountCents,
 * up to maxAccessSeats for reduced-mobility seats and maxSeats for the others.
 */
class SeatAdapter(
    private val context: Context,
    private val tickets: List<*>,
    private val maxSeats: Int,
    private val maxAccessSeats: Int,
    private val listener: ItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), PlusOrMinusDelegate {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LinearLayout(context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }) {}

    override fun getItemCount() = tickets.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val ticket = tickets[position] as Ticket
        val row = holder.itemView as ViewGroup
        // A recycled row may still hold an earlier binding's views, so it is cleared before the
        // new PickerView is handed it.
        row.removeAllViews()
        // With maxAccessSeats 2 and maxSeats 8, an ACCESS ticket is capped at 2 and any other type
        // at 8.
        val max = if (ticket.passengerType == PassengerType.ACCESS) maxAccessSeats else maxSeats
        PickerView(context, this, row, ticket.passengerType.name, ticket.passengerType.name, 0, max, ticket.discountCents)
    }

    override fun onPlusClicked(value: Int, viewType: String, fieldTag: String) {
        listener.onCountChanged(value, viewType, fieldTag)
    }

    /**
     * This is the same call as plus, so the listener cannot tell the direction from the call
     * alone.
     */
    override fun onMinusClicked(value: Int, viewType: String, fieldTag: String) {
        listener.onCountChanged(value, viewType, fieldTag)
    }
}
