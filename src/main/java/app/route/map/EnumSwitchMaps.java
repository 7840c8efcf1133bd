/*
 * Builds, at class initialization, two int arrays indexed by enum ordinal that give each
 * MarkerType and WalkType constant a fixed number from 1, so switching on that number keeps
 * working if the enums are reordered.
 */
package app.route.map;

// Ordinal lookup tables used to switch over MarkerType and WalkType values
public abstract class EnumSwitchMaps {
    public static final int[] markerTypeSwitchMap;
    public static final int[] walkTypeSwitchMap;

    static {
        // Every ordinal gets a slot; a slot never assigned, such as one for a constant missing at
        // run time, stays 0 and matches no number.
        int[] markerTypes = new int[MarkerType.values().length];
        // A NoSuchFieldError on one constant is caught on its own, so the remaining stores still
        // run.
        try {
            markerTypes[MarkerType.DEPARTURE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            markerTypes[MarkerType.ARRIVAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            markerTypes[MarkerType.PICKUP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            markerTypes[MarkerType.DROPOFF.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            markerTypes[MarkerType.DEPARTURE_FIXED_LINE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            markerTypes[MarkerType.ARRIVAL_FIXED_LINE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            markerTypes[MarkerType.INTERMEDIATE_STOP.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            markerTypes[MarkerType.NODE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            markerTypes[MarkerType.SELECTED_NODE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            markerTypes[MarkerType.BUS.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        markerTypeSwitchMap = markerTypes;
        // Numbers follow this listing, not declaration order: WALK_FROM_GEOLOCATION has ordinal 0,
        // so walkTypes[0] = 2, and walkTypes[1] = 1.
        int[] walkTypes = new int[WalkType.values().length];
        try {
            walkTypes[WalkType.WALK_DEPARTURE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            walkTypes[WalkType.WALK_FROM_GEOLOCATION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            walkTypes[WalkType.WALK_ARRIVAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        walkTypeSwitchMap = walkTypes;
    }
}
