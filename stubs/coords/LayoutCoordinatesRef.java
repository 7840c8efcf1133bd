// Stand-in for Compose UI's LayoutCoordinates (not served here): a layout's position relative to the root.
package coords;

public interface LayoutCoordinatesRef {
    /** The root position (an Offset packed in a Long) of [local]. */
    long localToRoot(long local);
}
