/*
 * Marker kinds that RouteMapFragment.showMarker uses to pick which field to reuse or fill.
 */
package app.route.map;

public enum MarkerType {
    DEPARTURE,
    ARRIVAL,
    PICKUP,
    DROPOFF,
    NODE,
    SELECTED_NODE,
    INTERMEDIATE_STOP,
    BUS,
    DEPARTURE_FIXED_LINE,
    ARRIVAL_FIXED_LINE
}
