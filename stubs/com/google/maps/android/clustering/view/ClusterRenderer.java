// Stand-in for android-maps-utils clustering (not served).
package com.google.maps.android.clustering.view;

import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.Set;

/** Puts a ClusterManager's clusters on the map and knows which marker stands for what. */
public interface ClusterRenderer<T extends ClusterItem> {
    void onClustersChanged(Set<? extends Cluster<T>> clusters);

    Cluster<T> getCluster(Marker marker);

    T getClusterItem(Marker marker);
}
