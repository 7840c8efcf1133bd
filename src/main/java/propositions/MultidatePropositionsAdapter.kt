/*
 * Each PropositionGroup gets one RecyclerView row, and every bind rebuilds that row's ride entries
 * from combinedPropositions. A tap writes the ride into group.selectedValue and redraws only that
 * position. The choice therefore lives in the groups list the caller passed in, not in the
 * adapter, and each date keeps its own choice.
 */
package propositions

import android.content.Context
import android.graphics.Typeface
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.booking2.PropositionGroup
import app.model.Ride
import io.ralbetia.padamvx.R

/**
 * The multi-date step's list: one row per searched date, with that date's proposed rides (pickup and
 * drop-off times). A tap chooses the ride booked for the date (the group's selectedValue); until then
 * the first one stands for it, as BookingState.collectPropositions reads them.
 */
class MultidatePropositionsAdapter(
    private val context: Context,
    listener: PropositionsListener,
    private val groups: List<PropositionGroup>
) : RecyclerView.Adapter<MultidatePropositionsAdapter.GroupViewHolder>() {

    class GroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val date: TextView = view.findViewById(R.id.tv_multidate_date)
        val rides: LinearLayout = view.findViewById(R.id.block_multidate_rides)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        GroupViewHolder(LayoutInflater.from(context).inflate(R.layout.item_multidate_proposition, parent, false))

    override fun getItemCount() = groups.size

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        val group = groups[position]
        holder.date.text = DateFormat.getDateFormat(context).format(group.date)
        // Recycled holders still hold the previous group's rides, so the entries must be cleared
        // before they are rebuilt.
        holder.rides.removeAllViews()
        // If the first proposition is not a Ride, the fallback matches no entry below and no ride
        // is shown in bold.
        val chosen = group.selectedValue ?: group.combinedPropositions().firstOrNull()
        val time = DateFormat.getTimeFormat(context)
        for (ride in group.combinedPropositions().filterIsInstance<Ride>()) {
            val row = TextView(context)
            // Both times use the device's time format, for example "08:10 - 08:45".
            row.text = "${time.format(ride.createdAt)} - ${time.format(ride.dropoffDate)}"
            row.setPadding(16, 16, 16, 16)
            // The comparison is by identity. It holds because selectedValue is set to an element
            // of this same list.
            row.typeface = if (ride === chosen) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            row.isSelected = ride === chosen
            row.setOnClickListener {
                group.selectedValue = ride
                // Only this date's row is redrawn. The chosen flag is set above before the rebind
                // reads it back.
                notifyItemChanged(position)
            }
            holder.rides.addView(row)
        }
    }
}
