/*
 * Backs the contact tab's list: ItemContactAdapter binds each ItemContact into a
 * view_item_settings row with its icon, label and tag, and passes the tapped row view to
 * ItemContactDelegate, which reads the tag to tell the rows apart.
 */
package io.ralbetia.padamvx.utils.views.contact

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.ralbetia.padamvx.R

/** A contact-tab row: its tag tells the delegate which row was tapped. */
class ItemContact(val tag: String, val icon: Drawable?, val label: String)

interface ItemContactDelegate {
    fun onClickView(view: View)
}

class ItemContactAdapter(
    private val activity: Activity,
    private val delegate: ItemContactDelegate,
    private val items: ArrayList<ItemContact>
) : RecyclerView.Adapter<ItemContactAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Inflated against the parent for its layout params, but not attached to it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(activity).inflate(R.layout.view_item_settings, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // Set on each bind because holders are recycled, so a reused row must take the new item's
        // tag, icon and label.
        holder.itemView.tag = item.tag
        holder.itemView.findViewById<ImageView>(R.id.imageView_item_settings).setImageDrawable(item.icon)
        holder.itemView.findViewById<TextView>(R.id.tv_item_settings).text = item.label
        holder.itemView.setOnClickListener { delegate.onClickView(it) }
    }
}
