/*
 * Builds, once at class load, a table indexed by PlaceType ordinal that gives each of six place
 * types a case number from 1 to 6 for switch statements.
 */
package app.privorio;

import app.booking2.PlaceType;

/**
 * Switch table mapping {@link PlaceType} constants to case indices.
 */
public abstract class SearchModeMapping {
    public static final int[] $SwitchMap$app$booking2$PlaceType;

    static {
        int[] mapping = new int[PlaceType.values().length];
        // A constant missing from PlaceType at run time raises NoSuchFieldError, which is
        // swallowed, so that slot stays 0 and matches no case.
        try {
            mapping[PlaceType.NODE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PlaceType.GOOGLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PlaceType.MAP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PlaceType.GEOLOCATION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PlaceType.HISTORY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PlaceType.FAVORITE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$booking2$PlaceType = mapping;
    }
}
