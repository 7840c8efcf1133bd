// Stand-in for Compose UI's root LayoutNode as pointer input sees it (internal to compose-ui, not served here): its
// root coordinates, and the hit test that collects the pointer filters under a position.
package layout;

import input.PointerFilter;
import java.util.ArrayList;
import java.util.List;

public class LayoutTreeNode {
    public final CoordinateSpace rootCoordinates;
    public final List<PointerFilter> filters = new ArrayList<>();

    public LayoutTreeNode(CoordinateSpace rootCoordinates) {
        this.rootCoordinates = rootCoordinates;
    }

    /** Adds the filters whose bounds hold [position] (an Offset packed in a Long), outermost first. */
    public void hitTest(long position, List hitFilters) {
        for (PointerFilter filter : filters) {
            if (filter.contains(position)) {
                hitFilters.add(filter);
            }
        }
    }
}
