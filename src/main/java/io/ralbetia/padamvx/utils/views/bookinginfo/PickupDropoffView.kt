/*
 * Inflates view_pickup_dropoff once, replaces whatever the parent held with it, and fills in both
 * stop names; updateNodes changes both names later in the same view.
 */
package io.ralbetia.padamvx.utils.views.bookinginfo

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import io.ralbetia.models.backend.PNode
import io.ralbetia.padamvx.R

/**
 * The pickup and drop-off stops of a ride, one under the other, in the given parent.
 */
class PickupDropoffView(context: Context, parent: ViewGroup, pickupNode: PNode, dropoffNode: PNode) {

    /**
     * Inflated without attaching, then added in init only after the parent's earlier children have
     * been removed.
     */
    private val mView = LayoutInflater.from(context).inflate(R.layout.view_pickup_dropoff, parent, false)

    init {
        parent.removeAllViews()
        parent.addView(mView)
        updateNodes(pickupNode, dropoffNode)
    }

    fun updateNodes(pickupNode: PNode, dropoffNode: PNode) {
        mView.findViewById<TextView>(R.id.tv_pickup_node_name).text = pickupNode.name
        mView.findViewById<TextView>(R.id.tv_dropoff_node_name).text = dropoffNode.name
    }
}
