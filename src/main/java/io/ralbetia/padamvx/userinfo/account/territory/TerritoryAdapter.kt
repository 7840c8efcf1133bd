package io.ralbetia.padamvx.userinfo.account.territory

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.ralbetia.padamvx.R

/**
 * The territories left to choose from; the chosen one leaves the list for selectedTerritory
 * (MultiClickListener mode 2 moves them). Names and keys are looked up together in territories.
 */
class TerritoryAdapter(private val context: Context, private val territories: LinkedHashMap<String, String>) :
    RecyclerView.Adapter<TerritoryViewHolder>() {

    val territoryNames = ArrayList(territories.keys)
    var selectedTerritory: String? = null
    val holders = ArrayList<TerritoryViewHolder>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TerritoryViewHolder {
        val holder = TerritoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_territory, parent, false), context)
        holders.add(holder)
        return holder
    }

    override fun onBindViewHolder(holder: TerritoryViewHolder, position: Int) {
        val territoryName = territoryNames[position]
        holder.bind(territoryName, territories[territoryName] ?: territoryName)
    }

    override fun getItemCount(): Int = territoryNames.size
}
