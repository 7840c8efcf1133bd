package io.ralbetia.padamvx.utils.map

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import io.ralbetia.Ralbetia
import io.ralbetia.managers.log.Logger
import io.ralbetia.models.backend.PNode
import io.ralbetia.padamvx.utils.map.cluster.PNodeClusterManager
import io.ralbetia.padamvx.utils.map.interfaces.MapActions

/**
 * This class displays the nodes on the map
 * It will also allow to select nodes
 */
class NodesInMapManager(private val mapActionsDelegate: MapActions, private val clusterManager: PNodeClusterManager) {

    companion object {
        private val TAG = this::class.java.simpleName

        /**
         * This is the upper bound on nodes requested in the single searchNodes call.
         */
        private const val NODES_LIMIT = 10000
    }

    /**
     * This stays null until the first successful searchNodes response.
     */
    private var mNodesList: ArrayList<PNode>? = null

    //Marker of selected node
    private var mSelectedNodeMarker: Marker? = null

    //Pickup node
    private var mPickupNode: PNode? = null

    //Dropoff node
    private var mDropoffNode: PNode? = null

    /**
     * This method computes the cluster of nodes and add them to the map
     *
     * @param nodes List of nodes to add on map
     */
    private fun initClusterOnMap(nodes: ArrayList<PNode>) {

        // Without a map, the nodes are still stored but no clustering is set up, and nothing here
        // retries.
        if (mapActionsDelegate.getMap() != null) {
            Logger.v(TAG, "___STATE init cluster map")

            //Init the cluster manager
            clusterManager.initNodeClusterOnMap(nodes)
            mapActionsDelegate.setClusterMode(clusterManager)
        }
    }

    /**
     * Unselect the latest marker
     */
    private fun unSelectPreviousNodeMarker() {
        Logger.v(TAG, "unselect node")

        // The removed marker stays referenced, so later calls target the same marker until a new
        // one replaces it.
        if (mSelectedNodeMarker != null) {
            mapActionsDelegate.removeMarker(mSelectedNodeMarker!!)
        }
    }

    /**
     * This method aims at displaying the current selected node
     * on the map
     *
     * @param selectedNode
     */
    private fun showSelectedNode(selectedNode: PNode) {

        if (mapActionsDelegate.getMap() != null) {

            unSelectPreviousNodeMarker()

            // No selected-node marker is drawn on a node that is already the pickup or dropoff.
            if (!isSelectedNodePickupOrDropoff(selectedNode)) {

                val nodePosition = LatLng(selectedNode.position.latitude, selectedNode.position.longitude)
                val marker = mapActionsDelegate.displayMarker(MarkerType.SELECTED_NODE, selectedNode.name, nodePosition, selectedNode.id, false)

                storeCurrentNodeMarker(marker)
            }
        }
    }

    /**
     * The selected marker should not be the same as pickup or dropoff marker
     *
     * @param selectedNode
     * @return true if they have the same id
     */
    private fun isSelectedNodePickupOrDropoff(selectedNode: PNode): Boolean {

        // Nodes are matched by id, not by instance.
        return (mPickupNode != null && selectedNode.id == mPickupNode!!.id) ||
                (mDropoffNode != null && selectedNode.id == mDropoffNode!!.id)
    }

    /**
     * Store the marker to unselect it after
     *
     * @param markerToStore
     */
    private fun storeCurrentNodeMarker(markerToStore: Marker?) {

        // A null marker leaves the previous reference in place.
        if (markerToStore != null)
            mSelectedNodeMarker = markerToStore
    }

    /**
     * Store the pickup node
     *
     * @param pickupNode
     */
    private fun storePickupNode(pickupNode: PNode) {
        Logger.v(TAG, "store pickup node")

        mPickupNode = pickupNode
    }

    /**
     * Store the dropoff node
     *
     * @param dropoffNode
     */
    private fun storeDropoffNode(dropoffNode: PNode) {
        Logger.v(TAG, "store dropoff node")

        mDropoffNode = dropoffNode
    }

    /**
     * Display all nodes from the API
     */
    fun displayNodes(success: () -> Unit, failure: (String?) -> Unit) {
        Logger.v(TAG, "___STATE get nodes from API + display")

        // Success is reported even when the map was unavailable and no cluster was built. On
        // failure, only the message is passed on.
        Ralbetia.api.searchNodes(limit = NODES_LIMIT, success = { nodes: ArrayList<PNode> ->

            mNodesList = nodes
            initClusterOnMap(mNodesList!!)

            success()

        }, failure = { message, _ ->
            failure(message)
        })
    }

    /**
     * Set the pickup node
     *
     * @param pickupNode Pickup node
     */
    fun setPickupNode(pickupNode: PNode) {
        Logger.v(TAG, "set pickup node")

        // The selection marker is removed before the cluster manager marks the new pickup.
        unSelectPreviousNodeMarker()
        clusterManager.setPickupNode(pickupNode)

        storePickupNode(pickupNode)
    }

    /**
     * Set the dropoff node
     *
     * @param dropoffNode Dropoff node
     */
    fun setDropoffNode(dropoffNode: PNode) {
        Logger.v(TAG, "set dropoff node")

        unSelectPreviousNodeMarker()
        clusterManager.setDropoffNode(dropoffNode)

        storeDropoffNode(dropoffNode)
    }

    /**
     * Reset nodes
     */
    fun clearNodes() {
        Logger.v(TAG, "clear nodes")

        // Only references are dropped here. Markers already on the map and mNodesList are left as
        // they are.
        mSelectedNodeMarker = null
        mPickupNode = null
        mDropoffNode = null

    }

    /**
     * Set the node selected by user
     *
     * @param selectedNode Node selected
     */
    fun selectNode(selectedNode: PNode) {
        Logger.v(TAG, "select node")

        clusterManager.selectNode(selectedNode)
        showSelectedNode(selectedNode)
    }

    /**
     * Disable nodes manager (revert map)
     */
    fun disable() {
        Logger.v(TAG, "disable")

        // Cluster items are removed before leaving cluster mode. The stored pickup and dropoff
        // nodes are kept.
        clusterManager.removeAll()
        mapActionsDelegate.disableClusterMode()
        unSelectPreviousNodeMarker()
    }
}
