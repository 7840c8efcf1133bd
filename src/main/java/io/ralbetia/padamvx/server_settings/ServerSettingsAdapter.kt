/*
 * A RecyclerView adapter that lists servers, filters them by name and highlights the server
 * currently in use. It keeps a master list that the filter reads from and a displayed list that
 * binding and item counts use. A Filter builds a new displayed list off the main thread and swaps
 * it in when it publishes the results. updateServerList replaces both lists with new copies and
 * refreshes the rows, which drops any filter that was applied.
 */
package io.ralbetia.padamvx.server_settings

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import io.ralbetia.Ralbetia
import io.ralbetia.models.frontend.server.PServer
import io.ralbetia.padamvx.R
import java.util.Locale

class ServerSettingsAdapter(
    val context: Context,
    val listener: ServerActionsDelegate,
    private var servers: ArrayList<PServer>
) : androidx.recyclerview.widget.RecyclerView.Adapter<ServerSettingsViewHolder>(), Filterable {

    /**
     * Master list: a copy of the constructor list, so changes to the caller's list do not reach
     * it.
     */
    private var serversList: ArrayList<PServer> = ArrayList(servers)
    /**
     * Displayed list: position indexes here, not into serversList.
     */
    private var serversListFilter: ArrayList<PServer> = ArrayList(serversList)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServerSettingsViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_server_settings, parent, false)

        return ServerSettingsViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: ServerSettingsViewHolder, position: Int) {
        holder.bindView(serversListFilter[position])

        // The active server is found by name equality, so any two servers sharing a name would
        // both show as active.
        if (serversListFilter[position].name == Ralbetia.serverService.currentServer.name)
            holder.showActiveMode()
        else
            holder.hideActiveMode()
    }

    override fun getItemCount(): Int {
        return serversListFilter.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val charString = charSequence.toString()
                val filtered: ArrayList<PServer>
                if (charString.isEmpty()) {
                    // Uses serversList itself, not a copy, so both fields then point to the
                    // same list.
                    filtered = serversList
                } else {
                    val filteredList = ArrayList<PServer>()
                    for (server in serversList) {
                        // Case-insensitive substring match with both sides lowercased in
                        // Locale.ROOT; for example, the query "ro" matches "Prod".
                        if (server.name.toLowerCase(Locale.ROOT).contains(charString.toLowerCase(Locale.ROOT))) {
                            filteredList.add(server)
                        }
                    }

                    filtered = filteredList
                }

                val filterResults = FilterResults()
                filterResults.values = filtered
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                // Android runs publishResults on the UI thread, so swapping the list and notifying
                // here is done from the thread that owns the views.
                serversListFilter = filterResults?.values as ArrayList<PServer>
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Each field gets its own copy, so a later filter reads the new master list and the caller's
     * list stays separate.
     */
    fun updateServerList(updatedServerList: ArrayList<PServer>){
        this.serversList = ArrayList(updatedServerList)
        this.serversListFilter = ArrayList(updatedServerList)
        notifyDataSetChanged()
    }
}
