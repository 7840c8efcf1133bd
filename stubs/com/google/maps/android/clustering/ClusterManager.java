// Stand-in for android-maps-utils clustering (not served): groups the items with its algorithm at the camera's
// zoom, has the renderer put them on the GoogleMap stand-in, and passes marker clicks on as cluster or item
// clicks. Clusters are worked out at once rather than on a background thread.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.algo.Algorithm;
import com.google.maps.android.clustering.algo.NonHierarchicalViewBasedAlgorithm;
import com.google.maps.android.clustering.view.ClusterRenderer;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ClusterManager<T extends ClusterItem>
        implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    private final GoogleMap map;
    private final List<T> items = new ArrayList<>();
    private Algorithm<? super T> algorithm;
    private ClusterRenderer<T> renderer;
    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterItemClickListener<T> clusterItemClickListener;

    /**
     * The library's default algorithm is distance-based, wrapped in caching and screen-based
     * adapters; this stub starts with the view-based one, sized to the display in pixels.
     */
    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        this.algorithm = new NonHierarchicalViewBasedAlgorithm(
                context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
        this.renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public void setAlgorithm(Algorithm<? super T> algorithm) {
        this.algorithm = algorithm;
        cluster();
    }

    public ClusterRenderer<T> getRenderer() {
        return renderer;
    }

    public void setRenderer(ClusterRenderer<T> renderer) {
        this.renderer.onClustersChanged(Collections.emptySet());
        this.renderer = renderer;
        cluster();
    }

    public void addItems(Collection<T> items) {
        this.items.addAll(items);
    }

    public void clearItems() {
        items.clear();
    }

    /** Groups the items again at the camera's position and redraws them. */
    public void cluster() {
        algorithm.onCameraChange(map.getCameraPosition());
        renderer.onClustersChanged(algorithm.getClusters(items, map.getCameraPosition().zoom));
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        clusterItemClickListener = listener;
    }

    /**
     * Clusters again on every idle camera; the library does so only when the zoom has changed,
     * unless its algorithm asks to cluster again on map movement.
     */
    @Override
    public void onCameraIdle() {
        cluster();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = renderer.getCluster(marker);
        if (cluster != null) return clusterClickListener != null && clusterClickListener.onClusterClick(cluster);
        T item = renderer.getClusterItem(marker);
        return item != null && clusterItemClickListener != null && clusterItemClickListener.onClusterItemClick(item);
    }
}
