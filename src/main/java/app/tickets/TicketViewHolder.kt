package app.tickets

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.Ticket
import app.util.CompatUtils
import config.AppConfig
import io.ralbetia.padamvx.R

/** A ticket row (item_ticket): the passenger type and count, and the price. */
class TicketViewHolder(@JvmField val view: View) : RecyclerView.ViewHolder(view) {

    /** For example an adult ticket for two reads "ADULT" and "x2". */
    fun bindDescription(ticket: Ticket) {
        view.findViewById<TextView>(R.id.tv_ticket_type).text = ticket.passengerType.value
        view.findViewById<TextView>(R.id.tv_ticket_label).text = "x" + ticket.quantity
    }

    fun bindAmount(ticket: Ticket) {
        view.findViewById<TextView>(R.id.tv_ticket_amount).text =
            CompatUtils.formatPrice(ticket.price.toString(), AppConfig.currency())
    }
}
