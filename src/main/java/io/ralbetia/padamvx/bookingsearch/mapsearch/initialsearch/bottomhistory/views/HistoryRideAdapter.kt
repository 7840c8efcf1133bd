/*
 * Lists the past rides in the home sheet. Each holder is inflated with the shared
 * HistoryRideDelegate and bound to one ride and its position.
 */
package io.ralbetia.padamvx.bookingsearch.mapsearch.initialsearch.bottomhistory.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.ralbetia.models.backend.PRideHistory
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.bookingsearch.mapsearch.interfaces.HistoryRideDelegate

/**
 * One row per past ride, each with its "go again" button.
 */
class HistoryRideAdapter(
    private val context: Context,
    private val historyRides: List<PRideHistory>,
    private val listener: HistoryRideDelegate
) : RecyclerView.Adapter<HistoryRideItemVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        HistoryRideItemVH(LayoutInflater.from(context).inflate(R.layout.item_history_ride, parent, false), listener)

    override fun getItemCount() = historyRides.size

    override fun onBindViewHolder(holder: HistoryRideItemVH, position: Int) {
        // The list is read as given, so its order is the order of the rows, and an empty list
        // shows no rows.
        holder.bindView(historyRides[position], position)
    }
}
