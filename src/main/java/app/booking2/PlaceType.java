/*
 * Enumerates the kinds a Place can be tagged with.
 */
package app.booking2;

public enum PlaceType {
    NODE,
    GOOGLE,
    HISTORY,
    GEOLOCATION,
    MAP,
    FAVORITE
}
