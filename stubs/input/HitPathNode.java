// Stand-in for Compose UI's hit path Node (not served here): a filter, the pointers that hit it, and its children.
package input;

import vector.GrowableArray;

public class HitPathNode extends HitPathRoot {
    public final PointerFilter filter;
    public final GrowableArray pointerKeys = new GrowableArray();

    public HitPathNode(PointerFilter filter) {
        this.filter = filter;
    }
}
