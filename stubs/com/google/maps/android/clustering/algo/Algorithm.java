// Stand-in for android-maps-utils clustering (not served).
package com.google.maps.android.clustering.algo;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.Collection;
import java.util.Set;

/** How a ClusterManager groups its items at a zoom level. */
public interface Algorithm<T extends ClusterItem> {
    void onCameraChange(CameraPosition position);

    <I extends T> Set<Cluster<I>> getClusters(Collection<I> items, float zoom);
}
