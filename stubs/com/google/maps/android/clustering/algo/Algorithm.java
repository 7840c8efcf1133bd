// Stand-in for android-maps-utils clustering (not served).
package com.google.maps.android.clustering.algo;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.Collection;
import java.util.Set;

/** How a ClusterManager groups its items. */
public interface Algorithm<T extends ClusterItem> {
    void addItems(Collection<T> items);

    void clearItems();

    Collection<T> getItems();

    void onCameraChange(CameraPosition position);

    Set<? extends Cluster<T>> getClusters(float zoom);
}
