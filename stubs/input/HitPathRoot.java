// Stand-in for Compose UI's HitPathTracker root (not served here): the tree of filters that pointers hit, which
// the changes are dispatched down.
package input;

import coords.LayoutCoordinatesRef;
import java.util.LinkedHashMap;
import java.util.Map;
import vector.GrowableArray;

public class HitPathRoot {
    public final GrowableArray children = new GrowableArray();

    /** Drops nodes whose pointers are all gone. */
    public void prune() {
        for (int i = children.size - 1; i >= 0; i--) {
            HitPathNode child = (HitPathNode) children.content[i];
            child.prune();
            if (child.pointerKeys.size == 0) {
                children.removeAt(i);
            }
        }
    }

    /** Hands each node the changes of its pointers; true when any node got one. */
    public boolean dispatch(Map changes, LayoutCoordinatesRef coordinates, Object event) {
        boolean dispatched = false;
        for (int i = 0; i < children.size; i++) {
            HitPathNode child = (HitPathNode) children.content[i];
            Map<Object, SessionState> relevant = new LinkedHashMap<>();
            for (Object key : changes.keySet()) {
                if (child.pointerKeys.contains(key)) {
                    relevant.put(key, (SessionState) changes.get(key));
                }
            }
            if (!relevant.isEmpty()) {
                child.filter.onPointerEvent(relevant);
                child.dispatch(relevant, coordinates, event);
                dispatched = true;
            }
        }
        return dispatched;
    }

    public boolean finishDispatch() {
        return false;
    }

    public void removePointer(long pointerId) {
        PointerKey key = new PointerKey(pointerId);
        for (int i = 0; i < children.size; i++) {
            HitPathNode child = (HitPathNode) children.content[i];
            for (int k = child.pointerKeys.size - 1; k >= 0; k--) {
                if (key.equals(child.pointerKeys.content[k])) {
                    child.pointerKeys.removeAt(k);
                }
            }
            child.removePointer(pointerId);
        }
    }
}
