/*
 * Builds two static lookup tables that map enum ordinals to 1-based case numbers, one for
 * MarkerType and one for WalkType. Both tables are filled once in the static initializer, in
 * declaration order. Each entry is written inside its own try block, so a constant missing at run
 * time leaves only its own slot at 0.
 */
package app.route.map;

public abstract class MarkerTypeMapping {
    /**
     * Indexed by MarkerType ordinal and holding 1 to 10 in declaration order: for example, BUS
     * (ordinal 7) maps to 8 and ARRIVAL_FIXED_LINE (ordinal 9) maps to 10.
     */
    public static final int[] $SwitchMap$app$route$map$MarkerType;
    /**
     * Indexed by WalkType ordinal: WALK_FROM_GEOLOCATION is 1, WALK_DEPARTURE is 2 and
     * WALK_ARRIVAL is 3.
     */
    public static final int[] $SwitchMap$app$route$map$WalkType;

    static {
        // Sized from values(), so every constant has a slot, and a slot that is never written
        // keeps the default 0.
        int[] markerTypes = new int[MarkerType.values().length];
        // Swallowing NoSuchFieldError skips only this entry instead of failing the whole class
        // initialisation.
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
            markerTypes[MarkerType.NODE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            markerTypes[MarkerType.SELECTED_NODE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            markerTypes[MarkerType.INTERMEDIATE_STOP.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            markerTypes[MarkerType.BUS.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            markerTypes[MarkerType.DEPARTURE_FIXED_LINE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            markerTypes[MarkerType.ARRIVAL_FIXED_LINE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$route$map$MarkerType = markerTypes;
        int[] walkTypes = new int[WalkType.values().length];
        try {
            walkTypes[WalkType.WALK_FROM_GEOLOCATION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            walkTypes[WalkType.WALK_DEPARTURE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            walkTypes[WalkType.WALK_ARRIVAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$route$map$WalkType = walkTypes;
    }
}
