/*
 * Keeps a Google Maps cluster of PNode markers in step with a role per node. initNodeClusterOnMap
 * must run first: it marks every node NODE in mNodesHashMap and shows them all. The select, pickup
 * and dropoff calls then change roles in that map and rebuild the cluster through
 * removeNodeClusterItem, which keeps only nodes still marked NODE, so a node with any other role
 * leaves the cluster. The constructor sets up a screen-sized view-based algorithm, the custom
 * renderer and a click listener that passes tapped nodes to the delegate.
 */
package io.ralbetia.padamvx.utils.map.cluster

import android.app.Activity
import android.util.DisplayMetrics
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.algo.NonHierarchicalViewBasedAlgorithm
import io.ralbetia.managers.log.Logger
import io.ralbetia.models.backend.PNode
import io.ralbetia.padamvx.utils.map.MarkerType
import io.ralbetia.padamvx.utils.map.interfaces.NodesInMapDelegate

class PNodeClusterManager(context: Activity,
                          map: GoogleMap,
                          private val nodeInMapListener: NodesInMapDelegate):
    ClusterManager<PNodeClusterItem>(context, map) {

    private val TAG = javaClass.simpleName
    /**
     * Role of each node, keyed by PNode but matched everywhere by name; removeAll leaves it
     * intact, so later calls can rebuild the cluster from it.
     */
    private var mNodesHashMap = HashMap<PNode, MarkerType>()
    private var mClusterItemList = ArrayList<PNodeClusterItem>()

    private lateinit var mClusterManagerRenderer: PNodeMarkerClusterRenderer

    init {
        setClusterAlgorithm(context)
        setRenderer(context, map)
        manageOnClickClusterItem()
    }

    fun initNodeClusterOnMap(nodes: ArrayList<PNode>) {
        Logger.v(TAG, "init cluster on map")
        mNodesHashMap = HashMap()
        val nodeFaultyList = ArrayList<PNodeClusterItem>()
        nodes.forEach { node ->
            val pNodeClusterItem = PNodeClusterItem(node.name,
                LatLng(node.position.latitude, node.position.longitude), node)
            nodeFaultyList.add(pNodeClusterItem)
            mNodesHashMap[node] = MarkerType.NODE
        }
        clearItems()
        addItems(nodeFaultyList)
        cluster()
    }

    fun selectNode(selectedNode: PNode) {
        Logger.v(TAG, "select node")
        // Replacing the value of an existing key during forEach is not a structural change, so the
        // iteration is not disturbed; return@forEach only skips to the next entry.
        mNodesHashMap.forEach { (node, markerType) ->
            if (node.name == selectedNode.name) {
                mNodesHashMap[node] = MarkerType.SELECTED_NODE
                return@forEach
            }
            // The node selected before goes back into the cluster.
            if (markerType == MarkerType.SELECTED_NODE) {
                mNodesHashMap[node] = MarkerType.NODE
            }
        }
        removeNodeClusterItem(selectedNode)
    }

    fun setPickupNode(pickupNode: PNode) {
        Logger.v(TAG, "set pickup node")
        // Any other node, including a previous pickup or selected node, is reset to NODE here.
        mNodesHashMap.forEach { (node, markerType) ->
            if (node.name == pickupNode.name) {
                mNodesHashMap[node] = MarkerType.PICKUP
            } else {
                if (markerType == MarkerType.DROPOFF) {
                    // Because forEach is inline, this return ends setPickupNode itself: the
                    // cluster is emptied and removeNodeClusterItem is skipped. Entries visited
                    // earlier keep their new roles, and HashMap order is unspecified. For example,
                    // with A as dropoff, setPickupNode(B) marks B PICKUP only if B is reached
                    // before A.
                    removeAll()
                    return
                } else {
                    mNodesHashMap[node] = MarkerType.NODE
                }
            }
        }
        removeNodeClusterItem(pickupNode)
    }

    fun setDropoffNode(dropoffNode: PNode) {
        Logger.v(TAG, "set dropoff node")
        mNodesHashMap.forEach { (node, markerType) ->
            if (node.name == dropoffNode.name) {
                mNodesHashMap[node] = MarkerType.DROPOFF
            } else {
                if (markerType == MarkerType.PICKUP) {
                    // Mirror of setPickupNode: an existing pickup empties the cluster and ends the
                    // call.
                    removeAll()
                    return
                } else {
                    mNodesHashMap[node] = MarkerType.NODE
                }
            }
        }
        removeNodeClusterItem(dropoffNode)
    }

    /**
     * Empties only the cluster items; the roles in mNodesHashMap are kept.
     */
    fun removeAll() {
        clearItems()
        addItems(ArrayList())
        cluster()
    }

    private fun setClusterAlgorithm(context: Activity) {
        val displayMetrics = DisplayMetrics()
        val wm = context.windowManager
        wm.defaultDisplay.getMetrics(displayMetrics)
        // The algorithm gets the display size in pixels, which it uses with the camera position to
        // cluster only around the visible area.
        val algo = NonHierarchicalViewBasedAlgorithm(
            displayMetrics.widthPixels,
            displayMetrics.heightPixels
        )
        setAlgorithm(algo)
    }

    private fun setRenderer(context: Activity, map: GoogleMap) {
        // Built here because the renderer needs this manager, and the lateinit field must be set
        // before any clustering.
        mClusterManagerRenderer = PNodeMarkerClusterRenderer(context, map, this)
        renderer = mClusterManagerRenderer
    }

    private fun manageOnClickClusterItem() {
        setOnClusterItemClickListener(object: OnClusterItemClickListener<PNodeClusterItem> {
            override fun onClusterItemClick(clusterItem: PNodeClusterItem?): Boolean {
                nodeInMapListener.onClickNodeMarker(clusterItem!!.node)
                // Returning true marks the click as consumed, so the map's default marker handling
                // does not run.
                return true
            }
        })
    }

    /**
     * Rebuilds the cluster from scratch. For example, with A, B and C all NODE, setPickupNode(B)
     * marks B PICKUP, and this leaves A and C as the only items.
     */
    private fun removeNodeClusterItem(node: PNode) {
        Logger.v(TAG, "remove cluster item ${node.name}")
        mClusterItemList = ArrayList()
        mNodesHashMap.forEach { (mNode, mMarkerType) ->
            if (mNode.name != node.name && mMarkerType == MarkerType.NODE) {
                mClusterItemList.add(
                    PNodeClusterItem(
                        mNode.name,
                        LatLng(mNode.position.latitude, mNode.position.longitude), mNode
                    )
                )
            }
        }
        clearItems()
        addItems(mClusterItemList)
        cluster()
    }
}
