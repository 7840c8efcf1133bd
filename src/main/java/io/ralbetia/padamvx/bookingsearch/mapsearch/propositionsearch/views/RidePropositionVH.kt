/*
 * Holds one proposition card. bind stores the proposition and fills both times. The selection
 * state is set from outside, through setSelected and through the adapter's deselectAll, and a tap
 * passes this holder to the delegate.
 */
package io.ralbetia.padamvx.bookingsearch.mapsearch.propositionsearch.views

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.ralbetia.models.backend.PProposition
import io.ralbetia.padamvx.R
import io.ralbetia.utils.DateFormatter

/**
 * One proposition card of the slider: pickup and drop-off times. A tap tells the delegate.
 */
class RidePropositionVH(val view: View, private val delegate: PropositionItemDelegate) : RecyclerView.ViewHolder(view) {

    /**
     * Only bind sets this, so reading it before the first bind throws. PropositionsAdapter.getVH
     * reads it to find a card by proposition id.
     */
    lateinit var proposition: PProposition

    init {
        // The listener is set once per holder, so a recycled holder reports whatever proposition
        // it was last bound to.
        view.setOnClickListener { delegate.propositionItemSelected(this) }
    }

    fun bind(proposition: PProposition) {
        this.proposition = proposition
        view.findViewById<TextView>(R.id.tv_proposition_pickup_time).text = DateFormatter.formatDateHourMinute(proposition.pickupTime)
        view.findViewById<TextView>(R.id.tv_proposition_dropoff_time).text = DateFormatter.formatDateHourMinute(proposition.dropoffTime)
    }

    fun setSelected() {
        view.isSelected = true
    }

    fun setDeselected() {
        view.isSelected = false
    }
}
