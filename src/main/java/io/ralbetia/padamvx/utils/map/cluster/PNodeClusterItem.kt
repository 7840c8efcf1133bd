package io.ralbetia.padamvx.utils.map.cluster

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import io.ralbetia.models.backend.PNode

/**
 * One node on the clustered map, found again from its marker by the click listener.
 */
class PNodeClusterItem(private val title: String, private val latLng: LatLng, val node: PNode) : ClusterItem {

    override fun getPosition(): LatLng = latLng

    override fun getTitle(): String = title

    override fun getSnippet(): String? = null
}
