/*
 * Shows a selection card for one PNode, a bus stop, inside the given parent and forwards the
 * user's choices to a NodeSelectionDelegate. All setup runs during construction: init clears the
 * parent, attaches the inflated card, and initView logs an APPEAR event and fills the name,
 * address and icons. It also wires four click targets. Each click first logs a click event under
 * VIEW_NAME with the clicked view's string tag, then calls the delegate. Focus, pickup and dropoff
 * pass the stored node, and close passes nothing. The node is fixed for each instance, so showing
 * another stop means constructing a new NodeSelectionView.
 */
package io.ralbetia.padamvx.bookingsearch.mapsearch.parametersearch.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import io.ralbetia.Ralbetia
import io.ralbetia.managers.analytics.PAnalyticsManager
import io.ralbetia.models.backend.PNode
import io.ralbetia.ralbetia_android_design_system_module.puibutton.PUIButtonDropoff
import io.ralbetia.ralbetia_android_design_system_module.puibutton.PUIButtonPickup
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.bookingsearch.mapsearch.parametersearch.interfaces.NodeSelectionDelegate
import io.ralbetia.padamvx.managers.PVXAnalyticsManager
import io.ralbetia.utils.Toolbox
import io.ralbetia.utils.setBoldText
import io.ralbetia.utils.stringTag

class NodeSelectionView(
    val context: Context,
    parent: ViewGroup,
    private val node: PNode,
    private val listener: NodeSelectionDelegate
) {
    /**
     * attachToRoot is false, so the parent's layout params are applied but the view is added
     * explicitly in init.
     */
    private val mView =
        LayoutInflater.from(context).inflate(R.layout.view_node_selection, parent, false)

    /**
     * One screen name shared by the appear event and every click event of this card.
     */
    val VIEW_NAME = PVXAnalyticsManager.View.CARD_BUS_STOP.rawValue()

    init {
        // Clearing first means the parent holds only this card, and any earlier card or content is
        // discarded.
        parent.removeAllViews()
        parent.addView(mView)
        initView()
    }

    private fun initView() {
        // With a null analyticsManager the safe call skips tracking, and the rest of the setup
        // still runs.
        Ralbetia.analyticsManager?.track(
            VIEW_NAME,
            PAnalyticsManager.EventType.APPEAR
        )

        initNodeName()
        initNodeAddress()
        initNodeIcon()
        initFocusNodePositionIcon()
        initCloseNodeSelectionIcon()
        initSetPickupButton()
        initSetDropoffButton()
    }

    private fun initNodeName() {
        // Name styling is set in code: bold, black and 17, which setTextSize(float) reads as
        // scaled pixels.
        mView.findViewById<TextView>(R.id.tv_node_name).setBoldText()
        mView.findViewById<TextView>(R.id.tv_node_name)
            .setTextColor(ContextCompat.getColor(mView.context, android.R.color.black))
        mView.findViewById<TextView>(R.id.tv_node_name).setTextSize(17f)
        mView.findViewById<TextView>(R.id.tv_node_name).text = node.name
    }

    private fun initNodeAddress() {
        mView.findViewById<TextView>(R.id.tv_node_address).text = node.position.address
    }

    private fun initNodeIcon() {
        val iconImg = Toolbox.tint(
            mView.context,
            R.drawable.ic_node_bus,
            R.color.colorPrimary
        )
        mView.findViewById<ImageView>(R.id.imageView_node_bus).setImageDrawable(iconImg)
    }

    private fun initFocusNodePositionIcon() {
        val iconImg = Toolbox.tint(
            mView.context,
            R.drawable.ic_focus_eye,
            R.color.colorLightGrey
        )
        mView.findViewById<ImageView>(R.id.imageView_focus_node_position).setImageDrawable(iconImg)
        // Registering the click together with the icon setup keeps the icon and its action
        // configured in one step.
        manageOnClickFocusNodeButton()
    }

    private fun manageOnClickFocusNodeButton() {
        mView.findViewById<ImageView>(R.id.imageView_focus_node_position).setOnClickListener {
            Ralbetia.analyticsManager?.trackClic(
                VIEW_NAME,
                it.stringTag()
            )
            listener.onClickFocusNodePosition(node)
        }
    }

    private fun initCloseNodeSelectionIcon() {
        val iconImg = Toolbox.tint(
            mView.context,
            R.drawable.ic_delete_empty_cross,
            R.color.colorText
        )
        mView.findViewById<ImageView>(R.id.imageView_close).setImageDrawable(iconImg)
        manageOnClickCloseButton()
    }

    private fun manageOnClickCloseButton() {
        mView.findViewById<ImageView>(R.id.imageView_close).setOnClickListener {
            Ralbetia.analyticsManager?.trackClic(
                VIEW_NAME,
                it.stringTag()
            )
            // Close is the only callback without the node, since it concerns the card itself
            // rather than the stop.
            listener.onClickCloseSelection()
        }
    }

    private fun initSetPickupButton() {
        // The label is set here, so it replaces any text the layout gives this button.
        mView.findViewById<PUIButtonPickup>(R.id.btn_set_pickup).text =
            context.getString(R.string.ACTION_DEPARTURE_NODE)
        manageOnClickSetPickupButton()
    }

    private fun manageOnClickSetPickupButton() {
        mView.findViewById<PUIButtonPickup>(R.id.btn_set_pickup).setOnClickListener {
            Ralbetia.analyticsManager?.trackClic(
                VIEW_NAME,
                it.stringTag()
            )
            // Tracking runs before the delegate call, so the click is logged even if the delegate
            // then replaces or removes this card.
            listener.onClickSetPickup(node)
        }
    }

    private fun initSetDropoffButton() {
        mView.findViewById<PUIButtonDropoff>(R.id.btn_set_dropoff).text =
            context.getString(R.string.ACTION_ARRIVAL_NODE)
        manageOnClickSetDropoffButton()
    }

    private fun manageOnClickSetDropoffButton() {
        mView.findViewById<PUIButtonDropoff>(R.id.btn_set_dropoff).setOnClickListener {
            Ralbetia.analyticsManager?.trackClic(
                VIEW_NAME,
                it.stringTag()
            )
            // The node passed here is the one captured at construction, whatever the delegate has
            // selected since.
            listener.onClickSetDropoff(node)
        }
    }
}
