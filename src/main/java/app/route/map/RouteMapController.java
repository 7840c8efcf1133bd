/*
 * Resets the route display by emptying a RouteStateHolder and detaching map state held by the
 * RouteView. The view is always cast to RouteMapFragment, and its map field decides whether the
 * map-side steps run. The reset method calls removeRouteMarker last, after the store has been
 * cleared and refreshed.
 */
package app.route.map;

import mapmodel.Marker;

import app.model.Location3;

import routestore.RouteStorage;

import routestate.RouteStateHolder;

import routeview.RouteView;

import app.ui.ViewHelper;

import java.util.ArrayList;

public final class RouteMapController {

    public static final int initialValue;
    public final RouteView view;
    public final RouteStateHolder store;
    public Marker routeMarker;
    public Location3 primaryOverlay;
    public Location3 secondaryOverlay;

    static {
        initialValue = 0;
    }

    /**
     * The view must be a RouteMapFragment, because both methods cast it and any other RouteView
     * fails there with ClassCastException.
     */
    public RouteMapController(RouteView view, RouteStateHolder store) {
        this.view = view;
        this.store = store;
    }

    /**
     * Order is clear, set an empty item list, refresh, then detach the info-window click listener
     * and drop the route marker. The map-side steps are skipped while the fragment has no map.
     */
    public final void reset() {
        RouteStorage storage = this.store;
        storage.clear();

        ArrayList emptyList = new ArrayList();
        storage.setItems(emptyList);

        storage.refresh();

        ViewHelper viewHelper = ((RouteMapFragment) this.view).map;
        if (viewHelper != null) {
            viewHelper.setInfoWindowClickListener(null);
        }

        removeRouteMarker();
    }

    /**
     * Does nothing while either routeMarker or the fragment's map is null, and the field keeps its
     * reference after removal.
     */
    public final void removeRouteMarker() {
        Marker m = this.routeMarker;
        if (m != null) {
            RouteMapFragment fragment = (RouteMapFragment) this.view;
            if (fragment.map != null) {
                m.remove();
            }
        }
    }
}
