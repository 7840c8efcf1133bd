/*
 * Feeds a RecyclerView one read-only row per title and star count, in the map's insertion order.
 */
package io.ralbetia.padamvx.rideinfo.pastride.ratelist

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import io.ralbetia.padamvx.R

/** The ratings given, one row per title with its stars. */
class RateAdapter(private val context: Context, rates: LinkedHashMap<String, Int>) : RecyclerView.Adapter<RateVH>() {

    /**
     * Copied to a list so position 0 is the first title inserted; the adapter does not follow
     * later changes to the map.
     */
    private val rates = rates.entries.toList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RateVH =
            RateVH(LayoutInflater.from(context).inflate(R.layout.item_rate, parent, false))

    override fun getItemCount(): Int = rates.size

    override fun onBindViewHolder(holder: RateVH, position: Int) = holder.bindView(rates[position].key, rates[position].value)
}
