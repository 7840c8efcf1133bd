package app.propositions

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listing.FooterViewHolder
import app.listing.ItemListener
import app.listing.ListItem
import io.ralbetia.padamvx.R

/**
 * The payment modes once one is picked (PaymentModeSection): the rows of the mode list, the picked
 * mode at full strength and the others faded; a tap hands the mode to the listener.
 */
class MultidatePropositionsAdapter(
    private val context: Context,
    private val selected: ListItem?,
    private val modes: List<ListItem>,
    private val listener: ItemListener
) : RecyclerView.Adapter<FooterViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_navigation_drawer, parent, false), listener)

    override fun getItemCount() = modes.size

    override fun onBindViewHolder(holder: FooterViewHolder, position: Int) {
        val mode = modes[position]
        holder.view.findViewById<ImageView>(R.id.icon).setImageDrawable(mode.icon)
        holder.view.findViewById<TextView>(R.id.contents_txt).text = mode.name
        holder.view.isSelected = mode.name == selected?.name
        holder.view.alpha = if (holder.view.isSelected) 1f else 0.5f
        holder.view.setOnClickListener { listener.onItemClick(mode) }
    }
}
