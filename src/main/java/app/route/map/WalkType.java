/*
 * Three walking-leg kinds whose declaration order sets the ordinals EnumSwitchMaps indexes.
 */
package app.route.map;

public enum WalkType {
    WALK_FROM_GEOLOCATION,
    WALK_DEPARTURE,
    WALK_ARRIVAL
}
