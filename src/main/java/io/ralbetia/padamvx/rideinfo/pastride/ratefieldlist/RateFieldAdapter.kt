/*
 * Feeds a RecyclerView one rating-bar row per entry of an ordered field map, and every row reports
 * its changes to the same delegate.
 */
package io.ralbetia.padamvx.rideinfo.pastride.ratefieldlist

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import io.ralbetia.padamvx.R

/** One rating bar per field, in the order of [fields] (field id to title). */
class RateFieldAdapter(
        private val context: Context,
        private val listener: RateFieldDelegate,
        fields: LinkedHashMap<String, String>
) : RecyclerView.Adapter<RateFieldVH>() {

    /**
     * A list copy of the entries keeps the map's insertion order and lets a position index it;
     * later changes to the map are not seen.
     */
    private val fields = fields.entries.toList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RateFieldVH =
            RateFieldVH(LayoutInflater.from(context).inflate(R.layout.item_rate_field, parent, false), listener)

    override fun getItemCount(): Int = fields.size

    override fun onBindViewHolder(holder: RateFieldVH, position: Int) = holder.bindView(fields[position].key, fields[position].value)
}
