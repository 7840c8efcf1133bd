// Stand-in for the root layout coordinates of a Compose owner (not served here).
package layout;

import coords.LayoutCoordinatesRef;

public interface CoordinateSpace extends LayoutCoordinatesRef {
}
