/*
 * Fills one row of the ride history list with a saved ride. bindView sets a grey-tinted history
 * icon, writes the origin and destination names with departure and arrival dots beside them, and
 * attaches the click on the go button. That click passes the bound history, the position given to
 * bindView and the container's string tag to the HistoryRideDelegate given at construction. Views
 * are looked up from the container on every bind, so a recycled row overwrites the previous
 * entry's text, icons and listener.
 */
package io.ralbetia.padamvx.bookingsearch.mapsearch.initialsearch.bottomhistory.views

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import io.ralbetia.models.backend.PRideHistory
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonIconPrimary
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.bookingsearch.mapsearch.interfaces.HistoryRideDelegate
import io.ralbetia.utils.Toolbox
import io.ralbetia.utils.stringTag

/** View Holder : c'est l'élément qui sera affiché dans la liste */
class HistoryRideItemVH(private val container: View,
                        private val historyRideListener: HistoryRideDelegate)
    : RecyclerView.ViewHolder(container) {

    private val TAG = HistoryRideItemVH::class.java.simpleName

    /**
     * Call on every bind, since all row content comes from the history passed here; position is
     * captured by value in the click closure, so the delegate receives the index given at bind
     * time.
     */
    fun bindView(history: PRideHistory, position: Int) {
        //Init de l'icône
        initHistoryIcon()
        //Init de la partie départ du parcours history
        initHistoryDeparture(history)
        //Init de la partie arrivée du parcours utilisateur
        initHistoryDestination(history)
        //Init du bouton de validation du choix de l'utilisateur pour le trajet
        manageOnSelectedHistoryRide(history, position)
    }

    /**
     * The icon does not depend on the history, so every row shows the same tinted drawable.
     */
    private fun initHistoryIcon() {
        val iconImg = Toolbox.tint(
            container.context,
            R.drawable.ic_history,
            R.color.colorLightGrey
        )
        container.findViewById<ImageView>(R.id.imageView_history_type).setImageDrawable(iconImg)
    }

    private fun initHistoryDeparture(history: PRideHistory) {
        initDepartureText(history)
        initDepartureIcon()
    }

    private fun initDepartureText(history: PRideHistory) {
        container.findViewById<TextView>(R.id.tv_node_origin).text = history.origin.name
    }

    private fun initDepartureIcon() {
        // The dot goes on the start side only; passing null for the other three sides clears any
        // drawable left there.
        container.findViewById<TextView>(R.id.tv_node_origin)
            .setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(container.context, R.drawable.dot_departure),
                null, null, null
            )

        // The gap between dot and text comes from a dimension resource, so it follows the value of
        // that resource.
        container.findViewById<TextView>(R.id.tv_node_origin).compoundDrawablePadding =
            (container.resources.getDimensionPixelOffset(R.dimen.abc_button_padding_horizontal_material))
    }

    /**
     * Customisation de la destination du trajet (texte et icône);
     */
    private fun initHistoryDestination(history: PRideHistory) {
        initDestinationText(history)
        initDestinationIcon()
    }

    private fun initDestinationText(history: PRideHistory) {
        container.findViewById<TextView>(R.id.tv_node_destination).text = history.destination.name
    }

    private fun initDestinationIcon() {
        container.findViewById<TextView>(R.id.tv_node_destination)
            .setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(container.context, R.drawable.dot_arrival),
                null, null, null
            )

        // Same spacing as the origin line, so both dots stay aligned.
        container.findViewById<TextView>(R.id.tv_node_destination).compoundDrawablePadding =
            (container.resources.getDimensionPixelOffset(R.dimen.abc_button_padding_horizontal_material))
    }

    private fun manageOnSelectedHistoryRide(history: PRideHistory, position: Int) {
        // setOnClickListener replaces the previous listener, so a recycled row never fires the
        // callback for an earlier entry.
        container.findViewById<PUIButtonIconPrimary>(R.id.btn_set_history_ride).setOnClickListener {
            historyRideListener.onClickGo(history, position, container.stringTag())
        }
    }
}
