package routeview;

/**
 * The view side of the route map (RouteMapFragment), as RouteMapController holds it.
 */
public interface RouteView {
}
