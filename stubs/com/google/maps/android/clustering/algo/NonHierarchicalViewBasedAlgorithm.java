// Stand-in for android-maps-utils clustering (not served).
package com.google.maps.android.clustering.algo;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.StaticCluster;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Groups the items around the camera (within a box twice the screen's size): each item not yet grouped starts
 * a cluster that takes every other ungrouped item closer than 100 screen pixels at the zoom asked for.
 */
public class NonHierarchicalViewBasedAlgorithm implements Algorithm<ClusterItem> {
    private static final double MAX_DISTANCE_PX = 100;
    private final int screenWidth;
    private final int screenHeight;
    private LatLng target = new LatLng(0, 0);

    public NonHierarchicalViewBasedAlgorithm(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    @Override
    public void onCameraChange(CameraPosition position) {
        target = position.target;
    }

    @Override
    public <T extends ClusterItem> Set<Cluster<T>> getClusters(Collection<T> items, float zoom) {
        // The zoom is used as given, fractions included; the library's distance-based clustering
        // first truncates it to a whole zoom level.
        double worldPx = 256 * Math.pow(2, zoom);
        double span = MAX_DISTANCE_PX / worldPx;
        double[] center = project(target);
        List<T> visible = new ArrayList<>();
        for (T item : items) {
            double[] point = project(item.getPosition());
            if (Math.abs(point[0] - center[0]) <= screenWidth / worldPx && Math.abs(point[1] - center[1]) <= screenHeight / worldPx) {
                visible.add(item);
            }
        }
        Set<Cluster<T>> clusters = new LinkedHashSet<>();
        boolean[] grouped = new boolean[visible.size()];
        for (int i = 0; i < visible.size(); i++) {
            if (grouped[i]) continue;
            double[] origin = project(visible.get(i).getPosition());
            StaticCluster<T> cluster = new StaticCluster<>(visible.get(i).getPosition());
            for (int j = i; j < visible.size(); j++) {
                double[] point = project(visible.get(j).getPosition());
                // An item stays in the first cluster that reaches it; the library instead moves an
                // item to a later cluster whose centre is nearer.
                if (!grouped[j] && Math.abs(point[0] - origin[0]) <= span && Math.abs(point[1] - origin[1]) <= span) {
                    grouped[j] = true;
                    cluster.add(visible.get(j));
                }
            }
            clusters.add(cluster);
        }
        return clusters;
    }

    /** Web Mercator, the world as the unit square. */
    private static double[] project(LatLng point) {
        double x = point.longitude / 360 + 0.5;
        double sin = Math.sin(Math.toRadians(point.latitude));
        double y = 0.5 * Math.log((1 + sin) / (1 - sin)) / -(2 * Math.PI) + 0.5;
        return new double[] {x, y};
    }
}
