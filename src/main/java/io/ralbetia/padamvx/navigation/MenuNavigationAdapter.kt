/*
 * Builds the side menu's rows from the node list and tracks one selected position. Whenever
 * selectNode or deselectAll changes that position, notifyDataSetChanged redraws every row. A row's
 * tap reports its node, its current adapter position and its tag to the listener, which decides
 * what gets selected. goToFirst reports the first node in the same way without a tap.
 */
package io.ralbetia.padamvx.navigation

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import io.ralbetia.managers.parameters.ParametersManager
import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextviewTag
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.navigation.nodes.MenuNavigationNode
import io.ralbetia.padamvx.navigation.nodes.Nodes
import io.ralbetia.utils.Toolbox
import io.ralbetia.utils.remove
import io.ralbetia.utils.show

/**
 * The side menu's rows: icon, label and, on the wallet row when credits are enabled, the credit
 * balance. One row is selected at a time (none while the account page is shown); currentNode is
 * the selected row unless it is the first one.
 */
class MenuNavigationAdapter(
    private val context: Context,
    private val nodes: ArrayList<MenuNavigationNode>,
    private val listener: MenuNavigationListener,
    var creditsAmount: Double
) : RecyclerView.Adapter<MenuNavigationAdapter.MenuNavigationViewHolder>() {

    /**
     * Starts at 0, the first row. selectNode sets -1 when no node has the given name, which leaves
     * every row unselected.
     */
    private var selectedPosition = 0

    val currentNode: MenuNavigationNode?
        get() = if (selectedPosition > 0) nodes[selectedPosition] else null

    class MenuNavigationViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = nodes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MenuNavigationViewHolder(LayoutInflater.from(context).inflate(R.layout.item_menu_navigation, parent, false))

    override fun onBindViewHolder(holder: MenuNavigationViewHolder, position: Int) {
        val node = nodes[position]
        val view = holder.view
        val tag = Nodes.getMenuTag(node.name, context)
        view.tag = tag
        val label = view.findViewById<TextView>(R.id.tv_menu_item)
        label.text = tag
        // Both bold text and the selected flag follow selectedPosition, so a full rebind after a
        // change updates the old row and the new one.
        label.setTypeface(null, if (position == selectedPosition) Typeface.BOLD else Typeface.NORMAL)
        view.isSelected = position == selectedPosition

        ContextCompat.getDrawable(context, node.icon)?.let { icon ->
            val tinted = DrawableCompat.wrap(icon.mutate())
            DrawableCompat.setTint(tinted, ContextCompat.getColor(context, R.color.colorPrimary))
            view.findViewById<ImageView>(R.id.imageView_menu_item).setImageDrawable(tinted)
        }

        val credits = view.findViewById<PUITextviewTag>(R.id.tag_menu_item_credits)
        // The balance shows only on the wallet row, and only while the current territory's credit
        // parameter is enabled. Every other case removes the tag, so a recycled holder does not
        // keep it.
        if (node.name == Nodes.MENU_WALLET && ParametersManager.currentTerritoryCreditParam.isEnable) {
            credits.text = Toolbox.formatPrice(creditsAmount.toString())
            credits.show()
        } else {
            credits.remove()
        }

        // adapterPosition is read when the tap happens, not when the row is bound. The tag falls
        // back to the node name when there is no menu tag.
        view.setOnClickListener { listener.onSelectedItem(node, holder.adapterPosition, tag ?: node.name) }
    }

    fun selectNode(name: String) {
        selectedPosition = nodes.indexOfFirst { it.name == name }
        // A whole-list refresh, because both the previously selected row and the new one must
        // rebind.
        notifyDataSetChanged()
    }

    /** Selects the row at position alone (-1: none). */
    fun deselectAll(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    /** Selects the first row and opens its page. */
    fun goToFirst() {
        val first = nodes.first()
        // This does not change selectedPosition itself. The listener receives position 0 and does
        // the selecting, as it does for a tap.
        listener.onSelectedItem(first, 0, Nodes.getMenuTag(first.name, context) ?: first.name)
    }
}
