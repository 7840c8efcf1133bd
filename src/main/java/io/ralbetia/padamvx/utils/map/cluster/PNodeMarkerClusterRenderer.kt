/*
 * Extends the maps-utils DefaultClusterRenderer for PNodeClusterItem; grouped clusters keep the
 * default drawing, and only single items' marker options change before their marker is added.
 */
package io.ralbetia.padamvx.utils.map.cluster

import android.app.Activity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import io.ralbetia.padamvx.utils.map.MapTools
import io.ralbetia.padamvx.utils.map.MarkerType

/**
 * Draws each single node with the node pin.
 */
class PNodeMarkerClusterRenderer(context: Activity, map: GoogleMap, clusterManager: ClusterManager<PNodeClusterItem>) :
    DefaultClusterRenderer<PNodeClusterItem>(context, map, clusterManager) {

    /**
     * The default implementation is not called, so only the icon is set here, and every lone item
     * gets the same NODE pin whatever its node.
     */
    override fun onBeforeClusterItemRendered(item: PNodeClusterItem, markerOptions: MarkerOptions) {
        markerOptions.icon(MapTools.getMarkerIcon(MarkerType.NODE))
    }
}
