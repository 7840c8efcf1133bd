package io.ralbetia.padamvx.userinfo.account.territory

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.calendar.MultiClickListener
import io.ralbetia.padamvx.R

/**
 * One territory row of the selection list; a tap selects it (MultiClickListener mode 2).
 */
class TerritoryViewHolder(val view: View, val mContext: Context) : RecyclerView.ViewHolder(view) {

    /** The row's position in the list as it now stands (RecyclerView 1.1 calls it adapterPosition). */
    val bindingAdapterPosition: Int
        get() = adapterPosition

    fun bind(territoryName: String, territoryKey: String) {
        view.findViewById<TextView>(R.id.tv_territory_name).text = territoryName
        view.isSelected = false
        view.setOnClickListener(MultiClickListener(this, territoryName, territoryKey, 2))
    }
}
