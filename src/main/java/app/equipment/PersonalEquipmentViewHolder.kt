package app.equipment

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import listeners.ItemClickListener

/**
 * A personal equipment row (item_personal_equipment): its title and its +/- counter, whose
 * changes go to the listener under the equipment's name.
 */
class PersonalEquipmentViewHolder(
    context: Context?,
    @JvmField val view: View,
    @JvmField val listener: ItemClickListener
) : RecyclerView.ViewHolder(view) {

    @JvmField val context: Context = context ?: view.context

    /** The counter's bound for an equipment that no bus category can carry: none of it. */
    @JvmField var maxQuantity = 0
}
