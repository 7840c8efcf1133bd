package io.ralbetia.padamvx.bookingsearch.mapsearch.propositionsearch.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.ralbetia.models.backend.PProposition
import io.ralbetia.padamvx.R

/**
 * The slider's cards. It keeps the holders it has bound so that the slider can find the card of a
 * proposition and select one card at a time.
 */
class PropositionsAdapter(
    private val context: Context,
    private val delegate: PropositionItemDelegate,
    private val propositions: List<PProposition>
) : RecyclerView.Adapter<RidePropositionVH>() {

    private val boundHolders = arrayListOf<RidePropositionVH>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RidePropositionVH(LayoutInflater.from(context).inflate(R.layout.item_ride_proposition, parent, false), delegate)

    override fun getItemCount() = propositions.size

    override fun onBindViewHolder(holder: RidePropositionVH, position: Int) {
        holder.bind(propositions[position])
        if (!boundHolders.contains(holder)) boundHolders.add(holder)
    }

    /**
     * Every card but the one at the position loses its selection.
     */
    fun deselectAll(position: Int) {
        boundHolders.filter { it.adapterPosition != position }.forEach { it.setDeselected() }
    }

    /**
     * One past the furthest position bound so far: the slider scrolls there to bind more cards.
     */
    fun getMaxAdapterPosition(): Int = (boundHolders.maxOfOrNull { it.adapterPosition } ?: -1) + 1

    fun getVH(proposition: PProposition): RidePropositionVH? =
        boundHolders.firstOrNull { it.adapterPosition != RecyclerView.NO_POSITION && it.proposition.id == proposition.id }

    fun getFirstItem(): RidePropositionVH = boundHolders.first { it.adapterPosition == 0 }
}
