/*
 * Single no-argument callback that RouteMapFragment.onMapReady fires after moving the camera.
 */
package app.route.map;

public interface MapRefreshListener {
    void onMapRefresh();
}
